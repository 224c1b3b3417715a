/*
 * Drives one feed row in a list. It holds the row's Feed and exposes its name, page count and a
 * pluralised groups label. Tapping the row opens PostsActivity filtered to the feed. The overflow
 * popup either opens CreateFeedActivity with the feed parceled under "feed", or confirms a
 * deletion that runs through the repository and posts a sticky FeedRemovingCompletedEvent when it
 * completes.
 */
package ru.fendara.vk_publisher.view.feed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupMenu;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ApplySchedulers;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;
import ru.fendara.vk_publisher.view.posts.PostsActivity;

public class FeedItemPresenter extends BasePresenter<FeedItemView> {

    private Context context;
    private PostRepository feedService;
    private Feed feed;


    public FeedItemPresenter(Context context, PostRepository feedService) {
        this.context = context;
        this.feedService = feedService;
    }

    /**
     * Stores the feed and refreshes the bound view immediately; it must be called before any
     * getter.
     */
    public void setFeed(Feed feed) {
        this.feed = feed;
        updateView();
    }

    public String getFeedName() {
        return feed.getName();
    }

    public Integer getPageCount() {
        return feed.getPageCount();
    }

    public void openFeedPosts(View v) {
        // Starts the activity from the clicked view's context with a post filter built from this
        // feed.
        v.getContext().startActivity(PostsActivity.newIntent(v.getContext(),
                PostFilter.createFeedPostFilter(feed), FeedType.NEWSFEED));
    }

    public void showFeedMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.inflate(R.menu.popup_feed_menu);
        // Every branch returns false, so the popup treats each click as not consumed.
        popup.setOnMenuItemClickListener(menuItem -> {

            switch (menuItem.getItemId()) {
                case R.id.edit_link_menu:
                    openEditFeed(v);
                    break;
                case R.id.delete_link_menu:
                    onDeleteClick(v);
                    break;
                default:
                    return false;
            }

            return false;
        });

        popup.show();

    }

    public void openEditFeed(View v) {
        // The "feed" key and Parcels.wrap pair with the Parcels.unwrap of the same key in
        // CreateFeedActivity.onCreate, which opens it in edit mode.
        v.getContext().startActivity(new Intent(v.getContext(), CreateFeedActivity.class)
                .putExtra("feed", Parcels.wrap(feed)));

    }

    private void onDeleteClick(final View v) {
        AlertDialog.Builder builder = new  AlertDialog.Builder(v.getContext(), R.style
                .MyAlertDialogStyle);
        builder.setMessage(R.string.dashboard_warning_delete_feed);
        // Deletion starts only on "yes". ApplySchedulers sets the threading, and the sticky
        // completion event lets a feed list catch it even if it registers later.
        builder.setPositiveButton(R.string.yes, (dialog, id) ->
                feedService.deleteFeed(feed.getId())
                        .compose(new ApplySchedulers())

                        .subscribe(new ErrorAction() {
                            @Override
                            public void onComplete() {
                                EventBus.getDefault().
                                        postSticky(new Events.FeedRemovingCompletedEvent());

                            }
                        }));

        // With a null listener, the cancel button just dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public String getGroupsCountText(int count) {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        return context.getResources().getQuantityString(R.plurals.groupsCount, count, count);
    }
}
