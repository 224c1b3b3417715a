/*
 * Fills a DrawerActivity's dependency fields from five javax.inject Providers, as Dagger's
 * MembersInjector for that activity. The constructor stores the providers; injectMembers rejects a
 * null target, passes the presenter provider to ActivityInjector.injectPresenter, then calls get()
 * on each remaining provider and assigns the result to its field. The static inject methods each
 * set one field from a given provider, without building an injector.
 */
package ru.fendara.vk_publisher.view.drawer;

import android.databinding.ViewDataBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class DrawerActivity_MembersInjector<
        B extends ViewDataBinding, V extends DrawerPresenter>
    implements MembersInjector<DrawerActivity<B, V>> {
  private Provider<V> presenterProvider;

  private Provider<PreferenceStore> preferencesProvider;

  private Provider<VkSessionManager> sessionProvider;

  /**
   * Despite its name, this supplies the RemoteConfigManager that lands in the activity's analytics
   * field.
   */
  private Provider<RemoteConfigManager> analyticsProvider;

  /**
   * Supplies the AnalyticsTracker that is stored in the imageLoader field.
   */
  private Provider<AnalyticsTracker> imageLoaderProvider;

  public DrawerActivity_MembersInjector(
      Provider<V> presenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<VkSessionManager> sessionProvider,
      Provider<RemoteConfigManager> analyticsProvider,
      Provider<AnalyticsTracker> imageLoaderProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(DrawerActivity<B, V> instance) {
    // Checked before any provider is touched, so no dependency is requested for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter goes through the shared ActivityInjector helper rather than a direct field
    // assignment like the four below.
    ActivityInjector.injectPresenter(instance, presenterProvider);
    // get() runs on every injection; whether it yields a new or shared object is decided by the
    // provider.
    instance.preferences = preferencesProvider.get();
    instance.session = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check, so a null instance fails at the
   * assignment instead.
   */
  public static <
          B extends ViewDataBinding, V extends DrawerPresenter>
      void injectPreferences(
          DrawerActivity<B, V> instance, Provider<PreferenceStore> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static <
          B extends ViewDataBinding, V extends DrawerPresenter>
      void injectSession(
          DrawerActivity<B, V> instance, Provider<VkSessionManager> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static <
          B extends ViewDataBinding, V extends DrawerPresenter>
      void injectAnalytics(
          DrawerActivity<B, V> instance, Provider<RemoteConfigManager> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static <
          B extends ViewDataBinding, V extends DrawerPresenter>
      void injectImageLoader(
          DrawerActivity<B, V> instance, Provider<AnalyticsTracker> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }
}
