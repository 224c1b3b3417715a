/*
 * Gives a FullViewActivity its TertiaryPostsPresenter: create wraps the provider, and
 * injectMembers hands the activity and that provider to ActivityInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.posts.post;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;
import ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter;

public final class FullViewActivityMembersInjector implements MembersInjector<FullViewActivity> {
    private final Provider<TertiaryPostsPresenter> presenterProvider;

    public FullViewActivityMembersInjector(Provider<TertiaryPostsPresenter> presenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is stored as
        // is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FullViewActivity> create(Provider<TertiaryPostsPresenter> presenterProvider) {
        return new FullViewActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FullViewActivity instance) {
        // A null activity fails here with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, presenterProvider);
    }
}
