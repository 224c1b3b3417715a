/*
 * Builds PrimaryPostsPresenter instances for dependency injection. Each get call reads all four
 * providers anew and passes the values to the constructor in order: context, repository, the
 * BillingManager from connectivityProvider, and preferences. It then runs the members injector on
 * the new presenter and returns it. create is a static shortcut for the constructor.
 */
package ru.fendara.vk_publisher.view.posts;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;

public final class PrimaryPostsPresenterFactory implements Factory<PrimaryPostsPresenter> {
  private final MembersInjector<PrimaryPostsPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PostRepository> repositoryProvider;

  private final Provider<BillingManager> connectivityProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  public PrimaryPostsPresenterFactory(
      MembersInjector<PrimaryPostsPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<BillingManager> connectivityProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // The asserts check only when assertions are enabled; otherwise a null is stored and surfaces
    // as a NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrimaryPostsPresenter get() {
    // Nothing is cached, so every call creates a new presenter; the members injector runs only
    // after the constructor has set its fields.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PrimaryPostsPresenter(
            contextProvider.get(),
            repositoryProvider.get(),
            connectivityProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Returns the new factory as the Factory interface type.
   */
  public static Factory<PrimaryPostsPresenter> create(
      MembersInjector<PrimaryPostsPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> repositoryProvider,
      Provider<BillingManager> connectivityProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new PrimaryPostsPresenterFactory(
        membersInjector,
        contextProvider,
        repositoryProvider,
        connectivityProvider,
        preferencesProvider);
  }
}
