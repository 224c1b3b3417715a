package ru.fendara.vk_publisher.view.subscription;

import b.a_2;

import ru.fendara.vk_publisher.utils.BillingManager;

public final class SubscriptionPresenterMembersInjector implements a_2<SubscriptionPresenter> {
    private final javax.a.a_2<BillingManager> billingProvider;

    public SubscriptionPresenterMembersInjector(javax.a.a_2<BillingManager> billingProvider) {
        assert billingProvider != null;
        this.billingProvider = billingProvider;
    }

    public static a_2<SubscriptionPresenter> create(javax.a.a_2<BillingManager> billingProvider) {
        return new SubscriptionPresenterMembersInjector(billingProvider);
    }

    @Override
    public void a(SubscriptionPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.billing = billingProvider.a();
    }
}
