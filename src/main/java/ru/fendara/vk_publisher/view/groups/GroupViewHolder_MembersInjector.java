/*
 * Fills a GroupViewHolder's presenter from a Provider through the shared ViewHolderInjector, so
 * the holder gets it at injection time rather than through its constructor.
 */
package ru.fendara.vk_publisher.view.groups;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;

public final class GroupViewHolder_MembersInjector implements MembersInjector<GroupViewHolder> {
  private final Provider<GroupPresenter> presenterProvider;

  public GroupViewHolder_MembersInjector(Provider<GroupPresenter> presenterProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider is kept as
    // it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GroupViewHolder> create(Provider<GroupPresenter> presenterProvider) {
    return new GroupViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GroupViewHolder instance) {
    // A null holder fails fast instead of being passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ViewHolderInjector.inject(instance, presenterProvider);
  }
}
