/*
 * Checks that the dashboard's question menu item starts HelpActivity, and that the first answer's
 * text toggles between two lines and unlimited lines on each tap.
 */
package ru.fendara.vk_publisher.view.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void opensFromTheDashboardMenuAndExpandsAnAnswerWhenTapped() {
        SignedIn.start();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Goes through the options menu handler, not a view click, so the menu wiring itself is
        // tested.
        shadowOf(dashboard).clickMenuItem(R.id.quertion_menu_item);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        TextView answer = help.findViewById(R.id.expandableTextView1);
        // Collapsed is 2 lines. The first tap expands to Integer.MAX_VALUE and the second
        // collapses again, so the click is a toggle and not a one-way expand.
        assertEquals(2, answer.getMaxLines());
        answer.performClick();
        assertEquals(Integer.MAX_VALUE, answer.getMaxLines());
        answer.performClick();
        assertEquals(2, answer.getMaxLines());
    }
}
