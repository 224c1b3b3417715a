/*
 * Fills a LoginActivity with its LoginPresenter. injectMembers throws NullPointerException on a
 * null activity; otherwise it hands the activity and the presenter provider to
 * ActivityInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<LoginPresenter> presenterProvider;

    public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static entry point that returns the injector typed as a MembersInjector of LoginActivity.
     */
    public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider) {
        return new LoginActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, presenterProvider);
    }
}
