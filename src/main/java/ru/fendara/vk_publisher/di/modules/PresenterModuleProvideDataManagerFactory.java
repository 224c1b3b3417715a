package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;

public final class PresenterModuleProvideDataManagerFactory implements b.a.b_2<BillingManager> {
  private final PresenterModule module;
  private final javax.a.a_2<Context> context;
  private final javax.a.a_2<FirebaseGroupStore> firebaseGroupStore;
  private final javax.a.a_2<PostRepository> postRepository;
  private final javax.a.a_2<PreferenceStore> preferenceStore;

  public PresenterModuleProvideDataManagerFactory(
      PresenterModule module,
      javax.a.a_2<Context> context,
      javax.a.a_2<FirebaseGroupStore> firebaseGroupStore,
      javax.a.a_2<PostRepository> postRepository,
      javax.a.a_2<PreferenceStore> preferenceStore) {
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
    assert firebaseGroupStore != null;
    this.firebaseGroupStore = firebaseGroupStore;
    assert postRepository != null;
    this.postRepository = postRepository;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public BillingManager a() {
    return provideDataManager();
  }

  public BillingManager provideDataManager() {
    return b.a.d_2.a(
        module.provideDataManager(
            context.a(), firebaseGroupStore.a(), postRepository.a(), preferenceStore.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<BillingManager> create(
      PresenterModule module,
      javax.a.a_2<Context> context,
      javax.a.a_2<FirebaseGroupStore> firebaseGroupStore,
      javax.a.a_2<PostRepository> postRepository,
      javax.a.a_2<PreferenceStore> preferenceStore) {
    return new PresenterModuleProvideDataManagerFactory(
        module, context, firebaseGroupStore, postRepository, preferenceStore);
  }
}
