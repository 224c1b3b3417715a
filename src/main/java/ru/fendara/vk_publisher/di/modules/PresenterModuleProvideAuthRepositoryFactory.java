package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;

/**
 * Builds a new CacheProvider on each get() from the preference store and the VK data source.
 * Whether calls share those depends on how the providers are scoped.
 */
public final class PresenterModuleProvideAuthRepositoryFactory implements dagger.internal.Factory<CacheProvider> {
  private final PresenterModule module;
  private final javax.inject.Provider<PreferenceStore> preferenceStore;
  private final javax.inject.Provider<VkDataSource> vkDataSource;

  public PresenterModuleProvideAuthRepositoryFactory(
      PresenterModule module,
      javax.inject.Provider<PreferenceStore> preferenceStore,
      javax.inject.Provider<VkDataSource> vkDataSource) {
    assert module != null;
    this.module = module;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
    assert vkDataSource != null;
    this.vkDataSource = vkDataSource;
  }

  @Override
  public CacheProvider get() {
    return provideAuthRepository();
  }

  /**
   * The preference store is resolved before the data source. A null CacheProvider throws
   * NullPointerException.
   */
  public CacheProvider provideAuthRepository() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideAuthRepository(preferenceStore.get(), vkDataSource.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<CacheProvider> create(
      PresenterModule module,
      javax.inject.Provider<PreferenceStore> preferenceStore,
      javax.inject.Provider<VkDataSource> vkDataSource) {
    return new PresenterModuleProvideAuthRepositoryFactory(module, preferenceStore, vkDataSource);
  }
}
