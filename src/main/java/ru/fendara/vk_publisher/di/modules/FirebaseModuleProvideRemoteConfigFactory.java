/*
 * Adapts FirebaseModule.provideRemoteConfig to Dagger's Factory interface. Each get() reads a
 * PreferenceStore from its provider and returns a new FirebaseGroupStore built on it.
 */
package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class FirebaseModuleProvideRemoteConfigFactory implements dagger.internal.Factory<FirebaseGroupStore> {
  private final FirebaseModule module;
  private final javax.inject.Provider<PreferenceStore> preferenceStore;

  public FirebaseModuleProvideRemoteConfigFactory(
      FirebaseModule module, javax.inject.Provider<PreferenceStore> preferenceStore) {
    assert module != null;
    this.module = module;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public FirebaseGroupStore get() {
    return provideRemoteConfig();
  }

  public FirebaseGroupStore provideRemoteConfig() {
    // The preference store is requested from the provider on every call. Whether the returned
    // stores share one PreferenceStore therefore depends on how that provider is scoped.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideRemoteConfig(preferenceStore.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<FirebaseGroupStore> create(
      FirebaseModule module, javax.inject.Provider<PreferenceStore> preferenceStore) {
    return new FirebaseModuleProvideRemoteConfigFactory(module, preferenceStore);
  }
}
