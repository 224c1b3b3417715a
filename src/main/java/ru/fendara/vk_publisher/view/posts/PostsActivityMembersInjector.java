/*
 * Fills the injected members of a PostsActivity from five providers held since construction.
 * injectMembers rejects a null activity, then passes the presenter provider to
 * ActivityInjector.injectPresenter and the other four providers, in constructor order, to the
 * static helpers of DrawerActivity_MembersInjector. The providers are passed along rather than
 * resolved here, so each helper decides when to call get. create is a static shortcut for the
 * constructor that returns the interface type.
 */
package ru.fendara.vk_publisher.view.posts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity_MembersInjector;

public final class PostsActivityMembersInjector implements MembersInjector<PostsActivity> {
  private final Provider<PostsPresenter> postsPresenterProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<VkSessionManager> postsServiceProvider;

  private final Provider<RemoteConfigManager> settingsProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  /**
   * Each assert runs only when assertions are enabled; with them off, a null provider is stored as
   * is and this constructor raises no error.
   */
  public PostsActivityMembersInjector(
      Provider<PostsPresenter> postsPresenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<VkSessionManager> postsServiceProvider,
      Provider<RemoteConfigManager> settingsProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    assert postsPresenterProvider != null;
    this.postsPresenterProvider = postsPresenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert postsServiceProvider != null;
    this.postsServiceProvider = postsServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Returns a fresh injector on each call; nothing is cached.
   */
  public static MembersInjector<PostsActivity> create(
      Provider<PostsPresenter> postsPresenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<VkSessionManager> postsServiceProvider,
      Provider<RemoteConfigManager> settingsProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new PostsActivityMembersInjector(
        postsPresenterProvider,
        preferencesProvider,
        postsServiceProvider,
        settingsProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(PostsActivity instance) {
    // A null activity fails at once with a descriptive NullPointerException instead of failing
    // inside one of the helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectPresenter(instance, postsPresenterProvider);
    DrawerActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
    DrawerActivity_MembersInjector.injectSession(instance, postsServiceProvider);
    DrawerActivity_MembersInjector.injectAnalytics(instance, settingsProvider);
    DrawerActivity_MembersInjector.injectImageLoader(instance, analyticsProvider);
  }
}
