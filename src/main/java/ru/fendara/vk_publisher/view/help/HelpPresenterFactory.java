/*
 * Supplies HelpPresenter instances for Dagger. Each get() builds a new presenter and runs the
 * members injector over it before returning it.
 */
package ru.fendara.vk_publisher.view.help;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HelpPresenterFactory implements Factory<HelpPresenter> {
    private final MembersInjector<HelpPresenter> membersInjector;

    public HelpPresenterFactory(MembersInjector<HelpPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public HelpPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new HelpPresenter());
    }

    public static Factory<HelpPresenter> create(MembersInjector<HelpPresenter> membersInjector) {
        return new HelpPresenterFactory(membersInjector);
    }
}
