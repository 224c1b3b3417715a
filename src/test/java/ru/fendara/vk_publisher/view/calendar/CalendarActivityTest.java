/*
 * Checks the delayed-posts calendar end to end. Admin groups are saved and a post is scheduled
 * three days ahead in group 101. The Dashboard's calendar item then starts CalendarActivity, and
 * the test steps forward day by day, recording the first day each post shows. A second test checks
 * that without saved admin groups the Dashboard starts nothing and shows a message instead. The
 * day's loads are paced, so shownDay keeps reading until the list changes before returning it.
 */
package ru.fendara.vk_publisher.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;

/** The calendar of delayed posts, opened from the Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    private PostRepository repository;

    @Before
    public void signIn() {
        SignedIn.start();
        App.getInstance().onCreate(); // the next start of the app, now with a saved VK session
        SignedIn.settle();
        repository = App.getInstance().getComponent().getPostRepository();
    }

    @Test
    public void delayedPostsShowOnTheirDays() {
        // The marking must complete before loadSavedPages, or group 101 would not be among the
        // saved pages.
        repository.markPagesAsAdmin(true).blockingAwait(); // the admin groups, saved
        // the seed holds "Scheduled: cat calendar for next month" (shown cut short) in group 101 for tomorrow; one more in 3 days
        Page group = null;
        for (Page page : repository.loadSavedPages().blockingGet()) {
            // Keeps the matching saved page with id 101; group stays null if none matches.
            group = page.getId() == 101 ? page : group;
        }
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_YEAR, 3);
        Post post = new Post(0, new ArrayList<>(), group, group, null, "Cat show in three days", 0, later.getTime(),
                0, 0, new ArrayList<>(), null, false, new ArrayList<>(), new ArrayList<>(), false);
        repository.publishPosts(Collections.singletonList(post), PostFilter.createGroupPostFilter(group), null)
                .blockingGet();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.calendar_menu_item).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());
        // The calendar is built from the intent the Dashboard produced, so it gets the same extras
        // a real start would.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        SignedIn.settle();

        // day by day from today: each post shows on its own day, the new one two days after the seeded one
        int seededDay = -1;
        int newDay = -1;
        List<String> shown = shownDay(calendar);
        for (int day = 1; day <= 5; day++) {
            calendar.findViewById(R.id.calendarNextDay).performClick();
            shown = shownDay(calendar, shown);
            seededDay = seededDay < 0 && shown.contains("Scheduled: cat calendar for ne ...") ? day : seededDay;
            newDay = newDay < 0 && shown.contains("Cat show in three days") ? day : newDay;
        }
        assertTrue(seededDay > 0);
        // The seeded post is due tomorrow and the new one three days ahead, so the new post must
        // appear at least two clicks after it.
        assertTrue(newDay - seededDay >= 2);
    }

    @Test
    public void withoutASavedAdminGroupTheDashboardSaysSo() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.calendar_menu_item).performClick();
        SignedIn.settle();

        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(texts(dashboard.getWindow().getDecorView())
                .contains(dashboard.getString(R.string.dashboard_you_have_no_admin_groups)));
    }

    // the day's VK loads are paced: waits until the list no longer shows the day before
    private static List<String> shownDay(CalendarActivity calendar, List<String> dayBefore) {
        List<String> shown = dayBefore;
        // At most four settle-and-read rounds. If the list never changes, the last reading, equal
        // to the day before, is returned and nothing new is found for that day.
        for (int i = 0; i < 4 && shown.equals(dayBefore); i++) {
            shown = shownDay(calendar);
        }
        return shown;
    }

    private static List<String> shownDay(CalendarActivity calendar) {
        // Settling first lets the day's loads finish before the recycler's texts are read.
        SignedIn.settle();
        return texts(calendar.findViewById(R.id.calendarRecycler));
    }

    /**
     * Collects text from each shown TextView, depth first in child order. isShown leaves out views
     * that are hidden themselves or sit under a hidden parent.
     */
    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            result.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            result.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return result;
    }
}

