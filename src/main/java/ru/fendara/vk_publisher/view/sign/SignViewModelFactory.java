/*
 * Makes a new SignViewModel on each get and runs the members injector on it, so its fields are
 * injected before it is returned.
 */
package ru.fendara.vk_publisher.view.sign;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SignViewModelFactory implements Factory<SignViewModel> {
    private final MembersInjector<SignViewModel> membersInjector;

    public SignViewModelFactory(MembersInjector<SignViewModel> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SignViewModel get() {
        // MembersInjectors.injectMembers returns the same instance it was given.
        return MembersInjectors.injectMembers(membersInjector, new SignViewModel());
    }

    public static Factory<SignViewModel> create(MembersInjector<SignViewModel> membersInjector) {
        return new SignViewModelFactory(membersInjector);
    }
}
