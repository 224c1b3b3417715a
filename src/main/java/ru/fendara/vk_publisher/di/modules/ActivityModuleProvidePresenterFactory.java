/*
 * Adapts ActivityModule.providePresenter to Dagger's Factory interface. Nothing is cached here, so
 * every get() call yields a new FragmentHolder built around the module's activity.
 */
package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.view.presenter.FragmentSource;

public final class ActivityModuleProvidePresenterFactory implements dagger.internal.Factory<FragmentSource> {
  private final ActivityModule module;

  public ActivityModuleProvidePresenterFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentSource get() {
    return providePresenter();
  }

  /**
   * A null result is turned into a NullPointerException carrying the message below, so callers of
   * get() never receive null.
   */
  public FragmentSource providePresenter() {
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<FragmentSource> create(ActivityModule module) {
    return new ActivityModuleProvidePresenterFactory(module);
  }
}
