/*
 * Presenter shared by drawer screens: loadUser combines the current user, the number of saved
 * pages and the subscription check into one UserData and hands it to the view's header. It also
 * keeps two one-time flags in PreferenceStore, one for the feeds screen and one for the
 * subscription banner. userCache is set after construction, and the method reference in loadUser
 * reads it at once, so injection must be done before loadUser is called.
 */
package ru.fendara.vk_publisher.view.drawer;

import io.reactivex.Observable;

import java.util.List;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;

public abstract class DrawerPresenter<V extends DrawerView> extends RxPresenter<V> {

    /**
     * Set by DrawerPresenter_MembersInjector, not by the constructor.
     */
    protected BillingManager userCache;

    protected final PostRepository userRepository;
    protected final PreferenceStore preferences;

    public DrawerPresenter(PostRepository userRepository, PreferenceStore preferences) {

        this.userRepository = userRepository;
        this.preferences = preferences;
    }

    public void loadUser() {
        // zip waits for one item from each source; a missing user makes the first source fail, and
        // that error reaches the view through RxPresenter's ErrorSubscriber.
        Observable<UserData> userInfo = Observable.zip(
                Observable.create((io.reactivex.ObservableOnSubscribe<User>) emitter -> {
                    User user = userRepository.getCurrentUser();
                    if (user != null) {
                        emitter.onNext(user);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception());
                    }
                }),
                userRepository.loadSavedPages().map(pages -> pages.size()).toObservable(),
                Observable.fromCallable(userCache::checkSubscription),
                (user, pagesCount, subscribed) -> new UserData(user, (int) pagesCount, (boolean) subscribed));
        subscribe(userInfo, new ObserverCallback<UserData>() {
            @Override
            public void onNext(UserData userData) {
                showUserInfo(userData);
            }

            public void showUserInfo(UserData userData) {
                ((V) getView()).showUserInfo(new Events.UserLoadedEvent(userData));
            }
        });
    }

    public boolean isMyFeedsScreenShown() {
        Boolean value = preferences.getBoolean("MY_FEEDS_ACTIVITY_SCREEN_PREF");
        // The first call finds false, stores true and returns false; later calls return true, so
        // the screen counts as shown only once.
        if (!value) {
            preferences.putBoolean(true, "MY_FEEDS_ACTIVITY_SCREEN_PREF");
        }
        return value;
    }

    public boolean isSubscriptionBannerClosed() {
        return preferences.getBoolean("SUBSCRIPTION_BANNER_CLOSED_FLAG");
    }

    public void closeSubscriptionBanner() {
        preferences.putBoolean(true, "SUBSCRIPTION_BANNER_CLOSED_FLAG");
    }

    /**
     * An inner class, so each instance keeps a reference to its presenter.
     */
    public class UserData {
        public User user;
        public int pageCount;
        public boolean hasSubscription;

        public UserData(User user, int pageCount, boolean hasSubscription) {
            this.user = user;
            this.pageCount = pageCount;
            this.hasSubscription = hasSubscription;
        }
    }
}
