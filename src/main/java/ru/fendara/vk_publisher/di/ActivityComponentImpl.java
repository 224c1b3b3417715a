/*
 * Implements ActivityComponent by wiring Dagger Provider and MembersInjector objects once, in the
 * constructor, after which each getter and inject method only delegates to one field. App-wide
 * services are not built here: each comes from a small Factory that asks the parent AppComponent
 * on every get() and rejects null. The activity context, the FragmentSource and every presenter
 * are wrapped in DoubleCheck, so one component instance hands out the same object each time.
 * Instances come only from Builder.build, which demands both an ActivityModule and an
 * AppComponent.
 */
package ru.fendara.vk_publisher.di;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.ActivityModule;
import ru.fendara.vk_publisher.di.modules.ActivityModuleProvideContextFactory;
import ru.fendara.vk_publisher.di.modules.ActivityModuleProvidePresenterFactory;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.presenter.FragmentSource;
import ru.fendara.vk_publisher.view.calendar.CalendarActivity;
import ru.fendara.vk_publisher.view.calendar.CalendarActivityMembersInjector;
import ru.fendara.vk_publisher.view.calendar.CalendarPresenter;
import ru.fendara.vk_publisher.view.calendar.CalendarPresenterFactory;
import ru.fendara.vk_publisher.view.calendar.CalendarPresenterMembersInjector;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivityMembersInjector;
import ru.fendara.vk_publisher.view.dashboard.DashboardPresenter;
import ru.fendara.vk_publisher.view.dashboard.DashboardPresenter_Factory;
import ru.fendara.vk_publisher.view.dashboard.DashboardPresenterMembersInjector;
import ru.fendara.vk_publisher.view.feed.CreateFeedActivity;
import ru.fendara.vk_publisher.view.feed.CreateFeedActivity_MembersInjector;
import ru.fendara.vk_publisher.view.feed.CreateFeedPresenter;
import ru.fendara.vk_publisher.view.feed.CreateFeedPresenter_Factory;
import ru.fendara.vk_publisher.view.feed.CreateFeedPresenter_MembersInjector;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter_Factory;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter_MembersInjector;
import ru.fendara.vk_publisher.view.groups.MyGroupsActivity;
import ru.fendara.vk_publisher.view.groups.MyGroupsActivityMembersInjector;
import ru.fendara.vk_publisher.view.help.HelpActivity;
import ru.fendara.vk_publisher.view.help.HelpActivityMembersInjector;
import ru.fendara.vk_publisher.view.help.HelpPresenter;
import ru.fendara.vk_publisher.view.help.HelpPresenterFactory;
import ru.fendara.vk_publisher.view.login.LoginActivity;
import ru.fendara.vk_publisher.view.login.LoginActivityMembersInjector;
import ru.fendara.vk_publisher.view.login.LoginPresenter;
import ru.fendara.vk_publisher.view.login.LoginPresenterFactory;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivityMembersInjector;
import ru.fendara.vk_publisher.view.posts.PostsPresenter;
import ru.fendara.vk_publisher.view.posts.PostsPresenterFactory;
import ru.fendara.vk_publisher.view.posts.PostsPresenterMembersInjector;
import ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter;
import ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenterFactory;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity_MembersInjector;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenterFactory;
import ru.fendara.vk_publisher.view.posts.post.FullViewActivity;
import ru.fendara.vk_publisher.view.posts.post.FullViewActivityMembersInjector;
import ru.fendara.vk_publisher.view.schedule.ScheduleActivity;
import ru.fendara.vk_publisher.view.schedule.ScheduleActivity_MembersInjector;
import ru.fendara.vk_publisher.view.schedule.ScheduleListPresenter;
import ru.fendara.vk_publisher.view.schedule.ScheduleListPresenter_Factory;
import ru.fendara.vk_publisher.view.settings.SettingsActivity;
import ru.fendara.vk_publisher.view.settings.SettingsModule;
import ru.fendara.vk_publisher.view.sign.SignActivity;
import ru.fendara.vk_publisher.view.sign.SignActivityMembersInjector;
import ru.fendara.vk_publisher.view.sign.SignViewModel;
import ru.fendara.vk_publisher.view.sign.SignViewModelFactory;
import ru.fendara.vk_publisher.view.sign.SignViewModelMembersInjector;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivity;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivityMembersInjector;
import ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter;
import ru.fendara.vk_publisher.view.subscription.SubscriptionPresenterFactory;
import ru.fendara.vk_publisher.view.subscription.SubscriptionPresenterMembersInjector;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetActivity_MembersInjector;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetPresenter;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetPresenter_Factory;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetPresenter_MembersInjector;
import ru.fendara.vk_publisher.view.watermark.WaterMarksActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarksActivity_MembersInjector;
import ru.fendara.vk_publisher.view.watermark.WaterMarksPresenter;
import ru.fendara.vk_publisher.view.watermark.WaterMarksPresenter_Factory;
import ru.fendara.vk_publisher.view.watermark.WaterMarksPresenter_MembersInjector;

