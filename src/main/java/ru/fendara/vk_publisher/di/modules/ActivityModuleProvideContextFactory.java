/*
 * Adapts ActivityModule.provideContext to Dagger's Factory interface. Each get() calls the module
 * again and throws a NullPointerException with the message below if the module returns null.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

public final class ActivityModuleProvideContextFactory implements dagger.internal.Factory<Context> {
  private final ActivityModule module;

  public ActivityModuleProvideContextFactory(ActivityModule module) {
    // This check runs only when the JVM has assertions enabled; without them, a null module fails
    // later, inside provideContext.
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

  public static dagger.internal.Factory<Context> create(ActivityModule module) {
    return new ActivityModuleProvideContextFactory(module);
  }
}
