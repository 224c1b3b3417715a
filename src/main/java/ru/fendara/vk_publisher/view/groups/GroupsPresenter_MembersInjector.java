/*
 * Injects the fields GroupsPresenter inherits by passing a BillingManager provider to
 * DrawerPresenter's injector, since GroupsPresenter declares no injected fields of its own.
 */
package ru.fendara.vk_publisher.view.groups;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter_MembersInjector;

public final class GroupsPresenter_MembersInjector implements MembersInjector<GroupsPresenter> {
  private final Provider<BillingManager> helperProvider;

  public GroupsPresenter_MembersInjector(Provider<BillingManager> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<GroupsPresenter> create(
      Provider<BillingManager> helperProvider) {
    return new GroupsPresenter_MembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(GroupsPresenter instance) {
    // A null presenter fails fast before delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DrawerPresenter_MembersInjector.injectMembers(instance, helperProvider);
  }
}
