/*
 * Lists posts for the calendar screen, one PostViewHolder per post, and can drop one post with a
 * removal animation. setPosts swaps the list without notifying.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.calendar.PostViewHolder;

public class PostCalendarAdapter extends RecyclerView.Adapter {

    /**
     * Starts as the immutable empty list, which is why removePost copies before removing.
     */
    private List<Post> posts = Collections.emptyList();

    public PostCalendarAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void removePost(Post removedPost){
        // Copy first: the current list may be immutable or may be the caller's own, and the
        // removal must change neither.
        posts = new ArrayList<>(posts);
        for(int i=0; i<posts.size(); i++){
            Post item = posts.get(i);

            // Only the first post that matches by AppUtils.isSamePost is removed. With no match
            // nothing changes and no notification is sent.
            if(AppUtils.isSamePost(item, removedPost)){
                posts.remove(i);
                notifyItemRemoved(i);
                // Rebinds the rows from i on, since their positions moved down by one.
                notifyItemRangeChanged(i, getItemCount());
                break;
            }
        }
    }

    public PostViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_calendar_post, parent, false);

        return new PostViewHolder(view);
    }

    public void bindHolder(PostViewHolder holder, final int position) {
        holder.bindPost(posts.get(position));
        holder.updateView();

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
