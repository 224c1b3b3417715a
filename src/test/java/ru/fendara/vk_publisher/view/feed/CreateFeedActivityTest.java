/*
 * Drives CreateFeedActivity, opened from the Dashboard's fab in setUp. The tests cover group
 * search, saving a named feed with two groups, refusing a blank name, and the users filter that
 * needs a subscription. The helpers act as the user: search types and presses Enter, cross finds a
 * result row by its text and returns its last child, save fires the toolbar's save item, and pick
 * chooses an item by title from the latest popup list. SignedIn.settle follows each action so
 * results are on screen before the assertions.
 */
package ru.fendara.vk_publisher.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;

@RunWith(RobolectricTestRunner.class)
public class CreateFeedActivityTest {

    private CreateFeedActivity activity;

    @Before
    public void setUp() {
        SignedIn.start();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        activity = Robolectric.buildActivity(CreateFeedActivity.class, next).setup().get();
        SignedIn.settle();
    }

    @Test
    public void searchOnTheGroupsTabFindsTheSeededGroups() {
        search("Cats");
        List<String> texts = SignedIn.texts(activity.findViewById(R.id.group_recycle));
        // Passing the list's toString as the message shows every found text when the assertion
        // fails.
        assertTrue(texts.toString(), texts.contains("Cats of Moscow"));
        assertTrue(texts.toString(), texts.contains("Cats and Dogs Humor"));
        assertFalse(texts.toString(), texts.contains("Old Cars Club"));
    }

    @Test
    public void savingAFeedWithTwoGroupsPutsItOnTheDashboard() {
        ((EditText) activity.findViewById(R.id.editTextName)).setText("Cat news");
        search("Cats");
        cross("Cats of Moscow").performClick();
        cross("Cats and Dogs Humor").performClick();
        save();
        SignedIn.settle();
        // The activity finishing is the sign that the save went through.
        assertTrue(activity.isFinishing());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SignedIn.settle();
        List<String> texts = SignedIn.texts(dashboard.findViewById(R.id.recyclerFeed));
        assertTrue(texts.toString(), texts.contains("Cat news"));
        // The first stored feed must hold both crossed groups.
        assertEquals(2, App.getInstance().getComponent().getPostRepository().loadFeeds().blockingGet()
                .get(0).getPageList().size());
    }

    @Test
    public void anEmptyNameIsRefused() {
        ((EditText) activity.findViewById(R.id.editTextName)).setText("   ");
        search("Cats");
        cross("Cats of Moscow").performClick();
        save();
        SignedIn.settle();
        assertFalse(activity.isFinishing());
        TextInputLayout name = activity.findViewById(R.id.input_layout_name);
        assertEquals(activity.getString(R.string.create_feed_warning_enter_feed_title), String.valueOf(name.getError()));
        // After the refusal, storage holds no feeds.
        assertTrue(App.getInstance().getComponent().getPostRepository().loadFeeds().blockingGet().isEmpty());
    }

    @Test
    public void theUsersTabWithoutProOffersTheSubscription() {
        ((ViewGroup) activity.findViewById(R.id.menu_view)).getChildAt(0).performClick(); // the search bar's menu
        // The filter is two popup levels deep: first Filter, then the users item.
        pick(activity.getString(R.string.menu_filter));
        pick(activity.getString(R.string.menu_filter_users));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.subscription_restriction), message.getText().toString());
        // Without a subscription the tab stays on GROUPS.
        assertEquals(GroupsPresenter.GroupsTab.GROUPS, activity.groupsPresenter.getTab());
    }

    private void pick(String title) {
        SignedIn.settle();
        // Item positions are used as child indexes of the list, so the wanted item must be among
        // the list's laid-out children.
        ListView list = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // A missing item fails the test here rather than clicking nothing.
        throw new AssertionError("no item " + title);
    }

    private void search(String query) {
        EditText input = activity.findViewById(R.id.search_bar_text);
        input.requestFocus();
        input.setText(query);
        // Enter is sent as a key-up event on the focused field to start the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        SignedIn.settle();
    }

    private void save() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.app_bar_save, 0);
    }

    private View cross(String name) {
        RecyclerView recycler = activity.findViewById(R.id.group_recycle);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // A result row's first child is the line holding the name, and that line's last child
            // is the cross that adds the group.
            ViewGroup line = (ViewGroup) ((ViewGroup) recycler.getChildAt(i)).getChildAt(0);
            if (SignedIn.texts(line).contains(name)) {
                return line.getChildAt(line.getChildCount() - 1);
            }
        }
        throw new AssertionError("no row " + name + " in " + SignedIn.texts(recycler));
    }

    /**
     * Searches depth first and returns the first ListView found, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
