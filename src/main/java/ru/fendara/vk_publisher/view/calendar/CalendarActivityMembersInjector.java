/*
 * Fills CalendarActivity's injected fields from the four providers it is built with. The presenter
 * goes through ActivityInjector, because that field is declared in BaseActivity; the preferences,
 * billing and analytics fields are set directly. Each injectMembers call takes one get() from
 * every provider, so whether objects are new or shared depends on each provider's scope. create is
 * a plain factory around the constructor.
 */
package ru.fendara.vk_publisher.view.calendar;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class CalendarActivityMembersInjector implements MembersInjector<CalendarActivity> {
    private final Provider<CalendarPresenter> presenterProvider;
    private final Provider<PreferenceStore> preferencesProvider;
    private final Provider<BillingManager> billingProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    public CalendarActivityMembersInjector(Provider<CalendarPresenter> presenterProvider,
            Provider<PreferenceStore> preferencesProvider, Provider<BillingManager> billingProvider,
            Provider<AnalyticsTracker> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
        this.billingProvider = billingProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<CalendarActivity> create(Provider<CalendarPresenter> presenterProvider,
            Provider<PreferenceStore> preferencesProvider, Provider<BillingManager> billingProvider,
            Provider<AnalyticsTracker> analyticsProvider) {
        return new CalendarActivityMembersInjector(presenterProvider, preferencesProvider, billingProvider,
                analyticsProvider);
    }

    @Override
    public void injectMembers(CalendarActivity instance) {
        // A null activity is rejected with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is set through the helper in BaseActivity's package, because the protected
        // field cannot be written from this package.
        ActivityInjector.injectPresenter(instance, presenterProvider);
        // These fields are package-private in CalendarActivity, so this class, in the same
        // package, can assign them directly.
        instance.preferences = preferencesProvider.get();
        instance.billing = billingProvider.get();
        instance.analytics = analyticsProvider.get();
    }
}
