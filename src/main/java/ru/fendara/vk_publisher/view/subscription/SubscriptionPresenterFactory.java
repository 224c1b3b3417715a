package ru.fendara.vk_publisher.view.subscription;

import android.content.Context;

import b.a_2;

import ru.fendara.vk_publisher.utils.BillingManager;

public final class SubscriptionPresenterFactory implements b.a.b_2 {
    private final a_2<SubscriptionPresenter> membersInjector;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<BillingManager> billingProvider;

    @Override
    public Object a() {
        return createPresenter();
    }

    public SubscriptionPresenterFactory(a_2<SubscriptionPresenter> membersInjector, javax.a.a_2<Context> contextProvider, javax.a.a_2<BillingManager> billingProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert billingProvider != null;
        this.billingProvider = billingProvider;
    }

    public SubscriptionPresenter createPresenter() {
        return b.a.c_2.a(membersInjector, new SubscriptionPresenter(contextProvider.a(), billingProvider.a()));
    }

    public static b.a.b_2<SubscriptionPresenter> create(a_2<SubscriptionPresenter> membersInjector, javax.a.a_2<Context> contextProvider, javax.a.a_2<BillingManager> billingProvider) {
        return new SubscriptionPresenterFactory(membersInjector, contextProvider, billingProvider);
    }
}
