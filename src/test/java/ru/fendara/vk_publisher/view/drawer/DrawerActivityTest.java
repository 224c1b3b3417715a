/*
 * Checks behaviour shared by drawer screens, using the Dashboard. A drawer item starts its
 * activity, and My page opened twice shows the signed-in user's wall both times. A post that VK
 * answers with a captcha goes out only once a matching code is typed. setUp opens the Dashboard
 * after a new event bus and sign-in, then clears intents started while opening, and tearDown
 * destroys it. CaptchaDialog starts are read from the application's shadow, not the screen's.
 */
package ru.fendara.vk_publisher.view.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.view.AboutActivity;
import ru.fendara.vk_publisher.view.CaptchaDialog;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivityTest;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivityTest;
import vk.standin.VkStandIn;

/** What every drawer screen does (seen on the Dashboard): the drawer's items and VK's captcha. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private ActivityController<DashboardActivity> controller;
    private DashboardActivity screen;

    @Before
    public void setUp() throws ReflectiveOperationException {
        SignedIn.newEventBus(); // screens that earlier tests left started are still on the old one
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
        // performIdentifierAction runs the item's handler as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("VK Publisher", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("Версия 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void myPageOpenedTwiceShowsTheSignedInUsersWall() {
        for (int time = 0; time < 2; time++) { // storing the wall's posts kept the user signed in
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_page, 0);
            // Each pass builds PostsActivity from the intent just started and destroys it at the
            // end, so the second pass opens a new screen.
            ActivityController<PostsActivity> page = Robolectric.buildActivity(PostsActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup();
            // Waits until the wall's posts are on screen before the toolbar and cards are read.
            PostsActivityTest.loaded(page.get());
            assertEquals("Ivan Petrov", String.valueOf(((Toolbar) page.get().findViewById(R.id.main_toolbar)).getTitle()));
            assertEquals(Arrays.asList("Hello from Ivan"), PostsActivityTest.cards(page.get()));
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aPostVkAsksACaptchaForGoesOutWithTheTypedCode() {
        // Saving admin groups first puts "Cats of Moscow" in the destination picker.
        App.getInstance().getComponent().getPostRepository().markPagesAsAdmin(true).blockingAwait();
        screen.findViewById(R.id.create_menu_img).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        controller.pause().stop(); // the Dashboard goes behind Create post
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class, next).setup().get();
        SignedIn.settle();
        create.findViewById(R.id.okButton).performClick(); // no destination yet: the picker opens
        CreatePostActivityTest.pickDestination(create, "Cats of Moscow");
        ((EditText) create.findViewById(R.id.bodyText)).setText("Kittens, checked by a captcha");
        // The captcha is asked for just before the send, so this post is the one that meets it.
        VkStandIn.askCaptcha();
        create.findViewById(R.id.okButton).performClick();
        SignedIn.settle();

        // The key is kept so the test can compare it after Cancel.
        String key = VkStandIn.captchaKey();
        openCaptcha().findViewById(R.id.captcha_cancel).performClick();
        SignedIn.settle();
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        assertEquals(key, VkStandIn.captchaKey()); // nothing sent: VK made no new captcha

        // Sending again meets a new captcha, and the first dialog shows the plain captcha message.
        create.findViewById(R.id.okButton).performClick();
        SignedIn.settle();
        CaptchaDialog dialog = openCaptcha();
        assertEquals(dialog.getString(R.string.captcha_message), text(dialog));
        // A wrong code makes VK ask again, so a new dialog opens with the wrong-code message.
        answer(dialog, "wrong");
        dialog = openCaptcha();
        assertEquals(dialog.getString(R.string.captcha_wrong_code), text(dialog));
        // The right key wrapped in spaces must still be accepted, so the typed code has to be
        // trimmed before it is sent.
        answer(dialog, " " + VkStandIn.captchaKey() + " ");

        // No further dialog starts once the right code is given.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        PostRepository posts = App.getInstance().getComponent().getPostRepository();
        // The offset is reset so this load is not a continuation from an earlier one.
        posts.resetOffset(FeedType.GROUP);
        assertTrue(posts.loadPosts(PostFilter.createGroupPostFilter(new Page(101, true)), false, null, true)
                .blockingGet().stream().anyMatch(p -> "Kittens, checked by a captcha".equals(p.getBody())));
    }

    private static String text(CaptchaDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv1)).getText().toString();
    }

    /**
     * Types the code, taps OK, settles, and asserts the dialog closed.
     */
    private static void answer(CaptchaDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(code);
        dialog.findViewById(R.id.captcha_ok).performClick();
        SignedIn.settle();
        assertTrue(dialog.isFinishing());
    }

    private static CaptchaDialog openCaptcha() {
        // The next start from the application must be CaptchaDialog; it is then built from that
        // intent.
        Intent shown = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(CaptchaDialog.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(CaptchaDialog.class, shown).setup().get();
    }
}
