/*
 * Adapts PreferencesModule.providePreferences to Dagger's Factory interface. On each get() it
 * returns the "app-prefs.xml" SharedPreferences of the module's Context.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.SharedPreferences;

public final class PreferencesModuleProvidePreferencesFactory
    implements dagger.internal.Factory<SharedPreferences> {
  private final PreferencesModule module;

  public PreferencesModuleProvidePreferencesFactory(PreferencesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences();
  }

  public SharedPreferences providePreferences() {
    // Android returns the same SharedPreferences object for the same file name within a process,
    // so repeated calls see shared data.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SharedPreferences> create(PreferencesModule module) {
    return new PreferencesModuleProvidePreferencesFactory(module);
  }
}
