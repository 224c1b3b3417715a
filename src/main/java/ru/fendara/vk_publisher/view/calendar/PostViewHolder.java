/*
 * A calendar row for one delayed post. The constructor asks the injector to fill the holder before
 * binding the item view, and bindPost passes each post on to the injected presenter.
 */
package ru.fendara.vk_publisher.view.calendar;

import android.view.View;

import ru.fendara.vk_publisher.databinding.ItemCalendarPostBinding;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter;
import ru.fendara.vk_publisher.view.posts.post.PostView;

/**
 * One delayed post in the calendar.
 */
public class PostViewHolder extends BaseGroupViewHolder<Post, ItemCalendarPostBinding, SecondaryPostsPresenter>
        implements PostView {

    public PostViewHolder(View itemView) {
        super(itemView);
        getInjector().inject(this);
        bindView(itemView);
    }

    public void bindPost(Post post) {
        // Relies on the presenter set during construction.
        presenter.setPost(post);
    }
}
