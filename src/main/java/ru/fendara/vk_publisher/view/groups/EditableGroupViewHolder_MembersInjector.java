/*
 * Fills an EditableGroupViewHolder's presenter from a Provider by delegating to
 * ViewHolderInjector. create is a static shortcut for the constructor.
 */
package ru.fendara.vk_publisher.view.groups;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;

public final class EditableGroupViewHolder_MembersInjector implements MembersInjector<EditableGroupViewHolder> {
  private final Provider<GroupPresenter> presenterProvider;

  public EditableGroupViewHolder_MembersInjector(Provider<GroupPresenter> presenterProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditableGroupViewHolder> create(
      Provider<GroupPresenter> presenterProvider) {
    return new EditableGroupViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditableGroupViewHolder instance) {
    // A null holder fails fast here before it reaches the shared injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ViewHolderInjector.inject(instance, presenterProvider);
  }
}
