package ru.fendara.vk_publisher.view.sign;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

/**
 * Fills the SignViewModel presenter of a SignActivity from the given provider; the work is done by
 * ActivityInjector.
 */
public final class SignActivityMembersInjector implements MembersInjector<SignActivity> {
    private final Provider<SignViewModel> viewModelProvider;

    public SignActivityMembersInjector(Provider<SignViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<SignActivity> create(Provider<SignViewModel> viewModelProvider) {
        return new SignActivityMembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(SignActivity instance) {
        // A null activity fails here at once, before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, viewModelProvider);
    }
}
