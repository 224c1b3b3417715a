/*
 * Exercises RealmRepository on a real Realm under Robolectric. The tests cover migrate()'s seeding
 * of the default schedule, saving and reading feeds, finding posts by day and from an hour, and
 * how clearAllData handles a running cleanup and the owner user. setUp initialises Realm, runs
 * migrate() and builds the repository over the default shared preferences. tearDown resets the
 * static cleanupRunning flag and deletes the Realm, so each test starts from an empty database.
 */
package ru.fendara.vk_publisher.cache;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.model.User;

@RunWith(RobolectricTestRunner.class)
public class RealmRepositoryTest {

    private RealmRepository repository;
    /**
     * Every post in these tests belongs to this page, whose id -5 is the one the day queries ask
     * for.
     */
    private final Page page = new Page(-5, "Group", "http://img/5.jpg", 100);

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
        // migrate() must run before the first getSchedule so the default schedule is already in
        // place.
        RealmRepository.migrate();
        repository = new RealmRepository(new PreferenceStore(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));
    }

    @After
    public void tearDown() {
        // cleanupRunning is static and survives between tests. If a test failed while it was true,
        // later clearAllData calls would keep the data without this reset.
        RealmRepository.cleanupRunning = false;
        RealmRepository.deleteRealm();
    }

    @Test
    public void defaultScheduleIsSeededOnFirstRunOnly() {
        List<ScheduleItem> schedule = repository.getSchedule();
        // The seed holds two items: days 1 to 5 with five times, and days 6 and 7 with eight
        // times.
        assertEquals(2, schedule.size());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), schedule.get(0).getDaysOfWeek());
        assertEquals(5, schedule.get(0).getSchedule().size());
        assertEquals(Arrays.asList(6, 7), schedule.get(1).getDaysOfWeek());
        assertEquals(8, schedule.get(1).getSchedule().size());

        repository.deleteScheduleItem(schedule.get(1));
        // Migrating again after a delete must not reseed. The count stays at 1, which shows
        // seeding happens only on the first run.
        RealmRepository.migrate();
        assertEquals(1, repository.getSchedule().size());
    }

    @Test
    public void feedIsSavedAndLoaded() {
        // Feeds are saved with id 0 and get ids from the repository; the second feed has an empty
        // name.
        repository.saveFeed(new Feed(0, "News", 0, Arrays.asList(page, new Page(-6, "Other", "", 1))));
        repository.saveFeed(new Feed(0, "", 0, Collections.singletonList(page)));

        List<Feed> feeds = repository.getAllFeeds();
        assertEquals(2, feeds.size());
        assertEquals("News", feeds.get(0).getName());
        assertEquals(2, repository.getAllFeeds().get(0).getPageList().size());
        // Pages come back in the order saved, so "Other" is at index 1.
        assertEquals("Other", repository.getFeedPages(feeds.get(0).getId()).get(1).getName());
        // An empty name is stored as the placeholder title "Без названия".
        assertEquals("Без названия", feeds.get(1).getName());
    }

    @Test
    public void postsOfOneDayAreFoundByDate() {
        Calendar day = Calendar.getInstance();
        // Hours are offsets from midnight of this day. Post 1 at -3 falls on the day before and
        // post 4 at 30 on the day after, so only post 3 (09:00) and post 2 (15:00) belong to the
        // day itself.
        day.set(2030, Calendar.MARCH, 10, 0, 0, 0);
        repository.savePost(post(1, day, -3));
        repository.savePost(post(2, day, 15));
        repository.savePost(post(3, day, 9));
        repository.savePost(post(4, day, 30));

        // The day's posts come back in time order, so 3 (09:00) comes before 2 (15:00).
        assertEquals(Arrays.asList(3, 2), vkIds(repository.getPostsForDay(-5, day)));
        // Starting at 08:00 with the flag true gives 2, 3 and 4 in that order. Post 4 is included
        // even though it lies on the next day, and post 1 is left out because it is before the
        // start.
        assertEquals(Arrays.asList(2, 3, 4), vkIds(repository.getPostsOnDate(-5, hours(day, 8), true)));
    }

    @Test
    public void clearAllDataWaitsForRunningCleanupAndKeepsTheUser() {
        Realm realm = Realm.getDefaultInstance();
        // The owner user is written straight into the default Realm so there is a user for
        // clearAllData to keep.
        realm.executeTransaction(transaction -> transaction.copyToRealmOrUpdate(new User("a", "Owner", 7, 0, true)));
        realm.close();
        repository.savePost(post(1, Calendar.getInstance(), 0));

        // While cleanupRunning is set, clearAllData completes but the saved post is still there.
        RealmRepository.cleanupRunning = true;
        RealmRepository.clearAllData().blockingAwait();
        assertEquals(1, repository.getPostsForDay(-5, null).size());

        RealmRepository.cleanupRunning = false;
        RealmRepository.clearAllData().blockingAwait();
        assertEquals(0, repository.getPostsForDay(-5, null).size());
        assertEquals("Owner", repository.getOwnerUser().getName());
    }

    private Post post(int vkId, Calendar day, int hour) {
        // The body is built from the vkId, and the date is the day moved by the given number of
        // hours.
        return new Post(vkId, new ArrayList<>(), page, null, null, "post " + vkId, 0, hours(day, hour).getTime(),
                0, 0, new ArrayList<>(), null, false, new ArrayList<>(), new ArrayList<>(), false);
    }

    private static Calendar hours(Calendar day, int hours) {
        // The clone leaves the caller's calendar unchanged, because one day object is reused for
        // every post in a test.
        Calendar time = (Calendar) day.clone();
        time.add(Calendar.HOUR_OF_DAY, hours);
        return time;
    }

    private static List<Integer> vkIds(List<Post> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : posts) {
            ids.add(post.getVkId());
        }
        return ids;
    }
}
