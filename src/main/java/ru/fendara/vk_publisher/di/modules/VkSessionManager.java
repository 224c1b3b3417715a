/*
 * Tracks whether a VK user is logged in and whether the app is on its first run. Construction
 * starts the session at once: it begins watching VK access-token changes, initializes the VK SDK,
 * reads the current token and logs an app-opened event. If the token later disappears, the tracker
 * marks the user logged out and launches LoginActivity. First-run state stays true until
 * checkFirstRun reads the stored flag.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;
import android.content.Intent;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsEventBuilder;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.login.LoginActivity;

public class VkSessionManager {
    private final BillingManager billingManager;
    private final Context context;
    private final AnalyticsTracker analyticsTracker;
    /**
     * Set from the current token at startup and cleared when the token goes away; otherwise it
     * changes only through setLoggedIn.
     */
    private boolean loggedIn = false;
    private boolean firstRun = true;

    public VkSessionManager(Context context, BillingManager billingManager, AnalyticsTracker analyticsTracker) {
        this.billingManager = billingManager;
        this.context = context;
        this.analyticsTracker = analyticsTracker;
        startSession();
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    /**
     * On a fresh install, the first call reads the default true, stores false for next time and
     * seeds the default schedule. Every later call, in this run or a future one, reads false.
     */
    public void checkFirstRun(PreferenceStore preferenceStore) {
        firstRun = preferenceStore.getBoolean("FIRST_RUN_PREF", true);
        if (firstRun) {
            preferenceStore.putBoolean(false, "FIRST_RUN_PREF");
            RealmRepository.insertDefaultSchedule();
        }
    }

    private void trackEvent(String KEY, String VALUE, int TITLE) {
        analyticsTracker.track(AnalyticsEventBuilder.newBuilder()
                .setText(TITLE)
                .putParam(KEY, VALUE)
                .build()
        );
    }

    private void startSession() {
        // accessTokenTracker is set by a field initializer, and Java runs field initializers
        // before the constructor body, so the tracker already exists when the constructor calls
        // startSession.
        accessTokenTracker.startTracking();
        VKSdk.initialize(context);
        loggedIn = VKAccessToken.currentToken() != null;
        // Logs the login state as the string "true" or "false" under the key "level".
        trackEvent("level", String.valueOf(loggedIn), R.string.APP_OPENED);
    }

    private VKAccessTokenTracker accessTokenTracker = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
            trackEvent("value", String.valueOf(newToken), R.string.VKACCESS_TOKEN_CHANGED);
            // Token gone: send the user back to the login screen
            if (newToken == null) {
                loggedIn = false;
                Intent intent = new Intent(context, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an
                // Activity. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                // LoginActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    };

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    // The dashboard has been opened on an earlier run of the app
    public boolean isDashboardOpened() {
        return !firstRun;
    }
}
