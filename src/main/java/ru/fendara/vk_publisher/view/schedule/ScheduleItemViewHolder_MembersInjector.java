/*
 * Sets the SchedulePresenter on a ScheduleItemViewHolder by handing the holder and the presenter
 * provider to ViewHolderInjector.inject. A null holder is rejected with a NullPointerException;
 * the provider itself is only checked by an assert, which runs only with assertions enabled.
 */
package ru.fendara.vk_publisher.view.schedule;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;

public final class ScheduleItemViewHolder_MembersInjector
    implements MembersInjector<ScheduleItemViewHolder> {

  private final Provider<SchedulePresenter> presenterProvider;

  public ScheduleItemViewHolder_MembersInjector(Provider<SchedulePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScheduleItemViewHolder> create(
      Provider<SchedulePresenter> presenterProvider) {
    return new ScheduleItemViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScheduleItemViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ViewHolderInjector.inject(instance, presenterProvider);
  }
}
