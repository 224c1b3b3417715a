/*
 * Builds a PostsPresenter for Dagger. Each get() creates a new presenter from the provided
 * PostRepository and PreferenceStore, then runs the members injector on it.
 */
package ru.fendara.vk_publisher.view.posts;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class PostsPresenterFactory implements Factory<PostsPresenter> {
    private final MembersInjector<PostsPresenter> presenterLazy;
    private final Provider<PostRepository> repositoryProvider;
    private final Provider<PreferenceStore> preferencesProvider;

    public PostsPresenterFactory(MembersInjector<PostsPresenter> presenterLazy,
                                 Provider<PostRepository> repositoryProvider,
                                 Provider<PreferenceStore> preferencesProvider) {
        assert presenterLazy != null;
        this.presenterLazy = presenterLazy;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PostsPresenter get() {
        // The presenter is constructed first and then passed to the members injector, which sets
        // the billing dependency after construction.
        return MembersInjectors.injectMembers(
                presenterLazy, new PostsPresenter(repositoryProvider.get(), preferencesProvider.get()));
    }

    public static Factory<PostsPresenter> create(MembersInjector<PostsPresenter> presenterLazy,
                                                 Provider<PostRepository> repositoryProvider,
                                                 Provider<PreferenceStore> preferencesProvider) {
        return new PostsPresenterFactory(presenterLazy, repositoryProvider, preferencesProvider);
    }
}
