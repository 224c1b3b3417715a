/*
 * Dagger factory for GroupsPresenter. Each get() builds a new presenter from the two provider
 * values, passed by position, then runs the members injector on it to fill the fields the
 * constructor does not set. The static create method is the same as calling the constructor.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class GroupsPresenterFactory implements Factory<GroupsPresenter> {
  private final MembersInjector<GroupsPresenter> membersInjector;

  private final Provider<PostRepository> postRepositoryProvider;

  /**
   * Supplies the PreferenceStore, the second constructor argument, despite the field name.
   */
  private final Provider<PreferenceStore> groupRepositoryProvider;

  public GroupsPresenterFactory(
      MembersInjector<GroupsPresenter> membersInjector,
      Provider<PostRepository> postRepositoryProvider,
      Provider<PreferenceStore> groupRepositoryProvider) {
    // The null checks only run when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
    assert groupRepositoryProvider != null;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupsPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new GroupsPresenter(
            postRepositoryProvider.get(), groupRepositoryProvider.get()));
  }

  public static Factory<GroupsPresenter> create(
      MembersInjector<GroupsPresenter> membersInjector,
      Provider<PostRepository> postRepositoryProvider,
      Provider<PreferenceStore> groupRepositoryProvider) {
    return new GroupsPresenterFactory(
        membersInjector, postRepositoryProvider, groupRepositoryProvider);
  }
}
