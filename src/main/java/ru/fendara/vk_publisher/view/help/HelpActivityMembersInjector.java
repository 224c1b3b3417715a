/*
 * Fills a HelpActivity with its HelpPresenter. injectMembers rejects a null activity with
 * NullPointerException, then leaves the assignment to ActivityInjector.injectPresenter, passing
 * along the provider itself.
 */
package ru.fendara.vk_publisher.view.help;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class HelpActivityMembersInjector implements MembersInjector<HelpActivity> {
    private final Provider<HelpPresenter> presenterProvider;

    public HelpActivityMembersInjector(Provider<HelpPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HelpActivity> create(Provider<HelpPresenter> presenterProvider) {
        return new HelpActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HelpActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This is the same presenter wiring the login and group screens use.
        ActivityInjector.injectPresenter(instance, presenterProvider);
    }
}
