package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class FirebaseModuleProvideRemoteConfigFactory implements b.a.b_2<FirebaseGroupStore> {
  private final FirebaseModule module;
  private final javax.a.a_2<PreferenceStore> preferenceStore;

  public FirebaseModuleProvideRemoteConfigFactory(
      FirebaseModule module, javax.a.a_2<PreferenceStore> preferenceStore) {
    assert module != null;
    this.module = module;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public FirebaseGroupStore a() {
    return provideRemoteConfig();
  }

  public FirebaseGroupStore provideRemoteConfig() {
    return b.a.d_2.a(
        module.provideRemoteConfig(preferenceStore.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<FirebaseGroupStore> create(
      FirebaseModule module, javax.a.a_2<PreferenceStore> preferenceStore) {
    return new FirebaseModuleProvideRemoteConfigFactory(module, preferenceStore);
  }
}
