/*
 * Sets SignViewModel's package-private repository field from the provider. create only wraps the
 * provider, and injectMembers rejects a null view model with NullPointerException.
 */
package ru.fendara.vk_publisher.view.sign;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;

public final class SignViewModelMembersInjector implements MembersInjector<SignViewModel> {
    private final Provider<PostRepository> repositoryProvider;

    public SignViewModelMembersInjector(Provider<PostRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<SignViewModel> create(Provider<PostRepository> repositoryProvider) {
        return new SignViewModelMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(SignViewModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so each view model receives whatever the provider
        // returns at that moment.
        instance.repository = repositoryProvider.get();
    }
}
