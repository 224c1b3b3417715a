/*
 * Robolectric tests of feed rows on a DashboardActivity built after signing in. One test lays out
 * a RecyclerView with FeedAdapter and reads titles and the sources line from each row's binding;
 * the other binds a FeedItemPresenter directly and checks that a row's click opens
 * CreateFeedActivity for a feed with no pages and PostsActivity once it has one.
 */
package ru.fendara.vk_publisher.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.databinding.ItemFeedBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.feed.CreateFeedActivity;
import ru.fendara.vk_publisher.view.feed.FeedItemPresenter;
import ru.fendara.vk_publisher.view.posts.PostsActivity;

/** Feed rows: the adapter's holders and the item binding that puts the feed presenter's values on the row. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    @Before
    public void setUp() {
        SignedIn.start();
        // Set before buildActivity so the dashboard already sees a logged-in user while it is set
        // up.
        App.getInstance().getComponent().getAuthStorage().setLoggedIn(true);
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        SignedIn.settle();
        // Drops whatever the dashboard started on its own, so the later getNextStartedActivity
        // calls return only what the tests' clicks start.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Takes the dashboard through pause, stop and destroy so each test starts with a fresh
        // one.
        controller.pause().stop().destroy();
    }

    @Test
    public void adapterBindsEachFeedIntoItsRow() {
        FeedAdapter adapter = new FeedAdapter();
        adapter.setFeeds(Arrays.asList(
                new Feed(1, "Новости", 0, Arrays.asList(new Page(101, true), new Page(103, true))),
                new Feed(2, "Спорт", 0, Collections.singletonList(new Page(102, true)))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A RecyclerView creates and binds rows only during layout, so the rows exist only after
        // this measure and layout at 480 by 800 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("Новости", binding(list.getChildAt(0)).title.getText().toString());
        assertEquals("Спорт", binding(list.getChildAt(1)).title.getText().toString());
        // The first feed has two pages, so its sources line is the groupsCount plural for 2.
        assertEquals(activity.getResources().getQuantityString(R.plurals.groupsCount, 2, 2),
                warning(binding(list.getChildAt(0))).getText().toString());
    }

    @Test
    public void bindingShowsThePresentersFeedAndItsRowOpensWhatTheFeedNeeds() {
        ItemFeedBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_feed, null, false);
        FeedItemPresenter presenter = new FeedItemPresenter(activity, App.getInstance().getComponent().getPostRepository());
        presenter.setFeed(new Feed(3, "Пустая", 0, new ArrayList<>()));
        binding.setVariable(2, presenter);
        // Bindings apply only when executed; without this the row would still show the layout's
        // defaults.
        binding.executePendingBindings();

        assertEquals("Пустая", binding.title.getText().toString());
        assertEquals(activity.getString(R.string.feed_warning_you_should_add_sources), warning(binding).getText().toString());
        // An empty page list is what sends this click to CreateFeedActivity.
        binding.getRoot().performClick();
        assertEquals(CreateFeedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the presenter changes: the bound row reads it again, a feed with sources opens its posts
        presenter.setFeed(new Feed(3, "Пустая", 0, Collections.singletonList(new Page(101, true))));
        // Executing again makes the row reread the presenter before the second click.
        binding.executePendingBindings();
        binding.getRoot().performClick();
        assertEquals(PostsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ItemFeedBinding binding(View row) {
        return DataBindingUtil.getBinding(row);
    }

    // the row's second line: the sources count, or the warning when the feed has none
    private static TextView warning(ItemFeedBinding binding) {
        // Walks root, its first child, then that child's second child; any change to the nesting
        // in item_feed breaks this lookup.
        return (TextView) ((ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0)).getChildAt(1);
    }
}
