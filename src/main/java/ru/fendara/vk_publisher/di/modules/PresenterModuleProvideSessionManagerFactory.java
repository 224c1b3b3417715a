/*
 * Adapts PresenterModule.provideSessionManager to Dagger's Factory interface. Each get() obtains a
 * Context, a BillingManager and an AnalyticsTracker from its providers and lets the module
 * construct a VkSessionManager. That constructor starts VK token tracking and logs an app-opened
 * event.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public final class PresenterModuleProvideSessionManagerFactory
    implements dagger.internal.Factory<VkSessionManager> {
  private final PresenterModule module;
  private final javax.inject.Provider<Context> context;
  private final javax.inject.Provider<BillingManager> billingManager;
  private final javax.inject.Provider<AnalyticsTracker> analyticsTracker;

  public PresenterModuleProvideSessionManagerFactory(
      PresenterModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<BillingManager> billingManager,
      javax.inject.Provider<AnalyticsTracker> analyticsTracker) {
    // These asserts are checked only when assertions are enabled.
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
  public VkSessionManager get() {
    return provideSessionManager();
  }

  public VkSessionManager provideSessionManager() {
    // No caching happens here, so every get() creates a new VkSessionManager. Each one repeats the
    // startup work, including starting its own token tracker and sending another analytics event.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideSessionManager(context.get(), billingManager.get(), analyticsTracker.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<VkSessionManager> create(
      PresenterModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<BillingManager> billingManager,
      javax.inject.Provider<AnalyticsTracker> analyticsTracker) {
    return new PresenterModuleProvideSessionManagerFactory(
        module, context, billingManager, analyticsTracker);
  }
}
