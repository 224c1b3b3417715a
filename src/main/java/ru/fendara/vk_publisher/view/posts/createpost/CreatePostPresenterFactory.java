/*
 * Dagger factory for CreatePostPresenter. It holds one provider per constructor argument and one
 * members injector. Each get() call asks every provider for a value, passes the five values by
 * position to the constructor, then runs the members injector on the new instance and returns it.
 * Because the arguments are matched by position, the field order must match the constructor's
 * parameter order.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class CreatePostPresenterFactory
    implements Factory<CreatePostPresenter> {
  /**
   * Runs after construction to fill injected fields that the constructor does not set.
   */
  private final MembersInjector<CreatePostPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  /**
   * The field name does not match its type. It supplies the PreferenceStore argument, the third
   * constructor parameter.
   */
  private final Provider<PreferenceStore> groupRepositoryProvider;

  /**
   * Supplies the BillingManager argument, the fourth constructor parameter.
   */
  private final Provider<BillingManager> preferencesProvider;

  private final Provider<AnalyticsTracker> messengerProvider;

  public CreatePostPresenterFactory(
      MembersInjector<CreatePostPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<PreferenceStore> groupRepositoryProvider,
      Provider<BillingManager> preferencesProvider,
      Provider<AnalyticsTracker> messengerProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // accepted and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
    assert groupRepositoryProvider != null;
    this.groupRepositoryProvider = groupRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert messengerProvider != null;
    this.messengerProvider = messengerProvider;
  }

  @Override
  public CreatePostPresenter get() {
    // Each provider is asked for a value in constructor order. Whether the values are new or
    // shared depends on their bindings.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CreatePostPresenter(
            contextProvider.get(),
            postRepositoryProvider.get(),
            groupRepositoryProvider.get(),
            preferencesProvider.get(),
            messengerProvider.get()));
  }

  /**
   * A static entry point that is the same as calling the constructor.
   */
  public static Factory<CreatePostPresenter> create(
      MembersInjector<CreatePostPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<PreferenceStore> groupRepositoryProvider,
      Provider<BillingManager> preferencesProvider,
      Provider<AnalyticsTracker> messengerProvider) {
    return new CreatePostPresenterFactory(
        membersInjector,
        contextProvider,
        postRepositoryProvider,
        groupRepositoryProvider,
        preferencesProvider,
        messengerProvider);
  }
}
