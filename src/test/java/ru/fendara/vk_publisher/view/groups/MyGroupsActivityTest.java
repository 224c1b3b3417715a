/*
 * Exercises the saved-groups screen through its UI under Robolectric. setUp signs in, opens the
 * dashboard, clicks its groups item and builds MyGroupsActivity from the intent that click
 * started, so every test begins on the saved list. Tests enter add mode with the fab, tap row
 * views and press Back. They check results both in the RecyclerView's rows and in PostRepository's
 * saved pages. The row helpers depend on a fixed view nesting inside each row, and
 * SignedIn.settle() follows each action so that pending work finishes before anything is read.
 */
package ru.fendara.vk_publisher.view.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivityTest;

@RunWith(RobolectricTestRunner.class)
public class MyGroupsActivityTest {

    /**
     * Built fresh in setUp for each test from the dashboard's own intent, so the screen gets
     * whatever extras the menu puts in.
     */
    private MyGroupsActivity activity;

    @Before
    public void setUp() {
        // Signing in has to come before the dashboard is built, because the dashboard is created
        // with the session already present.
        SignedIn.start();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.groups_menu_item).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        activity = Robolectric.buildActivity(MyGroupsActivity.class, next).setup().get();
        // Lets the saved list finish loading before a test reads its rows.
        SignedIn.settle();
    }

    @Test
    public void addModeListsTheAdminGroupsFromVk() {
        // The fab switches the list to add mode, and settling waits for the groups to load before
        // rowNames reads them.
        activity.findViewById(R.id.fab).performClick();
        SignedIn.settle();
        List<String> names = rowNames();
        // Passing the whole list as the message makes a failure show every row that was found, not
        // just the missing name.
        assertTrue(names.toString(), names.contains("Cats of Moscow"));
        assertTrue(names.toString(), names.contains("Old Cars Club"));
        assertFalse(names.toString(), names.contains("Moscow News"));
    }

    @Test
    public void addingAGroupSavesItAndRemovingTakesItOff() {
        activity.findViewById(R.id.fab).performClick();
        SignedIn.settle();
        cross("Cats of Moscow").performClick();
        SignedIn.settle();
        // Reads the repository rather than the screen, so this proves that group 101 was persisted
        // and is the only saved page.
        assertEquals(List.of(101), savedIds());
        // Child 2 of a row's line is expected visible only for the group just saved; the unsaved
        // row keeps it GONE.
        assertEquals(View.VISIBLE, line("Cats of Moscow").getChildAt(2).getVisibility()); // its posts/calendar box
        assertEquals(View.GONE, line("Old Cars Club").getChildAt(2).getVisibility());

        activity.onBackPressed(); // back to the saved groups
        SignedIn.settle();
        assertEquals(List.of("Cats of Moscow"), rowNames());

        cross("Cats of Moscow").performClick();
        SignedIn.settle();
        // The same cross that added the group in add mode removes it from the saved list, which
        // leaves the repository empty.
        assertTrue(savedIds().isEmpty());
    }

    @Test
    public void aSavedGroupShowsHowManyDelayedPostsItHas() {
        activity.findViewById(R.id.fab).performClick();
        SignedIn.settle();
        cross("Old Cars Club").performClick();
        SignedIn.settle();
        // Two posts scheduled 1 and 3 days ahead go to the same group, so the box is expected to
        // count 2.
        CreatePostActivityTest.publishLater("Old Cars Club", "Rally tomorrow", 1);
        CreatePostActivityTest.publishLater("Old Cars Club", "Rally in three days", 3);

        activity.onBackPressed(); // back to the saved groups
        SignedIn.settle();
        ViewGroup planned = (ViewGroup) line("Old Cars Club").getChildAt(2); // its posts/calendar box
        // Child 1 of the posts/calendar box holds the count as text.
        assertEquals("2", ((TextView) planned.getChildAt(1)).getText().toString());
    }

    @Test
    public void withNoSavedAdminGroupsTheEmptyViewShows() {
        // Nothing in setUp saves a group, so the list starts with no rows and the empty-state
        // title and message are shown.
        assertTrue(rowNames().isEmpty());
        TextView title = activity.findViewById(R.id.titleView);
        assertEquals(activity.getString(R.string.my_groups_zero_saved_groups), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messageView).getVisibility());
    }

    private RecyclerView recycler() {
        return activity.findViewById(R.id.recyclerGroup);
    }

    /**
     * Walks only the rows the RecyclerView has attached (getChildCount), so rows laid out off
     * screen are not counted. Each name is read at row → child 0 (the line) → child 1 → child 0.
     */
    private List<String> rowNames() {
        List<String> names = new ArrayList<>();
        RecyclerView recycler = recycler();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) recycler.getChildAt(i)).getChildAt(0))
                    .getChildAt(1)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    private ViewGroup line(String name) {
        // An absent name gives indexOf -1, getChildAt returns null for that index, and the
        // following getChildAt call throws.
        return (ViewGroup) ((ViewGroup) recycler().getChildAt(rowNames().indexOf(name))).getChildAt(0);
    }

    /**
     * The cross is taken as the last child of the row's line, whatever the number of children
     * before it.
     */
    private View cross(String name) {
        ViewGroup line = line(name);
        return line.getChildAt(line.getChildCount() - 1);
    }

    /**
     * blockingGet waits for the repository's load, so the ids reflect what is stored and not what
     * the list shows.
     */
    private List<Integer> savedIds() {
        PostRepository repository = App.getInstance().getComponent().getPostRepository();
        List<Integer> ids = new ArrayList<>();
        for (Page page : repository.loadSavedPages().blockingGet()) {
            ids.add(page.getId());
        }
        return ids;
    }
}
