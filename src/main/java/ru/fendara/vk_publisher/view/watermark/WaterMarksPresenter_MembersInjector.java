/*
 * Fills WaterMarksPresenter's package-private repository field from a Provider of PostRepository;
 * create wraps the provider and injectMembers writes the field.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;

public final class WaterMarksPresenter_MembersInjector implements MembersInjector<WaterMarksPresenter> {
    private final Provider<PostRepository> repositoryProvider;

    public WaterMarksPresenter_MembersInjector(Provider<PostRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<WaterMarksPresenter> create(Provider<PostRepository> repositoryProvider) {
        return new WaterMarksPresenter_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(WaterMarksPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again; sharing one repository across presenters depends
        // on that provider's scoping.
        instance.repository = repositoryProvider.get();
    }
}
