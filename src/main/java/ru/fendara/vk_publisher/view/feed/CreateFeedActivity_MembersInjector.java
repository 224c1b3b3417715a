/*
 * Fills a CreateFeedActivity's injectable members from seven providers: the presenter, four
 * members declared on DrawerActivity, and the activity's own groupsPresenter and
 * permissionChecker. The providers are stored once at construction and queried on every
 * injectMembers call, so each injection gets whatever instances the providers hand out at that
 * moment.
 */
package ru.fendara.vk_publisher.view.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity_MembersInjector;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;

public final class CreateFeedActivity_MembersInjector implements MembersInjector<CreateFeedActivity> {
  private final Provider<CreateFeedPresenter> presenterProvider;

  private final Provider<PreferenceStore> repositoryProvider;

  private final Provider<VkSessionManager> settingsProvider;

  /**
   * Supplies a RemoteConfigManager, which injectMembers passes to
   * DrawerActivity_MembersInjector.injectAnalytics.
   */
  private final Provider<RemoteConfigManager> imageLoaderProvider;

  /**
   * Supplies an AnalyticsTracker, which injectMembers passes to
   * DrawerActivity_MembersInjector.injectImageLoader.
   */
  private final Provider<AnalyticsTracker> eventBusProvider;

  private final Provider<GroupsPresenter> groupsPresenterProvider;

  private final Provider<BillingManager> permissionCheckerProvider;

  public CreateFeedActivity_MembersInjector(
      Provider<CreateFeedPresenter> presenterProvider,
      Provider<PreferenceStore> repositoryProvider,
      Provider<VkSessionManager> settingsProvider,
      Provider<RemoteConfigManager> imageLoaderProvider,
      Provider<AnalyticsTracker> eventBusProvider,
      Provider<GroupsPresenter> groupsPresenterProvider,
      Provider<BillingManager> permissionCheckerProvider) {
    // Assertions run only when enabled; otherwise a null provider is stored and fails with a
    // NullPointerException at its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert groupsPresenterProvider != null;
    this.groupsPresenterProvider = groupsPresenterProvider;
    assert permissionCheckerProvider != null;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  /**
   * A static entry point that just forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<CreateFeedActivity> create(
      Provider<CreateFeedPresenter> presenterProvider,
      Provider<PreferenceStore> repositoryProvider,
      Provider<VkSessionManager> settingsProvider,
      Provider<RemoteConfigManager> imageLoaderProvider,
      Provider<AnalyticsTracker> eventBusProvider,
      Provider<GroupsPresenter> groupsPresenterProvider,
      Provider<BillingManager> permissionCheckerProvider) {
    return new CreateFeedActivity_MembersInjector(
        presenterProvider,
        repositoryProvider,
        settingsProvider,
        imageLoaderProvider,
        eventBusProvider,
        groupsPresenterProvider,
        permissionCheckerProvider);
  }

  @Override
  public void injectMembers(CreateFeedActivity instance) {
    // A null target is rejected up front instead of failing partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled first through the base-class helpers, then this activity's two
    // package-private fields are assigned directly.
    ActivityInjector.injectPresenter(instance, presenterProvider);
    DrawerActivity_MembersInjector.injectPreferences(instance, repositoryProvider);
    DrawerActivity_MembersInjector.injectSession(instance, settingsProvider);
    DrawerActivity_MembersInjector.injectAnalytics(instance, imageLoaderProvider);
    DrawerActivity_MembersInjector.injectImageLoader(instance, eventBusProvider);
    instance.groupsPresenter = groupsPresenterProvider.get();
    instance.permissionChecker = permissionCheckerProvider.get();
  }
}
