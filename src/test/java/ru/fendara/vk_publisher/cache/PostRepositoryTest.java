/*
 * Exercises the repository that the app's component supplies, calling it through RxJava's blocking
 * and test subscribers under Robolectric. Before each test a session is started and only then is
 * the repository fetched. Each test then loads, filters, publishes or synchronises posts and
 * checks what comes back. Some tests publish posts and read them back in a later load, so the
 * steps within a test depend on each other's order.
 */
package ru.fendara.vk_publisher.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.custom.SortKey;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;

/** The VK layer as the screens use it: PostRepository against the VK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostRepositoryTest {

    /**
     * Replaced before every test by signIn, so no test reuses another's instance.
     */
    private PostRepository repository;

    @Before
    public void signIn() {
        // Runs before the repository is taken from the component, so the repository is obtained
        // once the session is in place.
        SignedIn.start();
        repository = App.getInstance().getComponent().getPostRepository();
    }

    /**
     * Only the page, body and date vary. The same page is passed twice, the id is 0, every list is
     * a new or empty one and every flag is false.
     */
    private static Post newPost(Page page, String body, Date date) {
        return new Post(0, new ArrayList<>(), page, page, null, body, 0, date, 0, 0, new ArrayList<>(), null, false,
                new ArrayList<>(), new ArrayList<>(), false);
    }

    @Test
    public void currentUserAndAdminGroupsLoad() {
        assertEquals("Ivan Petrov", repository.loadCurrentUser().blockingGet().getName());
        // Blocks until the marking completes, because countPages is read synchronously and would
        // otherwise count before the marks were set.
        repository.markPagesAsAdmin(false).blockingAwait();
        assertEquals(3, repository.countPages(false));
    }

    @Test
    public void groupPostsLoadFiltered() {
        Page group = new Page(101, false);
        List<Post> posts = repository.loadPosts(PostFilter.createGroupPostFilter(group), false,
                Collections.singletonList(SortKey.FILTER_WITH_IMAGES), true).blockingGet();
        assertTrue(posts.size() > 0);
        for (Post post : posts) {
            assertTrue(post.hasPhotos());
        }

        // a post with a photo and a GIF shows once when both filters are chosen
        Post both = newPost(new Page(101, true), "photo and gif", new Date());
        // Borrows the gallery of the first image-filtered post, so the new post is sure to carry
        // photos.
        both.setGallery(posts.get(0).getGallery());
        // Called before each further load of the group feed, here ahead of a load for another
        // page.
        repository.resetOffset(FeedType.GROUP);
        both.setGifs(repository.loadPosts(PostFilter.createGroupPostFilter(new Page(103, false)), false,
                Collections.singletonList(SortKey.FILTER_WITH_GIFS), true).blockingGet().get(0).getGifs());
        // Subscribes on the io scheduler through test() instead of blocking, so this thread stays
        // free for settle to run the upload's reply.
        TestObserver<Post> published = repository.publishPosts(Collections.singletonList(both),
                PostFilter.createGroupPostFilter(group), null).subscribeOn(Schedulers.io()).test();
        SignedIn.settle(); // the photo's upload answers on the main thread
        published.assertValueCount(1);
        repository.resetOffset(FeedType.GROUP);
        posts = repository.loadPosts(PostFilter.createGroupPostFilter(group), false,
                Arrays.asList(SortKey.FILTER_WITH_IMAGES, SortKey.FILTER_WITH_GIFS), true).blockingGet();
        // Exactly one match with both filters chosen; zero or two would fail.
        assertEquals(1, posts.stream().filter(post -> "photo and gif".equals(post.getBody())).count());
    }

    @Test
    public void synchronisationOfflineEndsWithAConnectionError() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device reports itself offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // The error arrives synchronously through test(), so no blocking call or settle is needed.
        repository.synchroniseDatabase().test().assertError(ConnectException.class);
    }

    @Test
    public void publishedAndScheduledPostsComeBackFromVk() {
        Page group = new Page(101, true);
        PostFilter filter = PostFilter.createGroupPostFilter(group);
        repository.publishPosts(Collections.singletonList(newPost(group, "published now", new Date())), filter, null)
                .blockingGet();
        // Two days ahead of now, so the second post carries a future date and is expected among
        // the scheduled ones.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        repository.publishPosts(Collections.singletonList(newPost(group, "published later", later.getTime())), filter, null)
                .blockingGet();

        List<Post> wall = repository.loadPosts(filter, false, null, true).blockingGet();
        assertTrue(containsBody(wall, "published now"));
        // blockingFirst takes only the first emission of the calendar stream.
        List<Post> scheduled = repository.loadRemotePostsForCalendar(101, false, Calendar.getInstance(), true).blockingFirst();
        assertTrue(containsBody(scheduled, "published later"));
    }

    /**
     * blockingGet rethrows a failure as a RuntimeException, wrapping it when it is checked, so any
     * error from publishing satisfies the expected type.
     */
    @Test(expected = RuntimeException.class)
    public void vkErrorReachesTheCaller() {
        Page unknown = new Page(999999, false);
        repository.publishPosts(Collections.singletonList(newPost(unknown, "nowhere", new Date())),
                PostFilter.createGroupPostFilter(unknown), null).blockingGet();
    }

    /**
     * Linear scan; returns false on an empty list. The body argument must not be null.
     */
    private static boolean containsBody(List<Post> posts, String body) {
        for (Post post : posts) {
            if (body.equals(post.getBody())) {
                return true;
            }
        }
        return false;
    }
}
