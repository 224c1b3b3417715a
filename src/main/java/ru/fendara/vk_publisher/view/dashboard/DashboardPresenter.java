/*
 * Presents the dashboard. loadFeeds fetches feeds from the user repository and publishes them as a
 * sticky FeedsChangedEvent, which DashboardActivity receives while registered with EventBus.
 * loadUser zips user, page count and subscription state into UserData twice, once from stored data
 * and once from the load methods, and passes each result to the view's showUserInfo. The
 * repository and cache fields come from DrawerPresenter.
 */
package ru.fendara.vk_publisher.view.dashboard;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.utils.rx.RxUtils;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter;

public class DashboardPresenter extends DrawerPresenter<DashboardView> {
    private final AnalyticsTracker dataSource;
    private List<Feed> feeds;

    public DashboardPresenter(PostRepository dataManager, PreferenceStore preferences, AnalyticsTracker dataSource) {
        super(dataManager, preferences);
        this.dataSource = dataSource;
    }

    public void loadFeeds() {
        // Reset before the request, so no stale list is kept until the callback stores the new
        // one.
        feeds = new ArrayList<>();
        subscribe(userRepository.loadFeeds(), new ObserverCallback() {
            @Override
            public void onNext(Object o) {
                handleFeeds((List<Feed>) o);
            }

            public void handleFeeds(List<Feed> pages) {
                storeFeeds(pages);
            }
        });
    }

    private void storeFeeds(List<Feed> pages) {
        this.feeds = pages;
        // Posted sticky so the list is not lost when the activity is not yet registered, for
        // example between onCreate and onStart.
        EventBus.getDefault().postSticky(new Events.FeedsChangedEvent(feeds, 0));
    }

    public int countAdminGroups() {
        // Counts pages with the true flag; the activity uses this number as its admin group count.
        return userRepository.countPages(true);
    }

//User

    @Override
    public void loadUser() {
        // Each zip emits one UserData once all three of its sources have emitted. The first reads
        // getCurrentUser, loadSavedPages and the subscription check, and errors when there is no
        // current user. The second uses loadCurrentUser and loadPages(true). Both go to
        // RxUtils.concat, and the callback forwards every UserData to the view.
        subscribe(RxUtils.concat(Observable.zip(Observable.create((io.reactivex.ObservableOnSubscribe<User>) emitter -> {
            User user = userRepository.getCurrentUser();
            if (user != null) {
                emitter.onNext(user);
                emitter.onComplete();
            } else emitter.onError(new Exception());
        }),
                userRepository.loadSavedPages()
                        .map((Function<List<Page>, Integer>) List::size)
                        .toObservable(),
                Observable.fromCallable(userCache::checkSubscription),
                (user1, pageCount, isPro) -> new UserData(user1, pageCount, isPro)),
                Observable.zip(userRepository.loadCurrentUser()
                                .toObservable(),
                        userRepository.loadPages(true)
                                .map((Function<List<Page>, Integer>) List::size)
                                .toObservable(),
                        Observable.fromCallable(userCache::checkSubscription),
                        (user1, pageCount, isPro) -> new UserData(user1, pageCount, isPro))),
                new ObserverCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleUserData((UserData) o);
                    }

                    public void handleUserData(UserData data) {
                        getView().showUserInfo(new Events.UserLoadedEvent(data));
                    }
                });
    }
}
