package ru.fendara.vk_publisher.view.login;

import static org.junit.Assert.assertEquals;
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
        App.getInstance().onCreate();

        ActivityController<DashboardActivity> start = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity launcher = start.get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_button).performClick();
        ShadowActivity.IntentForResult vkLogin = shadowOf(login).getNextStartedActivityForResult();
        VkStandIn.signIn(login); // VK's sign-in screen keeps the session it opened, then answers OK
        shadowOf(login).receiveResult(vkLogin.intent, Activity.RESULT_OK, new Intent());
        SignedIn.settle();

        next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DashboardActivity> shown = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        SignedIn.settle();
        assertEquals("Ivan Petrov", ((TextView) shown.get().findViewById(R.id.txt_user_name)).getText().toString());
        start.pause().stop().destroy();
        shown.pause().stop().destroy();
    }
}
