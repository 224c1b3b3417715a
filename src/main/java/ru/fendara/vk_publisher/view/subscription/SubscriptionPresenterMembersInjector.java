/*
 * Dagger members injector that fills SubscriptionPresenter's package-private billing field from a
 * provider. It overwrites whatever the constructor stored there.
 */
package ru.fendara.vk_publisher.view.subscription;

import dagger.MembersInjector;

import ru.fendara.vk_publisher.utils.BillingManager;

public final class SubscriptionPresenterMembersInjector implements MembersInjector<SubscriptionPresenter> {
    private final javax.inject.Provider<BillingManager> billingProvider;

    public SubscriptionPresenterMembersInjector(javax.inject.Provider<BillingManager> billingProvider) {
        assert billingProvider != null;
        this.billingProvider = billingProvider;
    }

    public static MembersInjector<SubscriptionPresenter> create(javax.inject.Provider<BillingManager> billingProvider) {
        return new SubscriptionPresenterMembersInjector(billingProvider);
    }

    @Override
    public void injectMembers(SubscriptionPresenter instance) {
        if (instance == null) {
            // A null presenter fails at once instead of reaching the provider.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is called again on every injection, so the field holds whatever instance it
        // returns at that moment.
        instance.billing = billingProvider.get();
    }
}
