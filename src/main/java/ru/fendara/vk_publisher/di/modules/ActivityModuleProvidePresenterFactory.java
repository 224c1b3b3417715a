package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.view.presenter.FragmentSource;

public final class ActivityModuleProvidePresenterFactory implements b.a.b_2<FragmentSource> {
  private final ActivityModule module;

  public ActivityModuleProvidePresenterFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentSource a() {
    return providePresenter();
  }

  public FragmentSource providePresenter() {
    return b.a.d_2.a(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<FragmentSource> create(ActivityModule module) {
    return new ActivityModuleProvidePresenterFactory(module);
  }
}
