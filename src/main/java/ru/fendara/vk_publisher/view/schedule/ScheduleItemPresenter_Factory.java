/*
 * Builds SchedulePresenter instances. Each get call pulls a Context, a PostRepository and a
 * PreferenceStore from their providers and constructs the presenter with them in that order. It
 * then runs the supplied members injector on the new presenter before returning it. The static
 * create method only wraps the constructor, so both paths yield the same kind of factory.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.PostRepository;

public final class ScheduleItemPresenter_Factory implements Factory<SchedulePresenter> {
  private final MembersInjector<SchedulePresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PostRepository> repositoryProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  public ScheduleItemPresenter_Factory(
      MembersInjector<SchedulePresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and only fails when get dereferences it.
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
  public SchedulePresenter get() {
    // A new presenter is built on every call; whether its dependencies are shared depends on how
    // their providers are scoped.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SchedulePresenter(
            contextProvider.get(), repositoryProvider.get(), preferencesProvider.get()));
  }

  public static Factory<SchedulePresenter> create(
      MembersInjector<SchedulePresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new ScheduleItemPresenter_Factory(
        membersInjector, contextProvider, repositoryProvider, preferencesProvider);
  }
}
