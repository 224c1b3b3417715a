package ru.fendara.vk_publisher.di.modules;

import android.content.SharedPreferences;

public final class PreferencesModuleProvidePreferencesFactory
    implements b.a.b_2<SharedPreferences> {
  private final PreferencesModule module;

  public PreferencesModuleProvidePreferencesFactory(PreferencesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences a() {
    return providePreferences();
  }

  public SharedPreferences providePreferences() {
    return b.a.d_2.a(
        module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<SharedPreferences> create(PreferencesModule module) {
    return new PreferencesModuleProvidePreferencesFactory(module);
  }
}
