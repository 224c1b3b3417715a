/*
 * Injects a DashboardActivity's fields from five providers stored at construction. injectMembers
 * hands the presenter provider to ActivityInjector and the other four to static methods of
 * DrawerActivity_MembersInjector, one per field of the drawer base class. A null instance is
 * rejected with NullPointerException before any field is set.
 */
package ru.fendara.vk_publisher.view.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity_MembersInjector;

public final class DashboardActivityMembersInjector implements MembersInjector<DashboardActivity> {
    private final Provider<DashboardPresenter> presenterProvider;

    private final Provider<PreferenceStore> dataManagerProvider;

    private final Provider<VkSessionManager> settingsProvider;

    private final Provider<RemoteConfigManager> feedRepositoryProvider;

    private final Provider<AnalyticsTracker> subscriptionProvider;

    /**
     * Providers are stored without being called. The asserts check for null only when Java
     * assertions are enabled; otherwise a null provider is accepted here.
     */
    public DashboardActivityMembersInjector(
            Provider<DashboardPresenter> presenterProvider,
            Provider<PreferenceStore> dataManagerProvider,
            Provider<VkSessionManager> settingsProvider,
            Provider<RemoteConfigManager> feedRepositoryProvider,
            Provider<AnalyticsTracker> subscriptionProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert feedRepositoryProvider != null;
        this.feedRepositoryProvider = feedRepositoryProvider;
        assert subscriptionProvider != null;
        this.subscriptionProvider = subscriptionProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static MembersInjector<DashboardActivity> create(
            Provider<DashboardPresenter> presenterProvider,
            Provider<PreferenceStore> dataManagerProvider,
            Provider<VkSessionManager> settingsProvider,
            Provider<RemoteConfigManager> feedRepositoryProvider,
            Provider<AnalyticsTracker> subscriptionProvider) {
        return new DashboardActivityMembersInjector(
                presenterProvider, dataManagerProvider, settingsProvider, feedRepositoryProvider, subscriptionProvider);
    }

    @Override
    public void injectMembers(DashboardActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is set first. The rest go to injectPreferences, injectSession,
        // injectAnalytics and injectImageLoader in that order, with subscriptionProvider feeding
        // injectImageLoader.
        ActivityInjector.injectPresenter(instance, presenterProvider);
        DrawerActivity_MembersInjector.injectPreferences(instance, dataManagerProvider);
        DrawerActivity_MembersInjector.injectSession(instance, settingsProvider);
        DrawerActivity_MembersInjector.injectAnalytics(instance, feedRepositoryProvider);
        DrawerActivity_MembersInjector.injectImageLoader(instance, subscriptionProvider);
    }
}
