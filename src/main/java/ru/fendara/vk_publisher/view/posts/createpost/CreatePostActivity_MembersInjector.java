/*
 * Fills a CreatePostActivity's injected members from four providers. The presenter goes through
 * ActivityInjector.injectPresenter together with its provider, while the other three values are
 * fetched with get() and written straight into the activity's fields. create and the constructor
 * only store the providers, so nothing is fetched until injectMembers runs.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class CreatePostActivity_MembersInjector implements MembersInjector<CreatePostActivity> {
    private final javax.inject.Provider<CreatePostPresenter> presenterProvider;
    /**
     * The BillingManager from this provider ends up in the activity's premiumChecker field, not in
     * a field named after the provider.
     */
    private final javax.inject.Provider<BillingManager> scheduleCheckerProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;
    private final javax.inject.Provider<PreferenceStore> settingsProvider;

    public CreatePostActivity_MembersInjector(javax.inject.Provider<CreatePostPresenter> presenterProvider,
            javax.inject.Provider<BillingManager> scheduleCheckerProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<PreferenceStore> settingsProvider) {
        // Java assert statements run only when assertions are enabled; otherwise a null provider
        // is stored here and fails at its first get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert scheduleCheckerProvider != null;
        this.scheduleCheckerProvider = scheduleCheckerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<CreatePostActivity> create(javax.inject.Provider<CreatePostPresenter> presenterProvider,
            javax.inject.Provider<BillingManager> scheduleCheckerProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<PreferenceStore> settingsProvider) {
        return new CreatePostActivity_MembersInjector(presenterProvider, scheduleCheckerProvider, analyticsProvider, settingsProvider);
    }

    @Override
    public void injectMembers(CreatePostActivity instance) {
        // A null target fails here with a clear message, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, presenterProvider);
        // Each get() is called once per injection, so each activity receives whatever instance its
        // provider returns at that moment.
        instance.premiumChecker = scheduleCheckerProvider.get();
        // The AnalyticsTracker lands in messageHelper and the PreferenceStore in preferences.
        instance.messageHelper = analyticsProvider.get();
        instance.preferences = settingsProvider.get();
    }
}
