/*
 * A list row for one feed: the constructor injects its FeedItemPresenter and binds the layout, and
 * bindFeed pushes each new feed into that presenter and refreshes the row.
 */
package ru.fendara.vk_publisher.view.feed;

import android.view.View;

import ru.fendara.vk_publisher.databinding.ItemFeedBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;

public class FeedViewHolder extends BaseGroupViewHolder<Feed, ItemFeedBinding, FeedItemPresenter>
        implements FeedItemView {


    public FeedViewHolder(View itemView) {
        super(itemView);
        // Injection comes before bindView, so the presenter is already set when the layout is
        // bound.
        getInjector().inject(this);
        bindView(itemView);
    }

    public void bindFeed(Feed feed) {
        // The presenter updates itself in setFeed, and the holder then refreshes its own view as
        // well.
        presenter.setFeed(feed);
        updateView();
    }

    @Override
    public void showError(Throwable e) {
    }
}
