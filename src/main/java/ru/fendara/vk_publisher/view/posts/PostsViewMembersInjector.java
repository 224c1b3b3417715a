/*
 * Injects a FilterDialogFragment by handing the stored EmptyPresenter provider to
 * DialogInjector.injectPresenter; create is a static shortcut for the constructor.
 */
package ru.fendara.vk_publisher.view.posts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.DialogInjector;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;

public final class PostsViewMembersInjector implements MembersInjector<FilterDialogFragment> {
  private final Provider<EmptyPresenter> viewProvider;

  public PostsViewMembersInjector(Provider<EmptyPresenter> viewProvider) {
    // The assert checks only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<FilterDialogFragment> create(
      Provider<EmptyPresenter> viewProvider) {
    return new PostsViewMembersInjector(viewProvider);
  }

  @Override
  public void injectMembers(FilterDialogFragment instance) {
    // A null fragment fails here with a descriptive NullPointerException before the provider is
    // passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DialogInjector.injectPresenter(instance, viewProvider);
  }
}
