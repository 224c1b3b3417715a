/*
 * Adapts PresenterModule.provideAnalytics to Dagger's Factory interface. Each get() asks its
 * provider for a Context and returns a new VkDataSource built from it.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.cache.VkDataSource;

public final class PresenterModuleProvideAnalyticsFactory implements dagger.internal.Factory<VkDataSource> {
  private final PresenterModule module;
  private final javax.inject.Provider<Context> context;

  public PresenterModuleProvideAnalyticsFactory(
      PresenterModule module, javax.inject.Provider<Context> context) {
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
  }

  @Override
  public VkDataSource get() {
    return provideAnalytics();
  }

  public VkDataSource provideAnalytics() {
    // The Context comes from the injected provider, not from the module's own field. Which context
    // the data source holds therefore depends on how that provider is bound. A null result raises
    // a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideAnalytics(context.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<VkDataSource> create(
      PresenterModule module, javax.inject.Provider<Context> context) {
    return new PresenterModuleProvideAnalyticsFactory(module, context);
  }
}
