/*
 * Declares the activity-level dependency graph, extending AppComponent so each app-wide getter
 * stays reachable from an activity and adding the activity Context. It has one inject overload per
 * screen, and each overload fills the injected fields of that activity. Java picks the overload
 * from the static type of the argument, so a screen missing here has no matching overload.
 */
package ru.fendara.vk_publisher.di;

import android.content.Context;

import ru.fendara.vk_publisher.view.calendar.CalendarActivity;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.feed.CreateFeedActivity;
import ru.fendara.vk_publisher.view.groups.MyGroupsActivity;
import ru.fendara.vk_publisher.view.help.HelpActivity;
import ru.fendara.vk_publisher.view.login.LoginActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.posts.post.FullViewActivity;
import ru.fendara.vk_publisher.view.schedule.ScheduleActivity;
import ru.fendara.vk_publisher.view.sign.SignActivity;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarksActivity;

/**
 * Because it extends AppComponent, an implementation must also answer every app-wide getter and
 * inject(SettingsActivity), not only the methods listed below.
 */
public interface ActivityComponent extends AppComponent {

    /**
     * Returns the Context bound to the current activity, as opposed to getAppContext, which comes
     * from the parent graph.
     */
    Context getActivityContext();

    void inject(CreateFeedActivity activity);

    void inject(CreatePostActivity activity);

    void inject(DashboardActivity activity);

    void inject(HelpActivity activity);

    void inject(MyGroupsActivity activity);

    void inject(PostsActivity activity);

    void inject(LoginActivity activity);

    void inject(CalendarActivity activity);

    void inject(ScheduleActivity activity);

    void inject(SignActivity activity);

    void inject(WaterMarksActivity activity);

    void inject(SubscriptionActivity activity);

    void inject(WaterMarkSetActivity activity);

    void inject(FullViewActivity activity);
}
