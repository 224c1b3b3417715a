package ru.fendara.vk_publisher.di.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class FirebaseModuleProvideConfigFetcherFactory
    implements b.a.b_2<FirebaseRemoteConfig> {
  private final FirebaseModule module;
  private final javax.a.a_2<FirebaseRemoteConfigSettings> settings;

  public FirebaseModuleProvideConfigFetcherFactory(
      FirebaseModule module, javax.a.a_2<FirebaseRemoteConfigSettings> settings) {
    assert module != null;
    this.module = module;
    assert settings != null;
    this.settings = settings;
  }

  @Override
  public FirebaseRemoteConfig a() {
    return provideConfigFetcher();
  }

  public FirebaseRemoteConfig provideConfigFetcher() {
    return b.a.d_2.a(
        module.provideConfigFetcher(settings.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<FirebaseRemoteConfig> create(
      FirebaseModule module, javax.a.a_2<FirebaseRemoteConfigSettings> settings) {
    return new FirebaseModuleProvideConfigFetcherFactory(module, settings);
  }
}
