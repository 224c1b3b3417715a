/*
 * Dagger members injector that sets DrawerPresenter's BillingManager field from a provider, either
 * through the instance method or through the static helper.
 */
package ru.fendara.vk_publisher.view.drawer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.utils.BillingManager;

public final class DrawerPresenter_MembersInjector<V extends DrawerView>
    implements MembersInjector<DrawerPresenter<V>> {
  private Provider<BillingManager> cacheProvider;

  @Override
  public void injectMembers(DrawerPresenter<V> instance) {
    // Rejects null before calling the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userCache = cacheProvider.get();
  }

  public static <V extends DrawerView> void injectMembers(
      DrawerPresenter<V> instance, Provider<BillingManager> cacheProvider) {
    instance.userCache = cacheProvider.get();
  }
}
