/*
 * Presents one group in a list. setPage stores the group and counts its delayed posts through the
 * repository, and getters supply the row's title, avatar and counts. Click handlers change the
 * group's feed membership or saved state, pick it as a post destination, or open its posts or
 * calendar. The mode and feed set beforehand decide what the cross button does, and changes are
 * announced on the EventBus.
 */
package ru.fendara.vk_publisher.view.groups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.GroupAdapterType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;
import ru.fendara.vk_publisher.view.calendar.CalendarActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivity;

/**
 * One group of a group list: saved admin groups (ADMIN_GROUP_EDIT), the groups of a feed being edited (FEED_EDIT)
 * or the destination of a new post.
 */
public class GroupPresenter extends RxPresenter<GroupView> {

    private final Context context;
    private final PostRepository repository;
    private final BillingManager billingManager;

    /**
     * FEED_EDIT makes the cross toggle feed membership; any other mode sends the page to the
     * repository instead.
     */
    private GroupAdapterType mode;
    /**
     * Only read in FEED_EDIT mode; it may be null, which isInFeed allows for.
     */
    private Feed feed;
    /**
     * Set through setPage. Almost every getter and handler reads it, so setPage must be called
     * first.
     */
    private Page page;

    public GroupPresenter(Context context, PostRepository repository, BillingManager billingManager) {
        this.context = context;
        this.repository = repository;
        this.billingManager = billingManager;
    }

    public void setMode(GroupAdapterType mode) {
        this.mode = mode;
    }

    public GroupAdapterType getMode() {
        return mode;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public Feed getFeed() {
        return feed;
    }

    public void setPage(Page page) {
        this.page = page;
        // its delayed posts: the ones kept on the device that the calendar shows from now on
        page.setCountOfPlannedPosts(repository.loadPostsForDate(page.getId(), true, Calendar.getInstance()).blockingFirst().size());
        updateView();
    }

    public int getId() {
        return page.getId();
    }

    public String getTitle() {
        // For id -1 the title and avatar come from the stored user; if no user is stored yet, the
        // page's own values are used.
        User user = getOwnWallUser();
        return user != null ? user.getName() : page.getName();
    }

    public String getAvatarUrl() {
        User user = getOwnWallUser();
        return user != null ? user.getAvatar() : page.getUrlAvatarBig();
    }

    // -1 stands for the user's own wall: it shows the signed-in user, once stored
    private User getOwnWallUser() {
        return page.getId() == -1 ? repository.getCurrentUser() : null;
    }

    public boolean isAdmin() {
        return page.getUserIsAdmin();
    }

    public boolean isSaved() {
        return page.getSaved();
    }

    public int getItemCount() {
        return page.getCountOfMembers();
    }

    public String getItemCountText(int count) {
        // The plural form is chosen by count, and count also fills the text. For example, 1 and 5
        // can select different forms of the members string.
        return context.getResources().getQuantityString(R.plurals.group_members_count, count, count);
    }

    public String getPagesText(int count) {
        return getItemCountText(count);
    }

    public int getPlannedPostsCount() {
        return page.getCountOfPlannedPosts();
    }

    public Drawable getButtonDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.bg_group_button);
    }

    // The cross of a group: saves or forgets an admin group, or puts the group in the feed or takes it out
    public void onFeedButtonClick(View view) {
        if (mode == GroupAdapterType.FEED_EDIT) {
            // In the feed editor the cross toggles membership: the page flag and the feed list
            // change together, an event reports it, and the view is rebound at once.
            if (isInFeed()) {
                page.setAddedInFeed(false);
                feed.removePage(page);
                EventBus.getDefault().post(new Events.RemoveGroupFromFeedEvent());
            } else {
                page.setAddedInFeed(true);
                feed.addPage(page);
                EventBus.getDefault().post(new Events.AddGroupToFeedEvent());
            }
            getView().setPage(page);
        } else {
            // Outside the editor the repository does the work. The saved or removed message is
            // chosen from page.getSaved() only when the operation completes.
            subscribe(repository.removeFromCategory(page), new ErrorAction() {
                @Override
                public void onComplete() {
                    int message = page.getSaved() ? R.string.my_groups_group_saved : R.string.my_groups_group_removed;
                    // Sticky, so a subscriber that registers after this post still receives the
                    // message.
                    EventBus.getDefault().postSticky(new Events.GroupAddOrRemoveMsgEvent(context.getString(message)));
                    // The view may be gone by the time the operation completes.
                    if (getView() != null) {
                        getView().setPage(page);
                    }
                }
            });
        }
    }

    /**
     * True when this page object is flagged, or when the feed holds a flagged page with the same
     * id. For example, a separate Page instance with id 5 marked in the feed makes page 5 count as
     * in it.
     */
    private boolean isInFeed() {
        if (page.isAddedInFeed()) {
            return true;
        }
        if (feed != null) {
            for (Page p : feed.getPageList()) {
                if (p.getId() == page.getId() && p.isAddedInFeed()) {
                    return true;
                }
            }
        }
        return false;
    }

    // A destination picked for a new post
    public void onAddClick(View view) {
        EventBus.getDefault().post(new Events.AddGroupEvent(page));
        EventBus.getDefault().post(new Events.CloseDialogEvent());
    }

    public void openPosts(View view) {
        // Groups the user administers get the my-group filter; others get the plain group filter.
        PostFilter filter = page.getUserIsAdmin() ?
                PostFilter.createMyGroupPostFilter(page) : PostFilter.createGroupPostFilter(page);
        view.getContext().startActivity(PostsActivity.newIntent(view.getContext(), filter, FeedType.GROUP));
    }

    public void openCalendar(View view) {
        view.getContext().startActivity(CalendarActivity.newIntent(view.getContext(), page.getId(), page.getName()));
    }
}
