/*
 * Sets the TimesPickerPresenter on a TimesPickerFragment by passing the fragment and the presenter
 * provider to DialogInjector.injectPresenter. injectMembers throws NullPointerException for a null
 * fragment; the provider is only checked by an assert, active only when assertions are enabled.
 */
package ru.fendara.vk_publisher.view.schedule;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.DialogInjector;

public final class TimesPickerFragment_MembersInjector
    implements MembersInjector<TimesPickerFragment> {

  private final Provider<TimesPickerPresenter> presenterProvider;

  public TimesPickerFragment_MembersInjector(Provider<TimesPickerPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TimesPickerFragment> create(
      Provider<TimesPickerPresenter> presenterProvider) {
    return new TimesPickerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TimesPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DialogInjector.injectPresenter(instance, presenterProvider);
  }
}
