/*
 * Members injector for PostViewHolder. It rejects a null holder with NullPointerException and
 * passes the view model provider to ViewHolderInjector, which sets the holder's view model. The
 * static create method is the same as calling the constructor.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;

public final class PostViewHolderMembersInjector implements MembersInjector<PostViewHolder> {
  private final Provider<PostViewModel> viewModelProvider;

  public PostViewHolderMembersInjector(Provider<PostViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(PostViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ViewHolderInjector.inject(instance, viewModelProvider);
  }

  public static MembersInjector<PostViewHolder> create(Provider<PostViewModel> viewModelProvider) {
    return new PostViewHolderMembersInjector(viewModelProvider);
  }
}
