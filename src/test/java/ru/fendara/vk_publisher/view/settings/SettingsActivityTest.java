/*
 * Checks that two settings on the preference screen reach post loading: the ad filter, and the
 * orange like threshold. Each test starts a signed-in session and clicks SettingsActivity's list
 * items by position, 0 for hiding ads and 1 for the threshold. It then loads a feed holding only
 * group 201, either directly from the repository through feedTexts or through PostsActivity, and
 * checks which post bodies appear.
 */
package ru.fendara.vk_publisher.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivityTest;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String AD = "Promo: new coffee shop downtown"; // the seed's post of Moscow News marked as ads

    @Before
    public void setUp() {
        SignedIn.start();
    }

    @Test
    public void adFilterTurnedOnInSettingsHidesAnAdInAFeed() {
        // Group 201 with the GROUP_VK type code; the feed below contains only this page.
        Page news = new Page(201, "Moscow News", null, 250000, false, true, false, Page.PageType.GROUP_VK.getCode());
        PostFilter feed = PostFilter.createFeedPostFilter(new Feed(1, "News", 0, Collections.singletonList(news)));
        // The ad shows before the setting changes, so its later absence comes from the setting.
        assertTrue(feedTexts(feed).contains(AD));

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Settings are reached from the dashboard's settings icon, and the test checks that the
        // intent it started targets SettingsActivity.
        dashboard.findViewById(R.id.settings_menu_img).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        ListView list = settings.getListView();
        // Clicking item 0 toggles the preference at once, with no dialog.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0)); // "hide ads"

        List<String> texts = feedTexts(feed);
        assertFalse(texts.contains(AD));
        // Other posts still load, so the filter removes only the ad.
        assertTrue(texts.contains("Metro line opens on Monday"));
    }

    @Test
    public void aLikeThresholdThatIsNoNumberIsRefusedAndFeedsStillOpen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        typeOrangeThreshold(settings, "2500");
        // An empty value is refused, so the stored string stays "2500"; the threshold is kept as a
        // string preference.
        typeOrangeThreshold(settings, "");
        assertEquals("2500", PreferenceManager.getDefaultSharedPreferences(settings).getString("preference_orange_fire", null));

        Page news = new Page(201, "Moscow News", null, 250000, false, true, false, Page.PageType.GROUP_VK.getCode());
        PostFilter feed = PostFilter.createFeedPostFilter(new Feed(1, "News", 0, Collections.singletonList(news)));
        // The feed must still open and show posts with the stored threshold.
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class,
                PostsActivity.newIntent(App.getInstance(), feed, FeedType.NEWSFEED)).setup().get();
        PostsActivityTest.loaded(posts);
        assertTrue(PostsActivityTest.cards(posts).contains("Metro line opens on Monday"));
    }

    // types the value in the orange threshold's dialog and presses OK
    private static void typeOrangeThreshold(SettingsActivity settings, String value) {
        ListView list = settings.getListView();
        // Item 1 opens a dialog with an EditText under android.R.id.edit.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle(); // the dialog closes and hands the value to the preference
    }

    // what the feed's posts screen loads first (as PostFeedPresenter asks the repository)
    private static List<String> feedTexts(PostFilter feed) {
        PostRepository repository = App.getInstance().getComponent().getPostRepository();
        // The offset is reset so each call loads from the first page rather than continuing from
        // where a previous load stopped.
        repository.resetOffset(FeedType.NEWSFEED);
        List<String> texts = new ArrayList<>();
        for (Post post : repository.loadFeedPosts(feed, false, null, null, true).blockingGet()) {
            texts.add(post.getBody());
        }
        return texts;
    }
}
