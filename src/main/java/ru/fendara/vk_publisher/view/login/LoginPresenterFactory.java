/*
 * Supplies LoginPresenter instances for Dagger. Each get() reads a repository, an analytics
 * tracker and a VK session manager from their providers, builds a new presenter with them, then
 * runs the members injector over it before returning it.
 */
package ru.fendara.vk_publisher.view.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;

    /**
     * The three providers match the presenter's constructor parameters in order: repository,
     * analytics, session. The three types differ, so a mix-up fails to compile.
     */
    private final Provider<PostRepository> repositoryProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<VkSessionManager> sessionProvider;

    public LoginPresenterFactory(
            MembersInjector<LoginPresenter> membersInjector,
            Provider<PostRepository> repositoryProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<VkSessionManager> sessionProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public LoginPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new LoginPresenter(repositoryProvider.get(), analyticsProvider.get(), sessionProvider.get()));
    }

    /**
     * Static creator; it only stores the providers, so nothing is resolved until get() is called.
     */
    public static Factory<LoginPresenter> create(
            MembersInjector<LoginPresenter> membersInjector,
            Provider<PostRepository> repositoryProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<VkSessionManager> sessionProvider) {
        return new LoginPresenterFactory(membersInjector, repositoryProvider, analyticsProvider, sessionProvider);
    }
}
