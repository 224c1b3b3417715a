/*
 * Gives a PostFragment its PrimaryPostsPresenter. create wraps the provider, and injectMembers
 * first rejects a null fragment with NullPointerException, then passes the fragment and that
 * provider to DialogInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.posts.post;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.DialogInjector;
import ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter;

public final class PostMembersInjector implements MembersInjector<PostFragment> {
    private final Provider<PrimaryPostsPresenter> presenterProvider;

    public PostMembersInjector(Provider<PrimaryPostsPresenter> presenterProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is kept as is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PostFragment> create(Provider<PrimaryPostsPresenter> presenterProvider) {
        return new PostMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PostFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DialogInjector.injectPresenter(instance, presenterProvider);
    }
}
