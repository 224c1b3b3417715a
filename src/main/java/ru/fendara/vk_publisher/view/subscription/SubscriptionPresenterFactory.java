/*
 * Dagger factory that builds a SubscriptionPresenter from a context provider and a billing
 * provider. It then runs the members injector over the new object before returning it. Both get
 * and createPresenter produce a fresh presenter on each call, and nothing is cached. Because of
 * the injection step, the billing field ends up holding what the injector supplies, replacing the
 * value the constructor set.
 */
package ru.fendara.vk_publisher.view.subscription;

import android.content.Context;

import dagger.MembersInjector;

import ru.fendara.vk_publisher.utils.BillingManager;

public final class SubscriptionPresenterFactory implements dagger.internal.Factory {
    private final MembersInjector<SubscriptionPresenter> membersInjector;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<BillingManager> billingProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public SubscriptionPresenterFactory(MembersInjector<SubscriptionPresenter> membersInjector, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BillingManager> billingProvider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert billingProvider != null;
        this.billingProvider = billingProvider;
    }

    public SubscriptionPresenter createPresenter() {
        // Both providers are read first to build the presenter. Member injection then runs on that
        // object, and the injected instance is returned.
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, new SubscriptionPresenter(contextProvider.get(), billingProvider.get()));
    }

    public static dagger.internal.Factory<SubscriptionPresenter> create(MembersInjector<SubscriptionPresenter> membersInjector, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BillingManager> billingProvider) {
        return new SubscriptionPresenterFactory(membersInjector, contextProvider, billingProvider);
    }
}
