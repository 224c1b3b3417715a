/*
 * Binds one post card in a list. The constructor injects the SecondaryPostsPresenter and gives it
 * the filter and feed type once. bindPost runs for each post shown: it resets the presenter to
 * that post, refills the photo and GIF grids, lists the copies and reposts, and shows or hides the
 * copying progress view. Each of these views is set on every bind, whether the post has that
 * content or not, so a reused holder keeps none of them from its previous post.
 */
package ru.fendara.vk_publisher.view.posts.post;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import ru.fendara.vk_publisher.adapter.CopiedPostsAdapter;
import ru.fendara.vk_publisher.databinding.ItemPostBinding;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.grid.ImageGridBuilder;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter;

// Card of a post in a posts list
public class PostViewHolder extends BaseGroupViewHolder<Post, ItemPostBinding, SecondaryPostsPresenter> implements PostView {

    public PostViewHolder(View itemView, FeedType postModel, PostFilter filter) {
        super(itemView);
        // Injection runs before the presenter is first used two lines below.
        getInjector().inject(this);
        bindView(itemView);
        presenter.setFilter(filter);
        presenter.setSourceType(postModel);
    }

    public void bindPost(Post post, FeedType postModel) {
        // The feed type passed here replaces the one given to the constructor.
        presenter.setSourceType(postModel);
        presenter.resetPost(post);

        Context context = itemView.getContext();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ImageGridBuilder.populateGrid(binding.imagesGridLayout, post.hasPhotos() ? post.getGallery() : Collections.emptyList(), context, width);
        ImageGridBuilder.populateGrid(binding.gifGridLayout, post.hasGif() ? post.getGifs() : Collections.emptyList(), context, width);

        showCopies(binding.textViewPostCopiedContainer, binding.postCopiedList, post.getCopiedPosts(), postModel);
        showCopies(binding.textViewPostRepostedContainer, binding.postRepostedList, post.getRepostedPosts(), postModel);
        binding.copyingLoading.setVisibility(post.isLoading() ? View.VISIBLE : View.GONE);

        updateView();
    }

    // the groups this post was already copied or reposted to
    private void showCopies(View container, android.widget.ListView list, List<Post> copies, FeedType postModel) {
        // Null and empty lists are treated alike: the header is hidden and the adapter set to
        // null, which drops any rows left from an earlier post.
        boolean hasCopies = copies != null && !copies.isEmpty();
        container.setVisibility(hasCopies ? View.VISIBLE : View.GONE);
        list.setAdapter(hasCopies ? new CopiedPostsAdapter(itemView.getContext(), copies, postModel) : null);
    }
}
