/*
 * Dagger members injector for SubscriptionActivity. It is built once with a presenter provider
 * through create, and each injectMembers call passes the activity and that provider to
 * ActivityInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.subscription;

import dagger.MembersInjector;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class SubscriptionActivityMembersInjector implements MembersInjector<SubscriptionActivity> {
    private final javax.inject.Provider<SubscriptionPresenter> presenterProvider;

    public SubscriptionActivityMembersInjector(javax.inject.Provider<SubscriptionPresenter> presenterProvider) {
        // The null check runs only when assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SubscriptionActivity> create(javax.inject.Provider<SubscriptionPresenter> presenterProvider) {
        return new SubscriptionActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SubscriptionActivity instance) {
        // A null activity fails at once, before ActivityInjector is reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, presenterProvider);
    }
}
