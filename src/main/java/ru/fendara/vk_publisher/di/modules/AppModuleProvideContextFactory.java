package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

public final class AppModuleProvideContextFactory implements b.a.b_2<Context> {
  private final AppModule module;

  public AppModuleProvideContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context a() {
    return provideContext();
  }

  public Context provideContext() {
    return b.a.d_2.a(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<Context> create(AppModule module) {
    return new AppModuleProvideContextFactory(module);
  }
}
