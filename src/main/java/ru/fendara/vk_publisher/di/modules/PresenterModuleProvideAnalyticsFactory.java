package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.cache.VkDataSource;

public final class PresenterModuleProvideAnalyticsFactory implements b.a.b_2<VkDataSource> {
  private final PresenterModule module;
  private final javax.a.a_2<Context> context;

  public PresenterModuleProvideAnalyticsFactory(
      PresenterModule module, javax.a.a_2<Context> context) {
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
  }

  @Override
  public VkDataSource a() {
    return provideAnalytics();
  }

  public VkDataSource provideAnalytics() {
    return b.a.d_2.a(
        module.provideAnalytics(context.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<VkDataSource> create(
      PresenterModule module, javax.a.a_2<Context> context) {
    return new PresenterModuleProvideAnalyticsFactory(module, context);
  }
}
