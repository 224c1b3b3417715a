/*
 * Builds DashboardPresenter instances. get() reads the repository, preference store and analytics
 * tracker from their providers, constructs a new presenter with them, then runs the members
 * injector over it for the base-class fields. Every get() call returns a new instance.
 */
package ru.fendara.vk_publisher.view.dashboard;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
    private final MembersInjector<DashboardPresenter> membersInjector;

    private final Provider<PostRepository> dataManagerProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    private final Provider<AnalyticsTracker> feedRepositoryProvider;

    public DashboardPresenter_Factory(
            MembersInjector<DashboardPresenter> membersInjector,
            Provider<PostRepository> dataManagerProvider,
            Provider<PreferenceStore> preferencesProvider,
            Provider<AnalyticsTracker> feedRepositoryProvider) {
        // Providers are stored, not called. The null checks run only when Java assertions are
        // enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert feedRepositoryProvider != null;
        this.feedRepositoryProvider = feedRepositoryProvider;
    }

    @Override
    public DashboardPresenter get() {
        // Construction comes before members injection, so the presenter returned is complete.
        // Arguments follow the constructor order PostRepository, PreferenceStore,
        // AnalyticsTracker.
        return MembersInjectors.injectMembers(
                membersInjector,
                new DashboardPresenter(
                        dataManagerProvider.get(),
                        preferencesProvider.get(),
                        feedRepositoryProvider.get()));
    }

    /**
     * Static equivalent of the constructor, with the same argument order.
     */
    public static Factory<DashboardPresenter> create(
            MembersInjector<DashboardPresenter> membersInjector,
            Provider<PostRepository> dataManagerProvider,
            Provider<PreferenceStore> preferencesProvider,
            Provider<AnalyticsTracker> feedRepositoryProvider) {
        return new DashboardPresenter_Factory(
                membersInjector, dataManagerProvider, preferencesProvider, feedRepositoryProvider);
    }
}
