/*
 * Dagger factory that builds an EmptyPresenter on each get call and runs the given members
 * injector on it before returning it.
 */
package ru.fendara.vk_publisher.view.base.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory<EmptyPresenter> {
  private final MembersInjector<EmptyPresenter> presenterProvider;

  public PresenterFactory(MembersInjector<EmptyPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EmptyPresenter get() {
    // Each call yields a new instance, so callers never share a presenter through this factory.
    return MembersInjectors.injectMembers(presenterProvider, new EmptyPresenter());
  }

  public static Factory<EmptyPresenter> create(MembersInjector<EmptyPresenter> presenterProvider) {
    return new PresenterFactory(presenterProvider);
  }
}
