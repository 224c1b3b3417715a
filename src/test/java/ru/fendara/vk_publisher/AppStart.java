package ru.fendara.vk_publisher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import vk.standin.VkStandIn;

/**
 * The README's start command (not part of {@code mvn -B test}): the host's part of starting the app as a user
 * would. It starts the VK and billing stand-ins, lets Robolectric create App from the manifest, launches the
 * manifest's launcher activity, follows the screens it opens, answers VK's sign-in screen with the seeded user's
 * session, and prints the texts of the visible views of the screen the user ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        VkStandIn.start();
        App app = (App) RuntimeEnvironment.getApplication();
        SignedIn.registerBilling(app);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Follows each screen's next started activity until a screen starts none, and that last
        // screen is printed. Screens that start each other in a cycle keep this loop running.
        while (next != null) {
            screen = launch(next);
            // The screen is matched by simple class name only.
            if (screen.getClass().getSimpleName().equals("LoginActivity")) {
                screen.findViewById(R.id.login_button).performClick();
                ShadowActivity.IntentForResult vkLogin = shadowOf(screen).getNextStartedActivityForResult();
                // An activity started for a result also sits in the plain started queue. Taking it
                // off here keeps the loop from launching VK's screen as the next one.
                shadowOf(screen).getNextStartedActivity(); // VK's own sign-in screen, answered here
                System.out.println("VK sign-in: " + vkLogin.intent.getComponent().getShortClassName());
                VkStandIn.signIn(screen); // VK's screen keeps the session it opened, then answers OK
                // OK is delivered with an empty intent only after signIn has stored the session.
                shadowOf(screen).receiveResult(vkLogin.intent, Activity.RESULT_OK, new Intent());
                SignedIn.settle();
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        SignedIn.settle();
        return activity;
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
