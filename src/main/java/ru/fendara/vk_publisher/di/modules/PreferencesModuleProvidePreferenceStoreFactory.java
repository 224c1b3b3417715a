package ru.fendara.vk_publisher.di.modules;

import android.content.SharedPreferences;

import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class PreferencesModuleProvidePreferenceStoreFactory
    implements b.a.b_2<PreferenceStore> {
  private final PreferencesModule module;
  private final javax.a.a_2<SharedPreferences> preferences;

  public PreferencesModuleProvidePreferenceStoreFactory(
      PreferencesModule module, javax.a.a_2<SharedPreferences> preferences) {
    assert module != null;
    this.module = module;
    assert preferences != null;
    this.preferences = preferences;
  }

  @Override
  public PreferenceStore a() {
    return providePreferenceStore();
  }

  public PreferenceStore providePreferenceStore() {
    return b.a.d_2.a(
        module.providePreferenceStore(preferences.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<PreferenceStore> create(
      PreferencesModule module, javax.a.a_2<SharedPreferences> preferences) {
    return new PreferencesModuleProvidePreferenceStoreFactory(module, preferences);
  }
}
