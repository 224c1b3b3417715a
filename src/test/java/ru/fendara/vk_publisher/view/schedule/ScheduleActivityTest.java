/*
 * Tests the posting schedule screen in a signed-in session. Setup builds the activity and waits
 * for its data. Each test then taps rows or dialog buttons and checks both the row texts shown and
 * the schedule items stored in the repository, where id 1 holds the workdays and id 2 the weekend.
 * Rows are found by their weekday text and dialog buttons by their visible label, so the helpers
 * depend on the row layout as well as on the string resources.
 */
package ru.fendara.vk_publisher.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.ScheduleItem;

/** The posting schedule screen, started by its intent (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * Row labels exactly as the adapter renders them; openRow matches them with equals.
     */
    private static final String WORKDAYS = "Mon, Tue, Wed, Thu, Fri";
    private static final String WEEKEND = "Sat, Sun";

    private ScheduleActivity activity;
    private PostRepository repository;

    @Before
    public void open() {
        SignedIn.start();
        repository = App.getInstance().getComponent().getPostRepository();
        activity = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)).setup().get();
        // Waits for the repository load, so the rows are filled before any test reads them.
        SignedIn.settle();
    }

    @Test
    public void listsTheDefaultSchedules() {
        List<String> shown = SignedIn.texts(rows());
        // Passing shown.toString() as the message makes a failure print the rows that were seen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(WORKDAYS, "12:00, 15:00, 18:00, 21:00, 22:00",
                WEEKEND, "09:00, 12:00, 18:00, 19:30, 20:15, 21:00, 22:00, 23:00")));
    }

    @Test
    public void anAddedTimeIsSaved() {
        Dialog times = openRow(WORKDAYS, 1);
        // Each press adds a time 30 minutes after the last one.
        click(times, R.string.schedule_g_add_time, 1);
        times.findViewById(R.id.buttonSaveTimes).performClick();
        SignedIn.settle();

        assertEquals(6, item(1).getSchedule().size()); // 22:30 after 22:00
        assertTrue(SignedIn.texts(rows()).contains("12:00, 15:00, 18:00, 21:00, 22:00, 22:30"));
    }

    @Test
    public void timesOverFiftyOrTwiceTheSameAreNotSaved() {
        Dialog times = openRow(WORKDAYS, 1);
        click(times, R.string.schedule_g_add_time, 5); // 22:30, 23:00, 23:30, 00:00 and 00:00 again
        times.findViewById(R.id.buttonSaveTimes).performClick();
        // The duplicate 00:00 makes the save refused with the overlap message, and the picker
        // stays open for the next clicks.
        assertEquals(activity.getString(R.string.schedule_posts_are_overlapping_at_time), message());

        // The 5 stored times, plus the 5 added above, plus these 41 make 51, one over the limit of
        // 50.
        click(times, R.string.schedule_g_add_time, 41); // 51 times
        times.findViewById(R.id.buttonSaveTimes).performClick();
        assertEquals("Выбрано: 51. В день можно запланировать не больше 50 постов", message());
        // Both saves were refused, so the stored schedule still has its original 5 times.
        assertEquals(5, item(1).getSchedule().size());
    }

    @Test
    public void changedWeekdaysAreSaved() {
        Dialog days = openRow(WEEKEND, 0);
        ((CheckBox) days.findViewById(R.id.friday)).setChecked(true);
        click(days, R.string.schedule_g_save, 1);
        // Friday belongs to the other schedule: the app asks before it moves the day
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        SignedIn.settle();

        // Days run from Monday as 1 to Sunday as 7, so Friday, 5, moved from schedule 1 to
        // schedule 2. The lists are sorted because their stored order is not checked.
        assertEquals(Arrays.asList(5, 6, 7), sorted(item(2).getDaysOfWeek()));
        assertEquals(Arrays.asList(1, 2, 3, 4), sorted(item(1).getDaysOfWeek()));
        assertTrue(SignedIn.texts(rows()).containsAll(Arrays.asList("Mon, Tue, Wed, Thu", "Fri, Sat, Sun")));
    }

    @Test
    public void useScheduleWithoutProShowsTheRestrictionAndStaysOff() {
        // The switch is found by its label, which needs the labelled view to be the CheckBox
        // itself.
        CheckBox useSchedule = (CheckBox) texts(activity.findViewById(R.id.linear_layout),
                activity.getString(R.string.schedule_g_use_schedule));
        useSchedule.performClick();
        SignedIn.settle();

        assertEquals(activity.getString(R.string.subscription_restriction), message());
        // Without Pro, the click is undone and the box stays unchecked.
        assertFalse(useSchedule.isChecked());
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.recyclerViewSchedule);
    }

    // taps the row's weekdays (child 0) or times (child 1) and returns the picker it opens
    private Dialog openRow(String days, int child) {
        // Settling first makes sure the rows are bound before they are searched.
        SignedIn.settle();
        for (int i = 0; i < rows().getChildCount(); i++) {
            // Child 1 of each row must be a ViewGroup whose child 0 shows the weekdays and child 1
            // the times.
            ViewGroup texts = (ViewGroup) ((ViewGroup) rows().getChildAt(i)).getChildAt(1);
            if (days.equals(((TextView) texts.getChildAt(0)).getText().toString())) {
                texts.getChildAt(child).performClick();
                SignedIn.settle();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(days + " not in " + SignedIn.texts(rows()));
    }

    private void click(Dialog dialog, int text, int times) {
        // texts returns null when no view has this label, and the loop then fails on its first
        // click. A single settle follows all the presses.
        View button = texts(dialog.getWindow().getDecorView(), activity.getString(text));
        for (int i = 0; i < times; i++) {
            button.performClick();
        }
        SignedIn.settle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The repository is read on every call, so saved changes show.
     */
    private ScheduleItem item(int id) {
        for (ScheduleItem item : repository.getScheduleItems()) {
            if (item.getId() == id) {
                return item;
            }
        }
        throw new AssertionError("no schedule " + id);
    }

    private static List<Integer> sorted(List<Integer> days) {
        List<Integer> result = new ArrayList<>(days);
        // Sorting a copy in natural order leaves the item's own list unchanged.
        result.sort(null);
        return result;
    }

    /**
     * Depth-first search for a TextView with exactly this text. Buttons and CheckBoxes are
     * TextViews, so they match too; the result is null if nothing matches.
     */
    private static View texts(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = texts(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
