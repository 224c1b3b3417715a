package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;

public final class PresenterModuleProvideAppRepositoryFactory implements b.a.b_2<PostRepository> {
  private final PresenterModule module;
  private final javax.a.a_2<RealmRepository> realmRepository;
  private final javax.a.a_2<VkDataSource> vkDataSource;
  private final javax.a.a_2<CacheProvider> cacheProvider;
  private final javax.a.a_2<FirebaseGroupStore> firebaseGroupStore;

  public PresenterModuleProvideAppRepositoryFactory(
      PresenterModule module,
      javax.a.a_2<RealmRepository> realmRepository,
      javax.a.a_2<VkDataSource> vkDataSource,
      javax.a.a_2<CacheProvider> cacheProvider,
      javax.a.a_2<FirebaseGroupStore> firebaseGroupStore) {
    assert module != null;
    this.module = module;
    assert realmRepository != null;
    this.realmRepository = realmRepository;
    assert vkDataSource != null;
    this.vkDataSource = vkDataSource;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert firebaseGroupStore != null;
    this.firebaseGroupStore = firebaseGroupStore;
  }

  @Override
  public PostRepository a() {
    return provideAppRepository();
  }

  public PostRepository provideAppRepository() {
    return b.a.d_2.a(
        module.provideAppRepository(
            realmRepository.a(), vkDataSource.a(), cacheProvider.a(), firebaseGroupStore.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<PostRepository> create(
      PresenterModule module,
      javax.a.a_2<RealmRepository> realmRepository,
      javax.a.a_2<VkDataSource> vkDataSource,
      javax.a.a_2<CacheProvider> cacheProvider,
      javax.a.a_2<FirebaseGroupStore> firebaseGroupStore) {
    return new PresenterModuleProvideAppRepositoryFactory(
        module, realmRepository, vkDataSource, cacheProvider, firebaseGroupStore);
  }
}
