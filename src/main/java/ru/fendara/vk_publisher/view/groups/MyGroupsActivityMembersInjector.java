/*
 * Fills a MyGroupsActivity with what it needs. Its GroupsPresenter comes through the shared
 * ActivityInjector helper, the drawer fields come through the static helpers of
 * DrawerActivity_MembersInjector, and its own premiumChecker field is set directly. Each provider
 * is kept until injectMembers runs.
 */
package ru.fendara.vk_publisher.view.groups;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity_MembersInjector;

public final class MyGroupsActivityMembersInjector implements MembersInjector<MyGroupsActivity> {
    private final Provider<GroupsPresenter> presenterProvider;
    private final Provider<PreferenceStore> preferencesProvider;
    private final Provider<VkSessionManager> sessionProvider;
    private final Provider<RemoteConfigManager> analyticsProvider;
    private final Provider<AnalyticsTracker> imageLoaderProvider;
    private final Provider<BillingManager> premiumCheckerProvider;

    /**
     * Stores the six providers without calling them; nothing is built until injectMembers.
     */
    public MyGroupsActivityMembersInjector(Provider<GroupsPresenter> presenterProvider,
                                           Provider<PreferenceStore> preferencesProvider,
                                           Provider<VkSessionManager> sessionProvider,
                                           Provider<RemoteConfigManager> analyticsProvider,
                                           Provider<AnalyticsTracker> imageLoaderProvider,
                                           Provider<BillingManager> premiumCheckerProvider) {
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.premiumCheckerProvider = premiumCheckerProvider;
    }

    /**
     * Static entry point that returns the injector typed as a MembersInjector, hiding the concrete
     * class from callers.
     */
    public static MembersInjector<MyGroupsActivity> create(Provider<GroupsPresenter> presenterProvider,
                                                           Provider<PreferenceStore> preferencesProvider,
                                                           Provider<VkSessionManager> sessionProvider,
                                                           Provider<RemoteConfigManager> analyticsProvider,
                                                           Provider<AnalyticsTracker> imageLoaderProvider,
                                                           Provider<BillingManager> premiumCheckerProvider) {
        return new MyGroupsActivityMembersInjector(presenterProvider, preferencesProvider, sessionProvider,
                analyticsProvider, imageLoaderProvider, premiumCheckerProvider);
    }

    @Override
    public void injectMembers(MyGroupsActivity instance) {
        // A null activity fails with NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter goes in first, through the same ActivityInjector helper the help and login
        // activities use, so changing that helper changes all of them.
        ActivityInjector.injectPresenter(instance, presenterProvider);
        // These four calls fill drawer fields through DrawerActivity_MembersInjector's static
        // helpers, and each call takes a provider rather than a value.
        DrawerActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
        DrawerActivity_MembersInjector.injectSession(instance, sessionProvider);
        DrawerActivity_MembersInjector.injectAnalytics(instance, analyticsProvider);
        DrawerActivity_MembersInjector.injectImageLoader(instance, imageLoaderProvider);
        // premiumChecker is the only field set here directly, so it must be reachable from this
        // package; it receives the BillingManager at injection time.
        instance.premiumChecker = premiumCheckerProvider.get();
    }
}
