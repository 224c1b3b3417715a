/*
 * Builds GroupPresenter instances for Dagger. Each get() takes a context, a repository and a
 * billing manager from their providers, passes them to the constructor, then runs the members
 * injector over the new object. The static create stores the four dependencies in a factory
 * without building anything yet.
 */
package ru.fendara.vk_publisher.view.groups;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.utils.BillingManager;

public final class GroupPresenterFactory implements Factory<GroupPresenter> {
    private final MembersInjector<GroupPresenter> membersInjector;
    /**
     * Providers are kept rather than their values, so every get() asks them again. Whether that
     * yields shared objects depends on how they are provided.
     */
    private final Provider<Context> contextProvider;
    private final Provider<PostRepository> repositoryProvider;
    private final Provider<BillingManager> billingProvider;

    public GroupPresenterFactory(MembersInjector<GroupPresenter> membersInjector, Provider<Context> contextProvider,
                                 Provider<PostRepository> repositoryProvider, Provider<BillingManager> billingProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.billingProvider = billingProvider;
    }

    @Override
    public GroupPresenter get() {
        // The constructor arguments come first; members injection runs only on the finished
        // object.
        return MembersInjectors.injectMembers(membersInjector,
                new GroupPresenter(contextProvider.get(), repositoryProvider.get(), billingProvider.get()));
    }

    public static Factory<GroupPresenter> create(MembersInjector<GroupPresenter> membersInjector,
                                                 Provider<Context> contextProvider,
                                                 Provider<PostRepository> repositoryProvider,
                                                 Provider<BillingManager> billingProvider) {
        return new GroupPresenterFactory(membersInjector, contextProvider, repositoryProvider, billingProvider);
    }
}
