/*
 * Fills a calendar PostViewHolder with its presenter. injectMembers rejects a null holder with
 * NullPointerException, then hands the holder and the SecondaryPostsPresenter provider to
 * ViewHolderInjector.inject.
 */
package ru.fendara.vk_publisher.view.calendar;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter;

public final class PostViewHolderMembersInjector implements MembersInjector<PostViewHolder> {
    private final Provider<SecondaryPostsPresenter> presenterProvider;

    public PostViewHolderMembersInjector(Provider<SecondaryPostsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PostViewHolder> create(Provider<SecondaryPostsPresenter> presenterProvider) {
        return new PostViewHolderMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PostViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed on, not one presenter, so ViewHolderInjector decides when
        // get() is called.
        ViewHolderInjector.inject(instance, presenterProvider);
    }
}
