/*
 * Injects a FeedViewHolder's presenter from a FeedItemPresenter provider and delegates the
 * assignment to ViewHolderInjector.
 */
package ru.fendara.vk_publisher.view.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;

public final class FeedViewHolder_MembersInjector implements MembersInjector<FeedViewHolder> {
  private final Provider<FeedItemPresenter> presenterProvider;

  public FeedViewHolder_MembersInjector(Provider<FeedItemPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedViewHolder> create(Provider<FeedItemPresenter> presenterProvider) {
    return new FeedViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedViewHolder instance) {
    // A null holder is rejected with an explicit NullPointerException before any provider is
    // queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call goes through the provider, so every holder receives whatever presenter the
    // provider supplies.
    ViewHolderInjector.inject(instance, presenterProvider);
  }
}
