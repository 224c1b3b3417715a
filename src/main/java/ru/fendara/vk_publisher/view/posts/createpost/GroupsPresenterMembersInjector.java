/*
 * Members injector for GroupsPresenter. The presenter adds no injected fields of its own, so
 * injection goes to DrawerPresenter_MembersInjector with the BillingManager provider, which fills
 * the inherited fields. A null instance is rejected with NullPointerException.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter_MembersInjector;

public final class GroupsPresenterMembersInjector implements MembersInjector<GroupsPresenter> {
  /**
   * Supplies BillingManager despite the field name.
   */
  private final Provider<BillingManager> settingsProvider;

  public GroupsPresenterMembersInjector(Provider<BillingManager> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(GroupsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DrawerPresenter_MembersInjector.injectMembers(instance, settingsProvider);
  }

  public static MembersInjector<GroupsPresenter> create(Provider<BillingManager> settingsProvider) {
    return new GroupsPresenterMembersInjector(settingsProvider);
  }
}
