/*
 * Recycler item holder for one attachment in the copy-post list. Its constructor runs injection
 * before bindView, so the injected view model exists when the layout binding is set up. A click
 * hands the attachment to the view model on the binding, and errors are not shown.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.view.View;

import ru.fendara.vk_publisher.databinding.ItemImageCopypostBinding;
import ru.fendara.vk_publisher.model.Attachment;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public class PostViewHolder extends BaseGroupViewHolder<Attachment, ItemImageCopypostBinding, PostViewModel> implements ErrorView {

    public PostViewHolder(View itemView) {
        super(itemView);

        getInjector().inject(this);
        bindView(itemView);
    }

    public void onPostClick(Attachment post) {
        // The holder keeps no attachment of its own; the bound view model holds it and the layout
        // reads it from there.
        binding.getPost().setPost(post);
    }

    @Override
    public void showError(Throwable throwable) {

    }
}
