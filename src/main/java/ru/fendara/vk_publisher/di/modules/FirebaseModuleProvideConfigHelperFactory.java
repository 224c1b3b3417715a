/*
 * Adapts FirebaseModule.provideConfigHelper to Dagger's Factory interface. It keeps one provider
 * per argument. On every get() it asks each provider for its value in the order remote config,
 * preference store, context, and hands the three to the module, which builds a new
 * RemoteConfigManager.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;

public final class FirebaseModuleProvideConfigHelperFactory
    implements dagger.internal.Factory<RemoteConfigManager> {
  private final FirebaseModule module;
  private final javax.inject.Provider<FirebaseRemoteConfig> remoteConfig;
  private final javax.inject.Provider<PreferenceStore> preferenceStore;
  private final javax.inject.Provider<Context> context;

  public FirebaseModuleProvideConfigHelperFactory(
      FirebaseModule module,
      javax.inject.Provider<FirebaseRemoteConfig> remoteConfig,
      javax.inject.Provider<PreferenceStore> preferenceStore,
      javax.inject.Provider<Context> context) {
    // Each assert guards one constructor argument but runs only with assertions enabled. Without
    // them, a null provider is stored and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert remoteConfig != null;
    this.remoteConfig = remoteConfig;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
    assert context != null;
    this.context = context;
  }

  @Override
  public RemoteConfigManager get() {
    return provideConfigHelper();
  }

  public RemoteConfigManager provideConfigHelper() {
    // Java evaluates arguments left to right, so a failing remoteConfig provider stops the call
    // before the other two providers are asked.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideConfigHelper(remoteConfig.get(), preferenceStore.get(), context.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RemoteConfigManager> create(
      FirebaseModule module,
      javax.inject.Provider<FirebaseRemoteConfig> remoteConfig,
      javax.inject.Provider<PreferenceStore> preferenceStore,
      javax.inject.Provider<Context> context) {
    return new FirebaseModuleProvideConfigHelperFactory(module, remoteConfig, preferenceStore, context);
  }
}
