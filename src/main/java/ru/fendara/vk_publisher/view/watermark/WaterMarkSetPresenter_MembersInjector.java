/*
 * Fills WaterMarkSetPresenter's package-private repository field from a Provider of
 * PostRepository; create wraps the provider and injectMembers writes the field.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;

public final class WaterMarkSetPresenter_MembersInjector implements MembersInjector<WaterMarkSetPresenter> {
    private final Provider<PostRepository> repositoryProvider;

    public WaterMarkSetPresenter_MembersInjector(Provider<PostRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<WaterMarkSetPresenter> create(Provider<PostRepository> repositoryProvider) {
        return new WaterMarkSetPresenter_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(WaterMarkSetPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so whether presenters share one
        // PostRepository depends on how that provider is scoped.
        instance.repository = repositoryProvider.get();
    }
}