public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Memoized presenter consumed only by the FullViewActivity injector.
     */
    private Provider<TertiaryPostsPresenter> tertiaryPostsPresenterProvider;

    private Provider<PostsPresenter> postsPresenterProvider;

    private MembersInjector<PostsPresenter> postsPresenterInjector;

    private MembersInjector<PostsActivity> postsActivityInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private MembersInjector<LoginActivity> loginActivityInjector;

    private MembersInjector<CalendarPresenter> calendarPresenterInjector;

    private Provider<CalendarPresenter> calendarPresenterProvider;

    private MembersInjector<CalendarActivity> calendarActivityInjector;

    private Provider<ScheduleListPresenter> scheduleListPresenterProvider;

    private MembersInjector<ScheduleActivity> scheduleActivityInjector;

    private MembersInjector<SignViewModel> signViewModelInjector;

    private Provider<SignViewModel> signViewModelProvider;

    private MembersInjector<SignActivity> signActivityInjector;

    private MembersInjector<WaterMarksPresenter> waterMarksPresenterInjector;

    private Provider<WaterMarksPresenter> waterMarksPresenterProvider;

    private MembersInjector<WaterMarksActivity> waterMarksActivityInjector;

    private MembersInjector<SubscriptionPresenter> subscriptionPresenterInjector;

    private Provider<SubscriptionPresenter> subscriptionPresenterProvider;

    private MembersInjector<SubscriptionActivity> subscriptionActivityInjector;

    private MembersInjector<WaterMarkSetPresenter> waterMarkSetPresenterInjector;

    private Provider<WaterMarkSetPresenter> waterMarkSetPresenterProvider;

    private MembersInjector<WaterMarkSetActivity> waterMarkSetActivityInjector;

    /**
     * Delegates to the parent on each get(); schedule and tertiary presenters receive this
     * application context rather than the activity one.
     */
    private Provider<Context> appContextProvider;

    private Provider<PreferenceStore> preferenceStoreProvider;

    private Provider<PostRepository> postRepositoryProvider;

    private Provider<FirebaseGroupStore> firebaseGroupStoreProvider;

    /**
     * Filled from the parent's getUtils, which is what yields the BillingManager.
     */
    private Provider<BillingManager> billingManagerProvider;

    /**
     * Filled from the parent's getAuthStorage, which yields the VkSessionManager.
     */
    private Provider<VkSessionManager> authStorageProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<RemoteConfigManager> remoteConfigManagerProvider;

    /**
     * Built locally from the delegating providers, so injecting SettingsActivity through this
     * component does not call the parent's inject.
     */
    private MembersInjector<SettingsActivity> settingsActivityInjector;

    /**
     * Wrapped in DoubleCheck, so getActivityContext and every presenter built with it see one
     * Context per component instance.
     */
    private Provider<Context> activityContextProvider;

    /**
     * Memoized like the activity context and created from the same ActivityModule held by the
     * builder.
     */
    private Provider<FragmentSource> fragmentSourceProvider;

    private MembersInjector<CreateFeedPresenter> createFeedPresenterInjector;

    private Provider<CreateFeedPresenter> createFeedPresenterProvider;

    private MembersInjector<GroupsPresenter> groupsPresenterInjector;

    /**
     * One memoized GroupsPresenter that both the CreateFeedActivity and MyGroupsActivity injectors
     * draw from.
     */
    private Provider<GroupsPresenter> groupsPresenterProvider;

    private MembersInjector<CreateFeedActivity> createFeedActivityInjector;

    private Provider<CreatePostPresenter> createPostPresenterProvider;

    private MembersInjector<CreatePostActivity> createPostActivityInjector;

    private MembersInjector<DashboardPresenter> dashboardPresenterInjector;

    private Provider<DashboardPresenter> dashboardPresenterProvider;

    private MembersInjector<DashboardActivity> dashboardActivityInjector;

    private Provider<HelpPresenter> helpPresenterProvider;

    private MembersInjector<HelpActivity> helpActivityInjector;

    private MembersInjector<MyGroupsActivity> myGroupsActivityInjector;

    private MembersInjector<FullViewActivity> fullViewActivityInjector;

    /**
     * Private, so the only way in is Builder.build, which has already rejected a missing module or
     * parent.
     */
    private ActivityComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a new, empty Builder, and builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters throughout: each create call receives the current value of a provider field,
     * so a provider must be assigned before any injector or factory that takes it, or that
     * consumer would hold null.
     */
    private void initialize(final Builder builder) {
        //Данные с AppComponent
        this.appContextProvider =
                new Factory<Context>() {
                    // The parent reference is copied from the builder when the factory is created,
                    // so later get() calls do not depend on the builder.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Context get() {
                        // Not wrapped in DoubleCheck, so every get() calls the parent again; a
                        // null result throws NullPointerException with this message instead of
                        // being handed to a consumer.
                        return Preconditions.checkNotNull(
                                appComponent.getAppContext(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.preferenceStoreProvider =
                new Factory<PreferenceStore>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PreferenceStore get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.postRepositoryProvider =
                new Factory<PostRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PostRepository get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPostRepository(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.firebaseGroupStoreProvider =
                new Factory<FirebaseGroupStore>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public FirebaseGroupStore get() {
                        return Preconditions.checkNotNull(
                                appComponent.getFirebaseGroupStore(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The parent's getUtils is the source of the BillingManager.
        this.billingManagerProvider =
                new Factory<BillingManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public BillingManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The parent's getAuthStorage is the source of the VkSessionManager.
        this.authStorageProvider =
                new Factory<VkSessionManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public VkSessionManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getAuthStorage(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.analyticsTrackerProvider =
                new Factory<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public AnalyticsTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.remoteConfigManagerProvider =
                new Factory<RemoteConfigManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RemoteConfigManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getRemoteConfigManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Uses the session, analytics and preference providers assigned just above, so it has to
        // stay after them.
        this.settingsActivityInjector =
                SettingsModule.create(authStorageProvider, analyticsTrackerProvider, preferenceStoreProvider);

        //Инициализация данных активности
        this.activityContextProvider =
                DoubleCheck.provider(ActivityModuleProvideContextFactory.create(builder.activityModule));

        // Like the activity context just above, it is built from builder.activityModule and
        // memoized per component.
        this.fragmentSourceProvider =
                DoubleCheck.provider(ActivityModuleProvidePresenterFactory.create(builder.activityModule));

        //Presenters
        this.createFeedPresenterInjector =
                CreateFeedPresenter_MembersInjector.create(billingManagerProvider);

        // The factory receives the members injector created on the previous statement together
        // with the repository and preference providers, and DoubleCheck keeps one presenter per
        // component.
        this.createFeedPresenterProvider =
                DoubleCheck.provider(
                        CreateFeedPresenter_Factory.create(
                                createFeedPresenterInjector, postRepositoryProvider, preferenceStoreProvider));

        // Its only injected member source is billing, like the feed presenter's injector.
        this.groupsPresenterInjector = GroupsPresenter_MembersInjector.create(billingManagerProvider);

        // Shared below by two activity injectors, so it must exist before both.
        this.groupsPresenterProvider =
                DoubleCheck.provider(
                        GroupsPresenter_Factory.create(
                                groupsPresenterInjector, postRepositoryProvider, preferenceStoreProvider));

        //Injectors
        this.createFeedActivityInjector =
                CreateFeedActivity_MembersInjector.create(
                        createFeedPresenterProvider,
                        preferenceStoreProvider,
                        authStorageProvider,
                        remoteConfigManagerProvider,
                        analyticsTrackerProvider,
                        groupsPresenterProvider,
                        billingManagerProvider);


        // MembersInjectors.noOp() means no field injection after construction; this presenter
        // takes the activity context, not the application one.
        this.createPostPresenterProvider =
                DoubleCheck.provider(
                        CreatePostPresenterFactory.create(
                                MembersInjectors.noOp(),
                                activityContextProvider,
                                postRepositoryProvider,
                                preferenceStoreProvider,
                                billingManagerProvider,
                                analyticsTrackerProvider));

        // Needs createPostPresenterProvider from the previous statement.
        this.createPostActivityInjector =
                CreatePostActivity_MembersInjector.create(
                        createPostPresenterProvider, billingManagerProvider, analyticsTrackerProvider, preferenceStoreProvider);

        // Injects billing into the dashboard presenter after its factory constructs it.
        this.dashboardPresenterInjector =
                DashboardPresenterMembersInjector.create(billingManagerProvider);

        // Also takes analytics, which the posts and groups presenter factories do not.
        this.dashboardPresenterProvider =
                DoubleCheck.provider(
                        DashboardPresenter_Factory.create(
                                dashboardPresenterInjector, postRepositoryProvider, preferenceStoreProvider, analyticsTrackerProvider));

        // Same service set as the posts injector, with the dashboard presenter in place of the
        // posts one.
        this.dashboardActivityInjector =
                DashboardActivityMembersInjector.create(
                        dashboardPresenterProvider,
                        preferenceStoreProvider,
                        authStorageProvider,
                        remoteConfigManagerProvider,
                        analyticsTrackerProvider);

        // The help presenter has no dependencies and no field injection.
        this.helpPresenterProvider = DoubleCheck.provider(HelpPresenterFactory.create(MembersInjectors.noOp()));

        this.helpActivityInjector = HelpActivityMembersInjector.create(helpPresenterProvider);

        // Reuses groupsPresenterProvider, so within one component this screen gets the same
        // GroupsPresenter as CreateFeedActivity.
        this.myGroupsActivityInjector = MyGroupsActivityMembersInjector.create(
                groupsPresenterProvider, preferenceStoreProvider,
                authStorageProvider, remoteConfigManagerProvider, analyticsTrackerProvider,
                billingManagerProvider);

        // Injects billing into the posts presenter after construction.
        this.postsPresenterInjector = PostsPresenterMembersInjector.create(billingManagerProvider);

        this.postsPresenterProvider =

                DoubleCheck.provider(
                        PostsPresenterFactory.create(postsPresenterInjector, postRepositoryProvider,
                                preferenceStoreProvider));
        // Depends on postsPresenterProvider, assigned in the statement above it.
        this.postsActivityInjector =
                PostsActivityMembersInjector.create(
                        postsPresenterProvider, preferenceStoreProvider,
                        authStorageProvider, remoteConfigManagerProvider, analyticsTrackerProvider);

        // No field injection; everything the login presenter needs arrives through its factory.
        this.loginPresenterProvider =
                DoubleCheck.provider(
                        LoginPresenterFactory.create(MembersInjectors.noOp(),
                                postRepositoryProvider, analyticsTrackerProvider, authStorageProvider));

        // The login screen receives only its presenter.
        this.loginActivityInjector = LoginActivityMembersInjector.create(loginPresenterProvider);

        // The calendar presenter gets the repository only through field injection; its factory
        // takes nothing but this injector.
        this.calendarPresenterInjector =
                CalendarPresenterMembersInjector.create(postRepositoryProvider);

        // Takes only the injector built on the previous statement.
        this.calendarPresenterProvider =
                DoubleCheck.provider(CalendarPresenterFactory.create(calendarPresenterInjector));

        // Besides the presenter, the calendar screen receives preferences, billing and analytics.
        this.calendarActivityInjector =
                CalendarActivityMembersInjector.create(calendarPresenterProvider, preferenceStoreProvider,
                        billingManagerProvider, analyticsTrackerProvider);

        // Uses the application context, unlike the create-post and subscription presenters, which
        // use the activity context.
        this.scheduleListPresenterProvider =
                DoubleCheck.provider(
                        ScheduleListPresenter_Factory.create(
                                MembersInjectors.noOp(), appContextProvider,
                                preferenceStoreProvider, postRepositoryProvider, billingManagerProvider));

        // The schedule screen receives only its presenter.
        this.scheduleActivityInjector =
                ScheduleActivity_MembersInjector.create(scheduleListPresenterProvider);

        // The view model gets the repository through field injection, as the calendar presenter
        // does.
        this.signViewModelInjector = SignViewModelMembersInjector.create(postRepositoryProvider);

        // One view model per component instance.
        this.signViewModelProvider =
                DoubleCheck.provider(SignViewModelFactory.create(signViewModelInjector));

        // The sign screen receives only the view model.
        this.signActivityInjector =
                SignActivityMembersInjector.create(signViewModelProvider);

        // The repository reaches this presenter only through field injection.
        this.waterMarksPresenterInjector =
                WaterMarksPresenter_MembersInjector.create(postRepositoryProvider);

        // The factory's only input is the injector above.
        this.waterMarksPresenterProvider =
                DoubleCheck.provider(WaterMarksPresenter_Factory.create(waterMarksPresenterInjector));

        // The watermark list screen receives only its presenter.
        this.waterMarksActivityInjector =
                WaterMarksActivity_MembersInjector.create(waterMarksPresenterProvider);

        this.subscriptionPresenterInjector =
                SubscriptionPresenterMembersInjector.create(billingManagerProvider);

        // Combines field-injected billing with billing and the activity context passed to the
        // factory, so billing arrives by both routes.
        this.subscriptionPresenterProvider =
                DoubleCheck.provider(
                        SubscriptionPresenterFactory.create(subscriptionPresenterInjector, activityContextProvider, billingManagerProvider));

        // The subscription screen receives only its presenter.
        this.subscriptionActivityInjector =
                SubscriptionActivityMembersInjector.create(subscriptionPresenterProvider);

        // Same pattern as the watermark list: the repository is supplied through field injection.
        this.waterMarkSetPresenterInjector =
                WaterMarkSetPresenter_MembersInjector.create(postRepositoryProvider);

        // One presenter per component instance.
        this.waterMarkSetPresenterProvider =
                DoubleCheck.provider(WaterMarkSetPresenter_Factory.create(waterMarkSetPresenterInjector));

        // The watermark setting screen receives only its presenter.
        this.waterMarkSetActivityInjector =
                WaterMarkSetActivity_MembersInjector.create(waterMarkSetPresenterProvider);

        // No field injection; uses the application context with the repository, billing and
        // preferences.
        this.tertiaryPostsPresenterProvider =
                DoubleCheck.provider(
                        TertiaryPostsPresenterFactory.create(
                                MembersInjectors.noOp(),
                                appContextProvider, postRepositoryProvider, billingManagerProvider, preferenceStoreProvider));

        // Last assignment, so every provider it could need is already set.
        this.fullViewActivityInjector = FullViewActivityMembersInjector.create(tertiaryPostsPresenterProvider);
    }

    /**
     * This getter and the app-wide ones below re-query the parent on each call through the
     * delegating factories.
     */
    @Override
    public Context getAppContext() {
        return appContextProvider.get();
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public PostRepository getPostRepository() {
        return postRepositoryProvider.get();
    }

    @Override
    public FirebaseGroupStore getFirebaseGroupStore() {
        return firebaseGroupStoreProvider.get();
    }

    /**
     * Returns the BillingManager despite the name.
     */
    @Override
    public BillingManager getUtils() {
        return billingManagerProvider.get();
    }

    @Override
    public VkSessionManager getAuthStorage() {
        return authStorageProvider.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    @Override
    public RemoteConfigManager getRemoteConfigManager() {
        return remoteConfigManagerProvider.get();
    }

    /**
     * Uses the locally wired injector, so SettingsActivity gets providers that forward to the
     * parent.
     */
    @Override
    public void inject(SettingsActivity activity) {
        settingsActivityInjector.injectMembers(activity);
    }

    /**
     * Memoized, so repeated calls on one component return the same Context.
     */
    @Override
    public Context getActivityContext() {
        return activityContextProvider.get();
    }

    /**
     * Presenter fields come from DoubleCheck providers, so injecting twice through the same
     * component gives the same presenter instances.
     */
    @Override
    public void inject(CreateFeedActivity activity) {
        createFeedActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(CreatePostActivity activity) {
        createPostActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(DashboardActivity activity) {
        dashboardActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(HelpActivity activity) {
        helpActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyGroupsActivity activity) {
        myGroupsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PostsActivity activity) {
        postsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        loginActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(CalendarActivity activity) {
        calendarActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ScheduleActivity activity) {
        scheduleActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(SignActivity activity) {
        signActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(WaterMarksActivity activity) {
        waterMarksActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(SubscriptionActivity activity) {
        subscriptionActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(WaterMarkSetActivity activity) {
        waterMarkSetActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FullViewActivity activity) {
        // The full view screen receives the tertiary posts presenter.
        fullViewActivityInjector.injectMembers(activity);
    }

    /**
     * Collects the two required inputs; build may be called more than once, and each call yields a
     * separate component with its own memoized objects but the same module and parent.
     */
    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * Validation happens here rather than in the constructor, so a missing input surfaces as
         * IllegalStateException naming the absent type.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentImpl(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null module is rejected at once with NullPointerException; calling this setter
            // again replaces the earlier value.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null parent is rejected at once; the last value set is the one build uses.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
