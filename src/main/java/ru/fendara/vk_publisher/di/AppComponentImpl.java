package ru.fendara.vk_publisher.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;
import ru.fendara.vk_publisher.di2.AnalyticsProvider;
import ru.fendara.vk_publisher.di2.ApiClientProvider;
import ru.fendara.vk_publisher.di2.AppConfigModule;
import ru.fendara.vk_publisher.di2.AuthStorage;
import ru.fendara.vk_publisher.di2.ConnectivityModule;
import ru.fendara.vk_publisher.di2.ContextModule;
import ru.fendara.vk_publisher.di2.ContextProvider;
import ru.fendara.vk_publisher.di2.CredentialsProvider;
import ru.fendara.vk_publisher.di2.DatabaseProvider;
import ru.fendara.vk_publisher.di2.FirebaseProvider;
import ru.fendara.vk_publisher.di2.ListenerProvider;
import ru.fendara.vk_publisher.di2.NetworkModule;
import ru.fendara.vk_publisher.di2.RepositoryProvider;
import ru.fendara.vk_publisher.di2.SchedulerModule;
import ru.fendara.vk_publisher.di2.SessionProvider;
import ru.fendara.vk_publisher.di2.SharedPreferencesProvider;
import ru.fendara.vk_publisher.di2.StorageModule;
import ru.fendara.vk_publisher.di2.StorageProvider;
import ru.fendara.vk_publisher.di2.UseCaseProvider;
import ru.fendara.vk_publisher.di2.ViewModelProvider;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.settings.SettingsActivity;
import ru.fendara.vk_publisher.view.settings.SettingsModule;

public final class AppComponentImpl implements AppComponent {
  private Provider<Context> context;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<PreferenceStore> sessionStore;

  private Provider<RealmRepository> vkApiService;

  private Provider<VkDataSource> tokenStore;

  private Provider<CacheProvider> draftDao;

  private Provider<FirebaseGroupStore> authStore;

  private Provider<PostRepository> configStore;

  private Provider<BillingManager> networkUtils;

  private Provider<AnalyticsTracker> connectivityMonitor;

  private Provider<AuthStorage> vkClient;

  private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings> firebaseRemoteConfig;

  private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> firebaseAnalytics;

  private Provider<RemoteConfigManager> eventBus;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private AppComponentImpl(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    this.context = b.a.a_2.a(ContextProvider.create(builder.contextModule));

    this.sharedPreferences =
        b.a.a_2.a(SharedPreferencesProvider.create(builder.storageModule));

    this.sessionStore =
        b.a.a_2.a(
            CredentialsProvider.create(builder.storageModule, sharedPreferences));

    this.vkApiService =
        b.a.a_2.a(
            ApiClientProvider.create(
                builder.apiModule, sessionStore));

    this.tokenStore =
        b.a.a_2.a(
            DatabaseProvider.create(builder.apiModule, context));

    this.draftDao =
        b.a.a_2.a(
            StorageProvider.create(
                builder.apiModule, sessionStore, tokenStore));

    this.authStore =
        SessionProvider.create(
            builder.schedulerModule, sessionStore);

    this.configStore =
        b.a.a_2.a(
            RepositoryProvider.create(
                builder.apiModule,
                vkApiService,
                tokenStore,
                draftDao,
                authStore));

    this.networkUtils =
        b.a.a_2.a(
            UseCaseProvider.create(
                builder.apiModule,
                context,
                authStore,
                configStore,
                sessionStore));

    this.connectivityMonitor =
        b.a.a_2.a(ConnectivityModule.create(builder.appConfigModule));

    this.vkClient =
        b.a.a_2.a(
            ViewModelProvider.create(
                builder.apiModule,
                context,
                networkUtils,
                connectivityMonitor));

    this.firebaseRemoteConfig =
        FirebaseProvider.create(builder.schedulerModule);

    this.firebaseAnalytics =
        AnalyticsProvider.create(
            builder.schedulerModule, firebaseRemoteConfig);

    this.eventBus =
        ListenerProvider.create(
            builder.schedulerModule,
            firebaseAnalytics,
            sessionStore,
            context);

    this.settingsActivityInjector =
        SettingsModule.create(
            vkClient, connectivityMonitor, sessionStore);
  }

  @Override
  public Context getAppContext() {
    return context.get();
  }

  @Override
  public PreferenceStore getPreferenceStore() {
    return sessionStore.get();
  }

  @Override
  public PostRepository getPostRepository() {
    return configStore.get();
  }

  @Override
  public FirebaseGroupStore getFirebaseGroupStore() {
    return authStore.get();
  }

  @Override
  public BillingManager getUtils() {
    return networkUtils.get();
  }

  @Override
  public AuthStorage getAuthStorage() {
    return vkClient.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return connectivityMonitor.get();
  }

  @Override
  public RemoteConfigManager getRemoteConfigManager() {
    return eventBus.get();
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityInjector.injectMembers(activity);
  }

  public static final class AppComponentBuilder {
    private ContextModule contextModule;

    private StorageModule storageModule;

    private NetworkModule apiModule;

    private SchedulerModule schedulerModule;

    private AppConfigModule appConfigModule;

    private AppComponentBuilder() {}

    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(
            ContextModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        throw new IllegalStateException(
            StorageModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(
            NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        throw new IllegalStateException(
            SchedulerModule.class.getCanonicalName() + " must be set");
      }
      if (appConfigModule == null) {
        throw new IllegalStateException(
            AppConfigModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public AppComponentBuilder setContextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public AppComponentBuilder setApiModule(NetworkModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponentBuilder setSchedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public AppComponentBuilder setStorageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public AppComponentBuilder setAppConfigModule(AppConfigModule appConfigModule) {
      this.appConfigModule = Preconditions.checkNotNull(appConfigModule);
      return this;
    }
  }
}
