/*
 * Robolectric checks of App start-up: the running application is App's singleton with one shared
 * PostRepository, and a start with a saved VK session stores the user's admin groups.
 */
package ru.fendara.vk_publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.fendara.vk_publisher.cache.PostRepository;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsWithItsComponent() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app.getComponent().getPostRepository(), app.getComponent().getPostRepository());
    }

    @Test
    public void startupSyncStoresTheAdminGroupsOfASignedInUser() throws InterruptedException {
        SignedIn.start();
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate(); // the next start of the app, now with a saved VK session

        PostRepository repository = app.getComponent().getPostRepository();
        // The groups arrive in the background, so this polls up to 100 times at 50 ms, about five
        // seconds, and stops at the first stored page.
        for (int i = 0; i < 100 && repository.countPages(false) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(3, repository.countPages(false));
    }
}
