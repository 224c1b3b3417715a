/*
 * Fills a PostsFragment's injected members: the presenter through the base-fragment injector
 * helper, and the analytics field directly from its provider.
 */
package ru.fendara.vk_publisher.view.posts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.BaseFragment_MembersInjector;

public final class PostsFragmentMembersInjector implements MembersInjector<PostsFragment> {
    private final Provider<PostFeedPresenter> presenterProvider;
    private final Provider<AnalyticsTracker> utilsProvider;

    public PostsFragmentMembersInjector(Provider<PostFeedPresenter> presenterProvider,
                                        Provider<AnalyticsTracker> utilsProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<PostsFragment> create(Provider<PostFeedPresenter> presenterProvider,
                                                        Provider<AnalyticsTracker> utilsProvider) {
        return new PostsFragmentMembersInjector(presenterProvider, utilsProvider);
    }

    @Override
    public void injectMembers(PostsFragment instance) {
        // A null instance is rejected at once instead of failing inside the helper.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is set by the base-class helper, which receives the provider itself, not a
        // built instance.
        BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider);
        instance.analytics = utilsProvider.get();
    }
}
