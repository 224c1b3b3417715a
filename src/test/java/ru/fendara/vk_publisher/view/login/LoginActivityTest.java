/*
 * Covers two VK sign-in outcomes on LoginActivity. The first test logs out of VKSdk and reruns
 * App.onCreate to mimic a fresh install. It checks that the dashboard sends the user to login,
 * then plays VK's sign-in: it takes the for-result request, lets VkStandIn.signIn record a session
 * and delivers RESULT_OK. After that the dashboard must open showing the user's name. The second
 * test delivers RESULT_CANCELED and checks that nothing opens, the screen stays and no toast
 * appears.
 */
package ru.fendara.vk_publisher.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vk.sdk.VKSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import vk.standin.VkStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void freshStartOpensLoginAndSignInLeadsToTheDashboardWithTheUsersName() {
        SignedIn.start();
        VKSdk.logout(); // a fresh start: no VK session saved yet
        // Rerunning onCreate after logout makes the app's startup see no session, and clearing the
        // app's started activities drops whatever that startup queued, so the next read comes from
        // the dashboard.
        App.getInstance().onCreate();
        shadowOf(App.getInstance()).clearNextStartedActivities();

        ActivityController<DashboardActivity> start = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity launcher = start.get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Without a session the dashboard's first start is expected to be LoginActivity.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // The VK request is a for-result start, and its intent is needed to route the answer back
        // to the same request.
        ShadowActivity.IntentForResult vkLogin = shadowOf(login).getNextStartedActivityForResult();
        // The same start is also drained from the plain started list, so the later
        // getNextStartedActivity reads only what opens after the result.
        shadowOf(login).getNextStartedActivity(); // VK's own sign-in screen, answered here
        VkStandIn.signIn(login); // VK's sign-in screen keeps the session it opened, then answers OK
        shadowOf(login).receiveResult(vkLogin.intent, Activity.RESULT_OK, new Intent());
        SignedIn.settle();

        next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DashboardActivity> shown = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        SignedIn.settle();
        assertEquals("Ivan Petrov", ((TextView) shown.get().findViewById(R.id.txt_user_name)).getText().toString());
        // Both dashboards are taken through their lifecycle to destroy so neither outlives the
        // test.
        start.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void cancelledVkSignInStaysOnTheLoginScreen() {
        SignedIn.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        ShadowActivity.IntentForResult vkLogin = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity(); // VK's own sign-in screen, left with Back
        shadowOf(login).receiveResult(vkLogin.intent, Activity.RESULT_CANCELED, new Intent());
        SignedIn.settle();

        // A null next activity and a login screen that is not finishing together show that a
        // cancel leaves the user where they were.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getLatestToast()); // a cancel is the user's choice: no error shown
    }
}
