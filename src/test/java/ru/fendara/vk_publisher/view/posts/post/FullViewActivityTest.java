/*
 * Drives the group wall and the full post view end to end in a signed-in session. Before each
 * test, the group's wall opens, the card whose body is BARSIK is scrolled into view and its text
 * is tapped, and the full view is built from the intent that tap started. Both activity
 * controllers are kept, so a test can stop, restart or destroy either screen and still read the
 * full view's binding. pickFromMenu opens a popup menu and clicks an entry by its position in the
 * newest window. The tests check the content shown, deletion from the remote wall and the list,
 * the copied link and the daily limit on new posts.
 */
package ru.fendara.vk_publisher.view.posts.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.databinding.ContentFullViewBinding;
import ru.fendara.vk_publisher.databinding.ItemPostBinding;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivityTest;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;

/** A post of my group opened from its card in full view, and what the user does with it there. */
@RunWith(RobolectricTestRunner.class)
public class FullViewActivityTest {

    /**
     * Must equal the body of a post on group 101's wall, because setup finds the card by it and
     * the delete test checks it is gone.
     */
    private static final String BARSIK = "Meet Barsik, our cat of the week";

    /**
     * Group 101 is the wall both list screens open; the same id shows up in the link that the copy
     * test expects.
     */
    private final PostFilter myGroup = PostFilter.createMyGroupPostFilter(
            new Page(101, "Cats of Moscow", null, 15400, true, true, false, 0));

    /**
     * Replaced by reopen, so read the activity through list.get() after any reopen rather than
     * keeping an earlier reference.
     */
    private ActivityController<PostsActivity> list;

    private ActivityController<FullViewActivity> fullView;

    private FullViewActivity full;

    private ContentFullViewBinding content;

    @Before
    public void openBarsikFromItsCard() {
        SignedIn.start();
        // Sticky events stay in the default bus between tests, and the new PostsActivity would
        // otherwise receive them when it registers.
        EventBus.getDefault().removeAllStickyEvents(); // left by other tests in this JVM
        list = Robolectric.buildActivity(PostsActivity.class,
                PostsActivity.newIntent(App.getInstance(), myGroup, FeedType.GROUP)).setup();
        // Waits until the wall's first page is loaded, so cards() sees the posts.
        PostsActivityTest.loaded(list.get());
        // indexOf gives -1 if BARSIK is not shown, and then the scroll and the view holder lookup
        // below fail.
        int index = PostsActivityTest.cards(list.get()).indexOf(BARSIK);
        RecyclerView cards = list.get().findViewById(R.id.recycler_posts);
        cards.scrollToPosition(index);
        // Idling the main looper lets the RecyclerView lay out the row it scrolled to; without
        // this, findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        ItemPostBinding card = DataBindingUtil.getBinding(cards.findViewHolderForAdapterPosition(index).itemView);
        // Tapping the body starts the full view. Robolectric only records the intent, so the next
        // lines build the activity from it by hand.
        card.textBody.performClick();

        Intent next = shadowOf(list.get()).getNextStartedActivity();
        // Moving the list to stopped makes the later restart().start().resume() a valid lifecycle
        // step.
        list.pause().stop(); // the list is behind the full view now
        fullView = Robolectric.buildActivity(FullViewActivity.class, next).setup();
        full = fullView.get();
        // Any view of the full view's layout leads to its binding; imagesGridLayout is only the
        // anchor.
        content = DataBindingUtil.findBinding(full.findViewById(R.id.imagesGridLayout));
    }

    /** Opens the post's "more" menu and picks the item at the given place. */
    private void pickFromMenu(int item) {
        pickFromMenu(content.moreButton, item);
    }

