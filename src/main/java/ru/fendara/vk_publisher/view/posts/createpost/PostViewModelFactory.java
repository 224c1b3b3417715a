/*
 * Dagger factory for PostViewModel. Each get() creates a new view model with its package-private
 * constructor, then runs the members injector on it. The static create method is the same as
 * calling the constructor.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PostViewModelFactory implements Factory<PostViewModel> {
  private final MembersInjector<PostViewModel> membersInjector;

  public PostViewModelFactory(MembersInjector<PostViewModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostViewModel get() {
    return MembersInjectors.injectMembers(membersInjector, new PostViewModel());
  }

  public static Factory<PostViewModel> create(MembersInjector<PostViewModel> membersInjector) {
    return new PostViewModelFactory(membersInjector);
  }
}
