package ru.fendara.vk_publisher.view.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.utils.ErrorReporter;
import ru.fendara.vk_publisher.view.AboutActivity;
import ru.fendara.vk_publisher.view.CaptchaDialog;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivityTest;

/** What every drawer screen does (seen on the Dashboard): the drawer's items and VK's captcha. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private ActivityController<DashboardActivity> controller;
    private DashboardActivity screen;

    @Before
    public void setUp() {
        SignedIn.start();
        App.getInstance().getComponent().getAuthStorage().setLoggedIn(true);
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        screen = controller.get();
        SignedIn.settle();
        shadowOf(screen).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // off the event bus, as when the user leaves the screen
    }

    @Test
    public void aDrawerItemStartsItsActivity() {
        NavigationView drawer = (NavigationView) screen.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("VK Publisher", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
    }

    @Test
    public void myPageOpenedTwiceShowsTheSignedInUsersWall() {
        EventBus.getDefault().removeAllStickyEvents(); // left by other tests in this JVM
        for (int time = 0; time < 2; time++) { // storing the wall's posts kept the user signed in
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_page, 0);
            ActivityController<PostsActivity> page = Robolectric.buildActivity(PostsActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup();
            PostsActivityTest.loaded(page.get());
            assertEquals("Ivan Petrov", String.valueOf(((Toolbar) page.get().findViewById(R.id.main_toolbar)).getTitle()));
            assertEquals(Arrays.asList("Hello from Ivan"), PostsActivityTest.cards(page.get()));
            page.pause().stop().destroy();
        }
    }

    @Test
    public void captchaShowsTheDialogAndTheTypedCodeRepeatsTheRequest() {
        List<VKResponse> answers = new ArrayList<>();
        VKRequest request = new VKRequest("users.get");
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                answers.add(response);
            }
        });
        SignedIn.settle();
        // VK answered this request with a captcha (error 14)
        ErrorReporter.report("getUserInfo", captcha(), request);

        CaptchaDialog dialog = openCaptcha();
        assertEquals(dialog.getString(R.string.captcha_message),
                ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editText)).setText(" k7x ");
        dialog.findViewById(R.id.captcha_ok).performClick();
        SignedIn.settle();

        assertTrue(dialog.isFinishing());
        assertEquals("k7x", request.getPreparedParameters().get("captcha_key")); // what the SDK sends
        assertEquals("555", request.getPreparedParameters().get("captcha_sid"));
        assertEquals(2, answers.size());

        // VK asks again for the same request: the code typed was wrong
        ErrorReporter.report("getUserInfo", captcha(), request);
        assertEquals(dialog.getString(R.string.captcha_wrong_code),
                ((TextView) openCaptcha().findViewById(R.id.tv1)).getText().toString());
    }

    private static VKError captcha() {
        VKError error = new VKError(14);
        error.captchaSid = "555";
        error.captchaImg = "https://api.vk.com/captcha.php?sid=555";
        return error;
    }

    private static CaptchaDialog openCaptcha() {
        Intent shown = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(CaptchaDialog.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(CaptchaDialog.class, shown).setup().get();
    }
}