    /**
     * The menu is shown as a new window, so it is the last view the shadow window manager holds.
     * The first idle lets it attach, and the second lets the item's handler run.
     */
    private void pickFromMenu(View menuButton, int item) {
        menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(full.getWindowManager())).getViews();
        ListView items = findList(windows.get(windows.size() - 1));
        // Positions count from zero: the tests use 1 for copying the link and 2 for deleting.
        items.performItemClick(null, item, items.getItemIdAtPosition(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null; a null here fails in
     * pickFromMenu when the item is clicked.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensWithItsTextAndPhotos() {
        assertEquals(BARSIK, content.postText.getText().toString());
        // One child in the grid means the one photo attached to this post.
        assertEquals(1, content.imagesGridLayout.getChildCount());
    }

    @Test
    public void deletingRemovesThePostFromVkAndTheList() {
        // Item 2 deletes, and deletion waits for the confirmation dialog's positive button.
        pickFromMenu(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the asynchronous delete finish before the screen and the wall are checked.
        SignedIn.settle();
        assertTrue(full.isFinishing());
        fullView.pause().stop().destroy();
        // The wall is reloaded straight from the repository after the full view is destroyed, so
        // this checks the remote data, not the screen.
        List<Post> wall = App.getInstance().getComponent().getPostRepository()
                .loadPosts(myGroup, false, null, true).blockingGet();
        for (Post post : wall) {
            assertFalse(BARSIK.equals(post.getBody()));
        }
        // Bringing the stopped list back makes it reload; exactly one card should be left.
        list.restart().start().resume();
        SignedIn.settle();
        List<String> left = PostsActivityTest.cards(list.get());
        assertEquals(1, left.size());
        assertFalse(left.contains(BARSIK));

        // the wall opened afresh shows it no more; the card left, deleted from its own menu, leaves at once and for good
        assertEquals(left, PostsActivityTest.cards(reopen()));
        ViewGroup cards = list.get().findViewById(R.id.recycler_posts);
        // Here the menu button is the remaining card's likeIcon view; item 2 of the menu it opens
        // deletes that card.
        pickFromMenu(DataBindingUtil.<ItemPostBinding>getBinding(cards.getChildAt(0)).likeIcon, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        // Both the current list and a freshly opened wall must now be empty.
        assertTrue(PostsActivityTest.cards(list.get()).isEmpty());
        assertTrue(PostsActivityTest.cards(reopen()).isEmpty());
    }

    /** Closes the group's wall and opens it afresh, as from My groups. */
    private PostsActivity reopen() {
        // The old list is destroyed before a new one is built, so only one wall activity is alive,
        // and the field then holds the new controller.
        list.pause().stop().destroy();
        list = Robolectric.buildActivity(PostsActivity.class,
                PostsActivity.newIntent(App.getInstance(), myGroup, FeedType.GROUP)).setup();
        PostsActivityTest.loaded(list.get());
        return list.get();
    }

    @Test
    public void copyLinkPutsThePostsLinkOnTheClipboard() {
        // Item 1 of the more menu copies the post's link.
        pickFromMenu(1);
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://vk.com/feed?w=wall-101_11", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void copyAfterTheDailyFreeCountShowsTheSubscriptionPrompt() {
        // Under the limit, the first button starts CreatePostActivity.
        content.firstButton.performClick();
        Intent create = shadowOf(full).getNextStartedActivity();
        assertEquals(CreatePostActivity.class.getName(), create.getComponent().getClassName());

        PreferenceStore preferences = App.getInstance().getComponent().getPreferenceStore();
        Calendar today = Calendar.getInstance();
        today.setTime(AppUtils.getNetworkDate()); // the day the app counts by
        // Storing today's day of year together with a count equal to maxFreePostsPerDay makes
        // today's quota look used up. With a maximum of 3, for example, the stored count 3 makes
        // the next tap refused.
        preferences.putInt2(today.get(Calendar.DAY_OF_YEAR), "CREATED_POST_COUNT_DAY_OF_YEAR_PREF");
        preferences.putLong2((long) RemoteConfigManager.maxFreePostsPerDay, "CREATED_POST_COUNT_PREF");
        content.firstButton.performClick();

        // No activity starts; the subscription prompt is shown instead, carrying the maximum in
        // its text.
        assertNull(shadowOf(full).getNextStartedActivity());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(full.getString(R.string.create_post_warning_free_max_posts_count_reached,
                RemoteConfigManager.maxFreePostsPerDay), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }
}
