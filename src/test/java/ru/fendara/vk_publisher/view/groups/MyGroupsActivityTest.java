package ru.fendara.vk_publisher.view.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.databinding.CreatePostBinding;
import ru.fendara.vk_publisher.databinding.DialogSelectDateBinding;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivityTest;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDateDialog;

@RunWith(RobolectricTestRunner.class)
public class MyGroupsActivityTest {

    private MyGroupsActivity activity;

    @Before
    public void setUp() {
        SignedIn.start();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.groups_menu_item).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        activity = Robolectric.buildActivity(MyGroupsActivity.class, next).setup().get();
        SignedIn.settle();
    }

    @Test
    public void addModeListsTheAdminGroupsFromVk() {
        activity.findViewById(R.id.fab).performClick();
        SignedIn.settle();
        List<String> names = rowNames();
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
        assertEquals(List.of(101), savedIds());
        assertEquals(View.VISIBLE, line("Cats of Moscow").getChildAt(2).getVisibility()); // its posts/calendar box
        assertEquals(View.GONE, line("Old Cars Club").getChildAt(2).getVisibility());

        activity.onBackPressed(); // back to the saved groups
        SignedIn.settle();
        assertEquals(List.of("Cats of Moscow"), rowNames());

        cross("Cats of Moscow").performClick();
        SignedIn.settle();
        assertTrue(savedIds().isEmpty());
    }

    @Test
    public void aSavedGroupShowsHowManyDelayedPostsItHas() {
        activity.findViewById(R.id.fab).performClick();
        SignedIn.settle();
        cross("Old Cars Club").performClick();
        SignedIn.settle();
        publishLater("Old Cars Club", "Rally tomorrow", 1);
        publishLater("Old Cars Club", "Rally in three days", 3);

        activity.onBackPressed(); // back to the saved groups
        SignedIn.settle();
        ViewGroup planned = (ViewGroup) line("Old Cars Club").getChildAt(2); // its posts/calendar box
        assertEquals("2", ((TextView) planned.getChildAt(1)).getText().toString());
    }

    @Test
    public void withNoSavedAdminGroupsTheEmptyViewShows() {
        assertTrue(rowNames().isEmpty());
        TextView title = activity.findViewById(R.id.titleView);
        assertEquals(activity.getString(R.string.my_groups_zero_saved_groups), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messageView).getVisibility());
    }

    // writes a post for the group on the Create post screen, to go out in so many days at the time it proposes
    private static void publishLater(String group, String text, int days) {
        CreatePostActivity screen = CreatePostActivityTest.openFromDashboard();
        CreatePostBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.okButton));
        binding.titleLabel.performClick(); // the add-destination button
        CreatePostActivityTest.pickDestination(screen, group);
        binding.scheduleSwitch.setChecked(true); // without Pro the time is chosen in the dialog
        SignedIn.settle();
        SelectDateDialog dates = (SelectDateDialog) screen.getSupportFragmentManager().findFragmentByTag("SelectDateFragment");
        Button next = ((AlertDialog) dates.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        DialogSelectDateBinding picker = DataBindingUtil.findBinding(dates.getDialog().findViewById(R.id.timePicker));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        next.performClick(); // the day, then the time proposed for it
        next.performClick();
        SignedIn.settle();
        binding.bodyEdit.setText(text);
        binding.okButton.performClick();
        SignedIn.settle();
    }

    private RecyclerView recycler() {
        return activity.findViewById(R.id.recyclerGroup);
    }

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
        return (ViewGroup) ((ViewGroup) recycler().getChildAt(rowNames().indexOf(name))).getChildAt(0);
    }

    private View cross(String name) {
        ViewGroup line = line(name);
        return line.getChildAt(line.getChildCount() - 1);
    }

    private List<Integer> savedIds() {
        PostRepository repository = App.getInstance().getComponent().getPostRepository();
        List<Integer> ids = new ArrayList<>();
        for (Page page : repository.loadSavedPages().blockingGet()) {
            ids.add(page.getId());
        }
        return ids;
    }
}
