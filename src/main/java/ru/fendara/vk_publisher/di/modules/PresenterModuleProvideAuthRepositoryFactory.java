package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;

public final class PresenterModuleProvideAuthRepositoryFactory implements b.a.b_2<CacheProvider> {
  private final PresenterModule module;
  private final javax.a.a_2<PreferenceStore> preferenceStore;
  private final javax.a.a_2<VkDataSource> vkDataSource;

  public PresenterModuleProvideAuthRepositoryFactory(
      PresenterModule module,
      javax.a.a_2<PreferenceStore> preferenceStore,
      javax.a.a_2<VkDataSource> vkDataSource) {
    assert module != null;
    this.module = module;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
    assert vkDataSource != null;
    this.vkDataSource = vkDataSource;
  }

  @Override
  public CacheProvider a() {
    return provideAuthRepository();
  }

  public CacheProvider provideAuthRepository() {
    return b.a.d_2.a(
        module.provideAuthRepository(preferenceStore.a(), vkDataSource.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<CacheProvider> create(
      PresenterModule module,
      javax.a.a_2<PreferenceStore> preferenceStore,
      javax.a.a_2<VkDataSource> vkDataSource) {
    return new PresenterModuleProvideAuthRepositoryFactory(module, preferenceStore, vkDataSource);
  }
}
