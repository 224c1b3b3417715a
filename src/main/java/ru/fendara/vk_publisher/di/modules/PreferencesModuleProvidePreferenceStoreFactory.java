/*
 * Adapts PreferencesModule.providePreferenceStore to Dagger's Factory interface. Each get()
 * obtains SharedPreferences from its provider and has the module wrap them in a new
 * PreferenceStore.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.SharedPreferences;

import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class PreferencesModuleProvidePreferenceStoreFactory
    implements dagger.internal.Factory<PreferenceStore> {
  private final PreferencesModule module;
  private final javax.inject.Provider<SharedPreferences> preferences;

  public PreferencesModuleProvidePreferenceStoreFactory(
      PreferencesModule module, javax.inject.Provider<SharedPreferences> preferences) {
    assert module != null;
    this.module = module;
    assert preferences != null;
    this.preferences = preferences;
  }

  @Override
  public PreferenceStore get() {
    return providePreferenceStore();
  }

  public PreferenceStore providePreferenceStore() {
    // Nothing is cached here, so two get() calls return two PreferenceStore objects even when both
    // wrap the same SharedPreferences. A null result raises a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePreferenceStore(preferences.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PreferenceStore> create(
      PreferencesModule module, javax.inject.Provider<SharedPreferences> preferences) {
    return new PreferencesModuleProvidePreferenceStoreFactory(module, preferences);
  }
}
