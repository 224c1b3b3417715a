/*
 * Sets the presenter on a ScheduleActivity by passing the activity and a presenter provider to
 * ActivityInjector.injectPresenter. The provider is held from construction, and injectMembers
 * rejects a null activity with a NullPointerException before delegating.
 */
package ru.fendara.vk_publisher.view.schedule;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {

  private final Provider<ScheduleListPresenter> presenterProvider;

  public ScheduleActivity_MembersInjector(Provider<ScheduleListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScheduleActivity> create(
      Provider<ScheduleListPresenter> presenterProvider) {
    return new ScheduleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScheduleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider, not a presenter, is passed on, so ActivityInjector decides when get is called.
    ActivityInjector.injectPresenter(instance, presenterProvider);
  }
}
