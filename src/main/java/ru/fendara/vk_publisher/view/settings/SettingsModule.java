/*
 * Fills a SettingsActivity's session, analytics and preferences fields, each from its own
 * provider, when injectMembers is called; create only wraps the three providers.
 */
package ru.fendara.vk_publisher.view.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class SettingsModule implements MembersInjector<SettingsActivity> {
    private final Provider<VkSessionManager> sessionProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<PreferenceStore> preferencesProvider;

    /**
     * Unlike the other injectors here, nothing checks the providers; a null one fails with
     * NullPointerException only when injectMembers calls get on it.
     */
    public SettingsModule(Provider<VkSessionManager> sessionProvider,
                          Provider<AnalyticsTracker> analyticsProvider,
                          Provider<PreferenceStore> preferencesProvider) {
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<SettingsActivity> create(Provider<VkSessionManager> sessionProvider,
                                                           Provider<AnalyticsTracker> analyticsProvider,
                                                           Provider<PreferenceStore> preferencesProvider) {
        return new SettingsModule(sessionProvider, analyticsProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called once per field on each injection. The fields are protected, which lets
        // this class in the same package write them.
        instance.session = sessionProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
