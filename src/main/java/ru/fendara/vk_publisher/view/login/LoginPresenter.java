package ru.fendara.vk_publisher.view.login;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsEventBuilder;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;

public class LoginPresenter extends RxPresenter<LoginView> {

    // Posting to walls of the user's groups, photo uploads, friends and groups as sources, a token that does not expire
    private static final String[] SCOPES = {
            VKScope.WALL, VKScope.PHOTOS, VKScope.GROUPS, VKScope.FRIENDS, VKScope.VIDEO, VKScope.OFFLINE
    };

    private final PostRepository repository;
    private final AnalyticsTracker analytics;
    private final VkSessionManager session;

    public LoginPresenter(PostRepository repository, AnalyticsTracker analytics, VkSessionManager session) {
        this.repository = repository;
        this.analytics = analytics;
        this.session = session;
    }

    public void login(Activity activity) {
        // The answer comes back through the activity's onActivityResult into handleActivityResult.
        VKSdk.login(activity, SCOPES);
    }

    // The VK sign-in screen answers here; false when the result is not VK's
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken token) {
                // The token passed in is not used here.
                onLoggedIn();
            }

            @Override
            public void onError(VKError error) {
                if (getView() != null && error != null && error.errorCode != VKError.VK_CANCELED) { // no error: the user left VK's screen
                    getView().showError(new Exception(error.errorMessage));
                }
            }
        });
    }

    // The token is stored by the SDK: the session is open, the user's profile is loaded before the dashboard
    private void onLoggedIn() {
        // The session is marked open before the profile load starts, and nothing in this method
        // undoes it.
        session.setLoggedIn(true);
        analytics.track(AnalyticsEventBuilder.newBuilder()
                .setText(R.string.LOGIN_COMPLETED)
                .build());

        // Every user the repository emits opens the dashboard; completion alone does not.
        subscribe(repository.loadCurrentUser(), new ObserverCallback<User>() {
            @Override
            public void onNext(User user) {
                getView().openDashboard();
            }
        });
    }
}
