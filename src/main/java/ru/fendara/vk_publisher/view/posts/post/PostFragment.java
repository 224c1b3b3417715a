/*
 * Shows one post in a dialog. newInstance stores the post, wrapped by Parceler, in the arguments
 * under "POST_EXTRA". initViews unwraps it, hands it to the PrimaryPostsPresenter and fills the
 * photo and GIF grids at the screen's pixel width. OK is the dialog's only button.
 */
package ru.fendara.vk_publisher.view.posts.post;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import org.parceler.Parcels;

import java.util.Collections;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.DialogViewPostBinding;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.grid.ImageGridBuilder;
import ru.fendara.vk_publisher.view.base.BaseBindingDialog;
import ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter;

// A post shown in a dialog over the current screen
public class PostFragment extends BaseBindingDialog<DialogViewPostBinding, PrimaryPostsPresenter> implements PostView {

    public static PostFragment newInstance(Post post) {
        PostFragment fragment = new PostFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("POST_EXTRA", Parcels.wrap(post));

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_view_post;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getArguments() is set only by newInstance, so a fragment created any other way has no
        // arguments to read here.
        Post post = Parcels.unwrap(getArguments().getParcelable("POST_EXTRA"));
        presenter.setPost(post);

        int width = getResources().getDisplayMetrics().widthPixels;
        // A post without photos, or without a GIF, still gets populateGrid with an empty list, so
        // that grid is filled with nothing.
        ImageGridBuilder.populateGrid(binding.imagesGridLayout, post.hasPhotos() ? post.getGallery() : Collections.emptyList(), getActivity(), width);
        ImageGridBuilder.populateGrid(binding.gifGridLayout, post.hasGif() ? post.getGifs() : Collections.emptyList(), getActivity(), width);
    }

    @Override
    protected void configureDialog(AlertDialog.Builder builder) {
        // A null listener means OK just closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
    }
}
