/*
 * Declares the application-wide services an activity graph can ask for: the application Context,
 * preference store, post repository, group store, billing, VK session, analytics and remote
 * config, plus injection for SettingsActivity. ActivityComponentImpl forwards each getter here
 * through a null-checking factory.
 */
package ru.fendara.vk_publisher.di;

import android.content.Context;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.settings.SettingsActivity;

public interface AppComponent {

    Context getAppContext();

    PreferenceStore getPreferenceStore();

    PostRepository getPostRepository();

    FirebaseGroupStore getFirebaseGroupStore();

    /**
     * Returns the BillingManager despite its name.
     */
    BillingManager getUtils();

    /**
     * Returns the VkSessionManager despite its name.
     */
    VkSessionManager getAuthStorage();

    AnalyticsTracker getAnalyticsTracker();

    RemoteConfigManager getRemoteConfigManager();

    /**
     * Settings injection lives at the app level, so an activity component inherits this overload.
     */
    void inject(SettingsActivity activity);
}
