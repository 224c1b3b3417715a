package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class ServiceModuleProvideStorageFactory implements b.a.b_2<AnalyticsTracker> {
  private final ServiceModule module;

  public ServiceModuleProvideStorageFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsTracker a() {
    return provideStorage();
  }

  public AnalyticsTracker provideStorage() {
    return b.a.d_2.a(
        module.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<AnalyticsTracker> create(ServiceModule module) {
    return new ServiceModuleProvideStorageFactory(module);
  }
}
