/*
 * Tests PostsActivity for a feed. open builds the screen from newIntent with a filter and feed
 * type, then waits through loaded. cards reads every card's body text by scrolling the list, and
 * pick opens a bottom sheet and taps one option row. The tests check sort order after applying a
 * sort, that the days seekbar resets to the applied value, that a filter matching nothing shows
 * the empty view, that a Pro-only sort leaves order unchanged, and that a GIF preview opens the
 * viewer with its image loaded. Sticky EventBus events are cleared before each test.
 */
package ru.fendara.vk_publisher.view.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.databinding.GifViewerBinding;
import ru.fendara.vk_publisher.databinding.ItemPostBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.User;

/** The posts screen: a feed's posts from the VK stand-in, sorted and filtered from the bottom sheets. */
@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {

    @Before
    public void signIn() {
        SignedIn.start();
        // A sticky event is handed to each new subscriber when it registers, so one kept from an
        // earlier test would reach this screen as it starts.
        EventBus.getDefault().removeAllStickyEvents(); // left by other tests in this JVM
    }

    /**
     * Package-visible so other tests in this package can open a loaded screen the same way.
     */
    static PostsActivity open(PostFilter filter, FeedType type) {
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class,
                PostsActivity.newIntent(App.getInstance(), filter, type)).setup().get();
        loaded(activity);
        return activity;
    }

    /** Waits until the list has stopped refreshing: the app's VK requests are paced. */
    public static void loaded(PostsActivity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeContainer);
        // Tries up to 20 settle rounds and returns as soon as the list stops refreshing. If it is
        // still refreshing after 20 rounds it returns anyway, and the caller's assertions then see
        // whatever was loaded.
        for (int i = 0; i < 20; i++) {
            SignedIn.settle();
            if (!refresh.isRefreshing()) {
                return;
            }
        }
    }

    static PostFilter newsFeed() {
        // Feed 1 holds pages 201 and 202, so the cards come from what the app loads for those two
        // ids.
        Feed feed = new Feed(1, "News", 0, new ArrayList<>(Arrays.asList(
                new Page(201, "Moscow News", null, 250000, false, true, false, 0),
                new Page(202, "Cats and Dogs Humor", null, 98000, false, true, false, 0))));
        return PostFilter.createFeedPostFilter(feed);
    }

    /** The texts of the cards the list shows, top to bottom, scrolling to each as a user would; ends at the top. */
    public static List<String> cards(PostsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_posts);
        List<String> texts = new ArrayList<>();
        // Counts the adapter's items rather than attached children, so off-screen posts are
        // included. Scrolling and then idling the main looper lays out each position, so
        // findViewHolderForAdapterPosition finds a holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            ItemPostBinding card = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            texts.add(card.textBody.getText().toString());
        }
        // Scrolling back to the top leaves the list as it was opened for the next step.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    private static Dialog pick(PostsActivity activity, int sheetButton, int option) {
        // The sheet is the newest dialog right after this click. The looper is idled so its
        // options list lays out rows before one is taken by child index.
        activity.findViewById(sheetButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.sortingRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // The index counts attached option rows, so it matches the option's position only while
        // every row is on screen.
        options.getChildAt(option).performClick();
        return sheet;
    }

    @Test
    public void feedPostsShowAsCardsInTheChosenOrder() {
        PostsActivity activity = open(newsFeed(), FeedType.NEWSFEED);
        // subList(0, 5) compares only the first five cards and needs at least five to be loaded.
        assertEquals(Arrays.asList("Suggested: the park is beautiful today", "Metro line opens on Monday",
                "When the cat finds the box", "Snow expected in Moscow tonight", "Dog vs. vacuum"),
                cards(activity).subList(0, 5));

        Dialog sheet = pick(activity, R.id.sorting, 1); // by likes
        sheet.findViewById(R.id.apply_close).performClick();
        // Applying the sort reloads the list, so the order is read only after the refresh ends.
        loaded(activity);

        assertEquals(Arrays.asList("When the cat finds the box", "Metro line opens on Monday", "Dog vs. vacuum",
                "Snow expected in Moscow tonight", "Suggested: the park is beautiful today"),
                cards(activity).subList(0, 5));

        // only the days change, the sort stays: reset in the sheet opened again goes back to the applied days
        activity.findViewById(R.id.sorting).performClick();
        // days keeps the seekbar from the first opening, so the final check holds only if the
        // reopened sheet resets that same view to the applied 1 and not to a default.
        SeekBar days = ShadowDialog.getLatestDialog().findViewById(R.id.discreteBar);
        days.setProgress(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_close).performClick();
        loaded(activity);
        activity.findViewById(R.id.sorting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reset).performClick();
        assertEquals(1, days.getProgress());
    }

    @Test
    public void filterThatLeavesNoPostShowsTheEmptyView() {
        User ivan = App.getInstance().getComponent().getPostRepository().loadCurrentUser().blockingGet();
        // The current user's own wall is expected to hold one text post, "Hello from Ivan".
        PostsActivity activity = open(PostFilter.createUserPostFilter(ivan), FeedType.USER);
        assertEquals(Arrays.asList("Hello from Ivan"), cards(activity));

        // With the images filter applied that single post drops out, which hides the list and
        // shows the user-has-no-posts text.
        Dialog sheet = pick(activity, R.id.filter, 1); // with images
        sheet.findViewById(R.id.apply_close).performClick();
        loaded(activity);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_posts).getVisibility());
        assertEquals(activity.getString(R.string.group_user_has_no_posts),
                ((TextView) activity.findViewById(R.id.empty_view_text)).getText().toString());
    }

    @Test
    public void proOnlySortIsRefusedWithoutPro() {
        PostsActivity activity = open(newsFeed(), FeedType.NEWSFEED);
        // Keeps the date order so the check after the refused sort can compare the whole list.
        List<String> byDate = cards(activity);

        Dialog sheet = pick(activity, R.id.sorting, 2); // by reposts, Pro only
        RecyclerView options = sheet.findViewById(R.id.sortingRecyclerView);
        // After tapping the Pro-only row, the choice mark stays on row 0, so the sheet keeps the
        // previous sort.
        assertEquals(View.INVISIBLE, options.getChildAt(2).findViewById(R.id.choice_icon).getVisibility());
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.choice_icon).getVisibility());
        sheet.findViewById(R.id.apply_close).performClick();
        loaded(activity);

        // Apply still closes the sheet, and the card order is unchanged from byDate.
        assertFalse(sheet.isShowing());
        assertEquals(byDate, cards(activity));
    }

    @Test
    public void gifOnACardShowsAndOpensInTheViewer() {
        PostsActivity activity = open(newsFeed(), FeedType.NEWSFEED);
        // Finding the index through cards scrolls the whole list once. The list is then scrolled
        // to that card and settled so its GIF preview can load.
        int index = cards(activity).indexOf("How the new roundabout works");
        RecyclerView list = activity.findViewById(R.id.recycler_posts);
        list.scrollToPosition(index);
        SignedIn.settle();
        ItemPostBinding card = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(index).itemView);
        // The preview is row → holder → ImageView inside gifGridLayout, and a non-null drawable
        // means its image loaded.
        ViewGroup row = (ViewGroup) card.gifGridLayout.getChildAt(0); // ImageGridBuilder's row, its one preview's holder
        ImageView preview = (ImageView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        assertNotNull(preview.getDrawable());

        preview.performClick();
        // Tapping the preview starts the viewer, and that started intent is what the viewer is
        // built from.
        GifViewerActivity viewer = Robolectric.buildActivity(GifViewerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        SignedIn.settle();
        GifViewerBinding gif = DataBindingUtil.findBinding(viewer.findViewById(R.id.gif));
        // A loaded drawable with the progress and text views GONE is the viewer's loaded state.
        assertNotNull(gif.gifView.getDrawable());
        assertEquals(View.GONE, gif.gifProgress.getVisibility());
        assertEquals(View.GONE, gif.gifText.getVisibility());
    }
}
