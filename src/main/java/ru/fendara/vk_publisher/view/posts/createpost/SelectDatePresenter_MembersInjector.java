/*
 * Sets a SelectDatePresenter's repository and scheduleChecker fields from two providers, calling
 * get() on each provider once per injection.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.utils.BillingManager;

public final class SelectDatePresenter_MembersInjector implements MembersInjector<SelectDatePresenter> {
    private final javax.inject.Provider<PostRepository> postRepositoryProvider;
    /**
     * The BillingManager from this provider becomes the presenter's scheduleChecker.
     */
    private final javax.inject.Provider<BillingManager> scheduleCheckerProvider;

    public SelectDatePresenter_MembersInjector(javax.inject.Provider<PostRepository> postRepositoryProvider,
            javax.inject.Provider<BillingManager> scheduleCheckerProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider surfaces
        // at its first get().
        assert postRepositoryProvider != null;
        this.postRepositoryProvider = postRepositoryProvider;
        assert scheduleCheckerProvider != null;
        this.scheduleCheckerProvider = scheduleCheckerProvider;
    }

    public static MembersInjector<SelectDatePresenter> create(javax.inject.Provider<PostRepository> postRepositoryProvider,
            javax.inject.Provider<BillingManager> scheduleCheckerProvider) {
        return new SelectDatePresenter_MembersInjector(postRepositoryProvider, scheduleCheckerProvider);
    }

    @Override
    public void injectMembers(SelectDatePresenter instance) {
        // A null target fails at once with a message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The target fields are package-private, so only code in this package can assign them
        // directly like this.
        instance.repository = postRepositoryProvider.get();
        instance.scheduleChecker = scheduleCheckerProvider.get();
    }
}
