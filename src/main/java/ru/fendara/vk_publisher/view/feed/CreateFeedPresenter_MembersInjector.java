/*
 * Fills CreateFeedPresenter's inherited members by passing its single BillingManager provider to
 * DrawerPresenter_MembersInjector.
 */
package ru.fendara.vk_publisher.view.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter_MembersInjector;

public final class CreateFeedPresenter_MembersInjector implements MembersInjector<CreateFeedPresenter> {
  private final Provider<BillingManager> permissionCheckerProvider;

  public CreateFeedPresenter_MembersInjector(Provider<BillingManager> permissionCheckerProvider) {
    assert permissionCheckerProvider != null;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static MembersInjector<CreateFeedPresenter> create(Provider<BillingManager> permissionCheckerProvider) {
    return new CreateFeedPresenter_MembersInjector(permissionCheckerProvider);
  }

  @Override
  public void injectMembers(CreateFeedPresenter instance) {
    // A null presenter is rejected with an explicit NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All injection is delegated to the DrawerPresenter helper, since this presenter declares no
    // injectable fields of its own.
    DrawerPresenter_MembersInjector.injectMembers(instance, permissionCheckerProvider);
  }
}
