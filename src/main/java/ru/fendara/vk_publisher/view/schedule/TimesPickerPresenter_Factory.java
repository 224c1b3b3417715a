/*
 * Builds TimesPickerPresenter instances. Each get takes a Context, PostRepository and
 * PreferenceStore from their providers, constructs the presenter and runs the members injector on
 * it before returning it. Because the constructor calls getScheduleItems and reads
 * USE_SCHEDULE_PREF, every get does both, and the item list a presenter works with is the one
 * fetched at that moment.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.PostRepository;

public final class TimesPickerPresenter_Factory implements Factory<TimesPickerPresenter> {
  private final MembersInjector<TimesPickerPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PostRepository> repositoryProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  public TimesPickerPresenter_Factory(
      MembersInjector<TimesPickerPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // These asserts only check the providers when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TimesPickerPresenter get() {
    // The argument order follows this constructor, repository before preferences, which differs
    // from ScheduleListPresenter's constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TimesPickerPresenter(
            contextProvider.get(), repositoryProvider.get(), preferencesProvider.get()));
  }

  public static Factory<TimesPickerPresenter> create(
      MembersInjector<TimesPickerPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new TimesPickerPresenter_Factory(
        membersInjector, contextProvider, repositoryProvider, preferencesProvider);
  }
}
