/*
 * Sets the injected fields of a CalendarPresenter. injectMembers writes the repository field
 * straight from its provider, so that field must stay visible to this package.
 */
package ru.fendara.vk_publisher.view.calendar;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;

public final class CalendarPresenterMembersInjector implements MembersInjector<CalendarPresenter> {
    private final Provider<PostRepository> repositoryProvider;

    public CalendarPresenterMembersInjector(Provider<PostRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<CalendarPresenter> create(Provider<PostRepository> repositoryProvider) {
        return new CalendarPresenterMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(CalendarPresenter instance) {
        // A null presenter fails at once with NullPointerException rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.get();
    }
}
