package ru.fendara.vk_publisher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Page;
import vk.standin.VkStandIn;

/**
 * The README's start command (not part of {@code mvn -B test}): the host's part of starting the app as a user
 * would. It starts the VK and billing stand-ins, lets Robolectric create App from the manifest, answers the VK
 * sign-in with the seeded user's session, starts the app again with it and prints what the app set up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        VkStandIn.start();
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService());
        VkStandIn.signIn(app);
        app.onCreate();

        PostRepository repository = app.getComponent().getPostRepository();
        for (int i = 0; i < 200 && repository.countPages(false) == 0; i++) {
            Thread.sleep(50);
        }
        System.out.println("=== VK Publisher ===");
        System.out.println(repository.loadCurrentUser().blockingGet().getName());
        for (Page page : repository.loadPages(false).blockingGet()) {
            System.out.println(page.getName());
        }
    }
}
