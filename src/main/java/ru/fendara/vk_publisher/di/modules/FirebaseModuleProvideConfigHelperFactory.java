package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;

public final class FirebaseModuleProvideConfigHelperFactory
    implements b.a.b_2<RemoteConfigManager> {
  private final FirebaseModule module;
  private final javax.a.a_2<FirebaseRemoteConfig> remoteConfig;
  private final javax.a.a_2<PreferenceStore> preferenceStore;
  private final javax.a.a_2<Context> context;

  public FirebaseModuleProvideConfigHelperFactory(
      FirebaseModule module,
      javax.a.a_2<FirebaseRemoteConfig> remoteConfig,
      javax.a.a_2<PreferenceStore> preferenceStore,
      javax.a.a_2<Context> context) {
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
  public RemoteConfigManager a() {
    return provideConfigHelper();
  }

  public RemoteConfigManager provideConfigHelper() {
    return b.a.d_2.a(
        module.provideConfigHelper(remoteConfig.a(), preferenceStore.a(), context.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<RemoteConfigManager> create(
      FirebaseModule module,
      javax.a.a_2<FirebaseRemoteConfig> remoteConfig,
      javax.a.a_2<PreferenceStore> preferenceStore,
      javax.a.a_2<Context> context) {
    return new FirebaseModuleProvideConfigHelperFactory(module, remoteConfig, preferenceStore, context);
  }
}
