/*
 * Supplies CalendarPresenter instances to Dagger. Each get() builds a fresh presenter with its
 * no-argument constructor, then runs the members injector on it, so its injected fields are set
 * before anyone receives it.
 */
package ru.fendara.vk_publisher.view.calendar;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CalendarPresenterFactory implements Factory<CalendarPresenter> {
    private final MembersInjector<CalendarPresenter> membersInjector;

    public CalendarPresenterFactory(MembersInjector<CalendarPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public CalendarPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new CalendarPresenter());
    }

    public static Factory<CalendarPresenter> create(MembersInjector<CalendarPresenter> membersInjector) {
        return new CalendarPresenterFactory(membersInjector);
    }
}
