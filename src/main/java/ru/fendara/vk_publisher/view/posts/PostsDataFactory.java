/*
 * Builds a PostFeedPresenter for Dagger. Each get() creates a new presenter from a PostRepository
 * and an AnalyticsTracker obtained from their providers, then runs the members injector on it.
 */
package ru.fendara.vk_publisher.view.posts;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class PostsDataFactory implements Factory<PostFeedPresenter> {
    private final MembersInjector<PostFeedPresenter> presenterLazy;
    private final Provider<PostRepository> repositoryProvider;
    private final Provider<AnalyticsTracker> utilsProvider;

    public PostsDataFactory(MembersInjector<PostFeedPresenter> presenterLazy,
                            Provider<PostRepository> repositoryProvider,
                            Provider<AnalyticsTracker> utilsProvider) {
        // Java assert statements run only when assertions are enabled, so these null checks may
        // not run.
        assert presenterLazy != null;
        this.presenterLazy = presenterLazy;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public PostFeedPresenter get() {
        // Construction comes before member injection, so injected fields are not yet set while the
        // constructor runs.
        return MembersInjectors.injectMembers(
                presenterLazy, new PostFeedPresenter(repositoryProvider.get(), utilsProvider.get()));
    }

    public static Factory<PostFeedPresenter> create(MembersInjector<PostFeedPresenter> presenterLazy,
                                                    Provider<PostRepository> repositoryProvider,
                                                    Provider<AnalyticsTracker> utilsProvider) {
        return new PostsDataFactory(presenterLazy, repositoryProvider, utilsProvider);
    }
}
