/*
 * Adapts AppModule.provideContext to Dagger's Factory interface. It returns the same App object on
 * every get() call and fails with a NullPointerException if the module yields null.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

public final class AppModuleProvideContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public AppModuleProvideContextFactory(AppModule module) {
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Context> create(AppModule module) {
    return new AppModuleProvideContextFactory(module);
  }
}
