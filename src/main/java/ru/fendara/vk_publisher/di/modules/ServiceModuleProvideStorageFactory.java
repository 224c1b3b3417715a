/*
 * Adapts ServiceModule.provideStorage to Dagger's Factory interface, so each get() yields a new
 * AnalyticsTracker bound to the module's Context.
 */
package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class ServiceModuleProvideStorageFactory implements dagger.internal.Factory<AnalyticsTracker> {
  private final ServiceModule module;

  public ServiceModuleProvideStorageFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    return provideStorage();
  }

  public AnalyticsTracker provideStorage() {
    // A null tracker from the module is turned into a NullPointerException carrying the message
    // below.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AnalyticsTracker> create(ServiceModule module) {
    return new ServiceModuleProvideStorageFactory(module);
  }
}
