/*
 * Tests the subscription flows against the billing service that SignedIn.start returns, kept as
 * play so a test can give the user a purchase. restartApp runs App.onCreate again, so the app
 * binds billing and asks what the user owns. A test that skips it sees the app as Robolectric
 * built it, with no billing service bound. The tests cover the dashboard banner and the plans, a
 * purchase that does not go through, a device without billing, and a granted purchase that shows
 * Pro.
 */
package ru.fendara.vk_publisher.view.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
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
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    private InAppBillingService play;
    private App app;

    @Before
    public void setUp() {
        // Keeping the returned service lets a test add purchases before the app queries them.
        play = SignedIn.start();
        app = App.getInstance();
    }

    // the next start of the app: its BillingManager binds Play's billing (the stand-in) and asks what the user owns
    private void restartApp() {
        // Runs onCreate again on the existing App instance; settle waits for the bind and the
        // ownership query to finish.
        app.onCreate();
        SignedIn.settle();
    }

    @Test
    public void opensFromTheDashboardBannerAndShowsThePlans() {
        restartApp();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SignedIn.settle();

        dashboard.findViewById(R.id.btnShowMore).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());

        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        List<String> texts = SignedIn.texts(screen.getWindow().getDecorView());
        // All four plan names must appear among the texts on the screen.
        for (int plan : new int[]{R.string.subscription_plan_week, R.string.subscription_plan_month,
                R.string.subscription_plan_3months, R.string.subscription_plan_6months}) {
            assertTrue(texts.contains(screen.getString(plan)));
        }
        List<Button> buttons = buttons(screen.getWindow().getDecorView(), new ArrayList<>());
        // Exactly four buttons, one per plan, and each reads the try label.
        assertEquals(4, buttons.size());
        for (Button button : buttons) {
            assertEquals(screen.getString(R.string.subscription_try), button.getText().toString());
        }
    }

    @Test
    public void purchaseWithTheUnpaidStandInLeavesTheUserWithoutPro() {
        restartApp();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // buttons() collects them in layout order, so index 1 is the month plan.
        Button month = buttons(screen.getWindow().getDecorView(), new ArrayList<>()).get(1); // week, month, 3, 6

        month.performClick();
        SignedIn.settle();

        // After the click there is no Pro, the button is unchanged and still enabled, and no
        // activity was started for a result.
        assertFalse(app.getComponent().getUtils().checkSubscription());
        assertEquals(screen.getString(R.string.subscription_try), month.getText().toString());
        assertTrue(month.isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivityForResult()); // no Play buy screen opened
    }

    @Test
    public void withoutPlayBillingTheScreenSaysSoAndCloses() {
        // App as Robolectric created it: Play's billing service was not there when BillingManager bound it
        SignedIn.settle();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.subscription_disabled_in_current_devise), message.getText().toString());
        // Confirming the dialog finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void purchaseGivenByTheTestShowsProOnTheDashboard() {
        // The purchase is registered before the restart, so the ownership query at start finds the
        // month subscription of type "subs".
        play.addPurchase(app.getPackageName(), "subscription_month", "subs");
        restartApp();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SignedIn.settle();

        TextView label = dashboard.findViewById(R.id.tv_subscription);
        assertEquals(dashboard.getString(R.string.pro_version), label.getText().toString());
        // isShown is false when the banner button or any of its parents is not visible.
        assertFalse(dashboard.findViewById(R.id.btnShowMore).isShown());
    }

    /**
     * Depth-first, in child order, every Button is added to found, and the same list is returned.
     */
    private static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
