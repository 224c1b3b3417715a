/*
 * Shows one post on its own screen. createIntent wraps the post and its filter with Parceler, and
 * onOnCreate hands both to the presenter and fills the photo and GIF grids at screen width. While
 * the screen is started, it listens on the EventBus for delete requests and confirms each one in a
 * dialog.
 */
package ru.fendara.vk_publisher.view.posts.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import java.util.Collections;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.FullViewBinding;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.grid.ImageGridBuilder;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseActivity;
import ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter;

// A post on its own screen: the whole text, photos, GIFs, counters and actions
public class FullViewActivity extends BaseActivity<FullViewBinding, TertiaryPostsPresenter> implements PostView {

    public static Intent createIntent(Context context, Post post, PostFilter filter) {
        Intent intent = new Intent(context, FullViewActivity.class);
        intent.putExtra("POST_EXTRA", Parcels.wrap(post));
        intent.putExtra("POST_FILTER_EXTRA", Parcels.wrap(filter));
        return intent;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_view;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        super.onOnCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Post post = Parcels.unwrap(getIntent().getParcelableExtra("POST_EXTRA"));
        // The filter is set before the post, so it is already in place when setPost runs.
        presenter.setFilter(Parcels.unwrap(getIntent().getParcelableExtra("POST_FILTER_EXTRA")));
        presenter.setPost(post);

        // The grids are sized to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display.
        int width = getResources().getDisplayMetrics().widthPixels;
        // A post without photos or GIFs gets an empty list, so populateGrid is called for both
        // grids in every case.
        ImageGridBuilder.populateGrid(binding.contentFullView.imagesGridLayout, post.hasPhotos() ? post.getGallery() : Collections.emptyList(), this, width);
        ImageGridBuilder.populateGrid(binding.contentFullView.gifGridLayout, post.hasGif() ? post.getGifs() : Collections.emptyList(), this, width);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so delete requests are
        // handled only while this screen is started. Unregistering before super.onStop stops
        // events from reaching a stopping screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // The posts list is stopped behind this screen: the post is deleted here, and the list hears of it
    // through the sticky PostDeletedEvent when it starts again
    @Subscribe
    public void onRemovePostEventHandler(Events.RemovePostEvent event) {
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(R.string.post_warning_deletion)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Deletion and closing happen only after Yes; Cancel just dismisses the dialog
                    // and keeps the post.
                    presenter.deletePost(event.post);
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes instead of navigating to a fixed parent, returning to whichever
        // screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
