package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class PresenterModuleProvideSessionManagerFactory
    implements b.a.b_2<VkSessionManager> {
  private final PresenterModule module;
  private final javax.a.a_2<Context> context;
  private final javax.a.a_2<BillingManager> billingManager;
  private final javax.a.a_2<AnalyticsTracker> analyticsTracker;

  public PresenterModuleProvideSessionManagerFactory(
      PresenterModule module,
      javax.a.a_2<Context> context,
      javax.a.a_2<BillingManager> billingManager,
      javax.a.a_2<AnalyticsTracker> analyticsTracker) {
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
    assert billingManager != null;
    this.billingManager = billingManager;
    assert analyticsTracker != null;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public VkSessionManager a() {
    return provideSessionManager();
  }

  public VkSessionManager provideSessionManager() {
    return b.a.d_2.a(
        module.provideSessionManager(context.a(), billingManager.a(), analyticsTracker.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<VkSessionManager> create(
      PresenterModule module,
      javax.a.a_2<Context> context,
      javax.a.a_2<BillingManager> billingManager,
      javax.a.a_2<AnalyticsTracker> analyticsTracker) {
    return new PresenterModuleProvideSessionManagerFactory(
        module, context, billingManager, analyticsTracker);
  }
}
