/*
 * Binds each Feed to a FeedViewHolder inflated from the feed item layout, one row per feed.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.view.feed.FeedViewHolder;

public class FeedAdapter extends RecyclerView.Adapter {

    private List<Feed> feeds = new ArrayList<>();

    public FeedAdapter() { }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FeedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Replaces the list by reference without notifying the RecyclerView; rows update only after a
     * notify call made elsewhere.
     */
    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }

    public FeedViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed, parent, false);

        return new FeedViewHolder(view);
    }

    /**
     * All row content comes from FeedViewHolder.bindFeed.
     */
    public void bindViewHolder(FeedViewHolder holder, int position) {
        holder.bindFeed(feeds.get(position));
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

}
