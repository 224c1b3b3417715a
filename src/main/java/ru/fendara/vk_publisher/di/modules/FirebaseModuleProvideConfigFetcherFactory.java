/*
 * Adapts FirebaseModule.provideConfigFetcher to Dagger's Factory interface. At each get() call it
 * pulls the FirebaseRemoteConfigSettings from its provider and passes them to the module.
 */
package ru.fendara.vk_publisher.di.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class FirebaseModuleProvideConfigFetcherFactory
    implements dagger.internal.Factory<FirebaseRemoteConfig> {
  private final FirebaseModule module;
  private final javax.inject.Provider<FirebaseRemoteConfigSettings> settings;

  public FirebaseModuleProvideConfigFetcherFactory(
      FirebaseModule module, javax.inject.Provider<FirebaseRemoteConfigSettings> settings) {
    assert module != null;
    this.module = module;
    assert settings != null;
    this.settings = settings;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideConfigFetcher();
  }

  /**
   * The settings are fetched before the module runs, so a failure in the settings provider stops
   * the call before getInstance is reached. A null FirebaseRemoteConfig from the module becomes a
   * NullPointerException.
   */
  public FirebaseRemoteConfig provideConfigFetcher() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideConfigFetcher(settings.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<FirebaseRemoteConfig> create(
      FirebaseModule module, javax.inject.Provider<FirebaseRemoteConfigSettings> settings) {
    return new FirebaseModuleProvideConfigFetcherFactory(module, settings);
  }
}
