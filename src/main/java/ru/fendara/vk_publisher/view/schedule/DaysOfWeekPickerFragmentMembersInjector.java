/*
 * Gives a DaysOfWeekPickerFragment its TimesPickerPresenter. create wraps the provider, and
 * injectMembers rejects a null fragment with NullPointerException, then passes the fragment and
 * provider to DialogInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.schedule;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.DialogInjector;

public final class DaysOfWeekPickerFragmentMembersInjector
    implements MembersInjector<DaysOfWeekPickerFragment> {

  private final Provider<TimesPickerPresenter> presenterProvider;

  public DaysOfWeekPickerFragmentMembersInjector(Provider<TimesPickerPresenter> presenterProvider) {
    // Only checked when assertions are enabled; otherwise a null provider is stored as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DaysOfWeekPickerFragment> create(
      Provider<TimesPickerPresenter> presenterProvider) {
    return new DaysOfWeekPickerFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DaysOfWeekPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DialogInjector.injectPresenter(instance, presenterProvider);
  }
}
