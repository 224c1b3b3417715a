package ru.fendara.vk_publisher.view.subscription;

import b.a_2;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class SubscriptionActivityMembersInjector implements a_2<SubscriptionActivity> {
    private final javax.a.a_2<SubscriptionPresenter> presenterProvider;

    public SubscriptionActivityMembersInjector(javax.a.a_2<SubscriptionPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a_2<SubscriptionActivity> create(javax.a.a_2<SubscriptionPresenter> presenterProvider) {
        return new SubscriptionActivityMembersInjector(presenterProvider);
    }

    @Override
    public void a(SubscriptionActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, presenterProvider);
    }
}
