/*
 * Injects a PostsPresenter's members by passing the billing provider to the DrawerPresenter
 * injector helper.
 */
package ru.fendara.vk_publisher.view.posts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter_MembersInjector;

public final class PostsPresenterMembersInjector implements MembersInjector<PostsPresenter> {
    private final Provider<BillingManager> billingProvider;

    public PostsPresenterMembersInjector(Provider<BillingManager> billingProvider) {
        assert billingProvider != null;
        this.billingProvider = billingProvider;
    }

    public static MembersInjector<PostsPresenter> create(Provider<BillingManager> billingProvider) {
        return new PostsPresenterMembersInjector(billingProvider);
    }

    @Override
    public void injectMembers(PostsPresenter instance) {
        // A null instance is rejected with a NullPointerException before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DrawerPresenter_MembersInjector.injectMembers(instance, billingProvider);
    }
}
