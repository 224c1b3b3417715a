/*
 * Builds ScheduleListPresenter instances. Each get pulls a Context, PreferenceStore,
 * PostRepository and BillingManager from their providers, passes them to the constructor in that
 * order, and runs the members injector on the new presenter before returning it. Because the
 * constructor calls BillingManager.checkSubscription and reads USE_SCHEDULE_PREF, every get
 * performs that check and that read at creation time.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.utils.BillingManager;

public final class ScheduleListPresenter_Factory implements Factory<ScheduleListPresenter> {
  private final MembersInjector<ScheduleListPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<PostRepository> repositoryProvider;

  private final Provider<BillingManager> accountCheckerProvider;

  public ScheduleListPresenter_Factory(
      MembersInjector<ScheduleListPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<BillingManager> accountCheckerProvider) {
    // The asserts guard against null providers only when assertions are enabled; otherwise a null
    // provider would only fail when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert accountCheckerProvider != null;
    this.accountCheckerProvider = accountCheckerProvider;
  }

  @Override
  public ScheduleListPresenter get() {
    // Every call creates a fresh presenter, so its useSchedule reflects the subscription and
    // preference state at the moment of that call.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ScheduleListPresenter(
            contextProvider.get(),
            preferencesProvider.get(),
            repositoryProvider.get(),
            accountCheckerProvider.get()));
  }

  public static Factory<ScheduleListPresenter> create(
      MembersInjector<ScheduleListPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<BillingManager> accountCheckerProvider) {
    return new ScheduleListPresenter_Factory(
        membersInjector,
        contextProvider,
        preferencesProvider,
        repositoryProvider,
        accountCheckerProvider);
  }
}
