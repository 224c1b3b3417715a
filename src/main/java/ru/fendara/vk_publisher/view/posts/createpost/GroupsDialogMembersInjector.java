/*
 * Injects the presenter into a GroupsDialog. It rejects a null instance with NullPointerException
 * and hands the presenter provider to DialogInjector, which sets the field.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.DialogInjector;

/**
 * create() is the same as calling the constructor. Assertions in the constructor only check for
 * null when the JVM has them enabled.
 */
public final class GroupsDialogMembersInjector implements MembersInjector<GroupsDialog> {
  private final Provider<GroupsPresenter> presenterProvider;

  public GroupsDialogMembersInjector(Provider<GroupsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GroupsDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DialogInjector.injectPresenter(instance, presenterProvider);
  }

  public static MembersInjector<GroupsDialog> create(Provider<GroupsPresenter> presenterProvider) {
    return new GroupsDialogMembersInjector(presenterProvider);
  }
}
