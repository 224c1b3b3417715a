/*
 * Supplies presenters and services to the posts screens, dialogs and schedule pickers, and every
 * shared object comes from the ActivityComponent set on the builder. initialize() first wraps
 * ActivityComponent getters in bridge Factories that call the getter on each get() and reject
 * null. It then builds presenter providers from these, and finally per-view MembersInjectors from
 * those presenters. Presenters behind DoubleCheck exist once per PostsComponentImpl and are shared
 * by all views injected through it. The public methods forward each view to its injector, and the
 * inject overloads forward to the named methods.
 */
package ru.fendara.vk_publisher.di;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.di.modules.FragmentModule;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.posts.PostFeedPresenter;
import ru.fendara.vk_publisher.view.posts.PostsDataFactory;
import ru.fendara.vk_publisher.view.posts.PostsFragment;
import ru.fendara.vk_publisher.view.posts.PostsFragmentMembersInjector;
import ru.fendara.vk_publisher.view.posts.PostsViewMembersInjector;
import ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter;
import ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenterFactory;
import ru.fendara.vk_publisher.view.posts.FilterDialogFragment;
import ru.fendara.vk_publisher.view.posts.post.PostFragment;
import ru.fendara.vk_publisher.view.posts.post.PostMembersInjector;
import ru.fendara.vk_publisher.view.posts.createpost.GroupsDialog;
import ru.fendara.vk_publisher.view.posts.createpost.GroupsDialogMembersInjector;
import ru.fendara.vk_publisher.view.posts.createpost.GroupsPresenter;
import ru.fendara.vk_publisher.view.posts.createpost.GroupsPresenterFactory;
import ru.fendara.vk_publisher.view.posts.createpost.GroupsPresenterMembersInjector;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDateDialog;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDateDialogMembersInjector;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter_Factory;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter_MembersInjector;
import ru.fendara.vk_publisher.view.schedule.DaysOfWeekPickerFragment;
import ru.fendara.vk_publisher.view.schedule.DaysOfWeekPickerFragmentMembersInjector;
import ru.fendara.vk_publisher.view.schedule.TimesPickerFragment;
import ru.fendara.vk_publisher.view.schedule.TimesPickerFragment_MembersInjector;
import ru.fendara.vk_publisher.view.schedule.TimesPickerPresenter;
import ru.fendara.vk_publisher.view.schedule.TimesPickerPresenter_Factory;
import ru.fendara.vk_publisher.view.watermark.AddTextDialog;
import ru.fendara.vk_publisher.view.watermark.AddTextDialog_MembersInjector;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;
import ru.fendara.vk_publisher.view.base.presenter.PresenterFactory;

public final class PostsComponentImpl implements PostsComponent {
  private MembersInjector<PostsFragment> postsPresenterInjector;

  private MembersInjector<GroupsDialog> postEditorInjector;

  private MembersInjector<SelectDateDialog> attachmentPresenterInjector;

  private MembersInjector<PostFragment> postViewInjector;

  private MembersInjector<FilterDialogFragment> postsViewInjector;

  private MembersInjector<DaysOfWeekPickerFragment> scheduleFragmentInjector;

  private MembersInjector<TimesPickerFragment> scheduleListInjector;

  private MembersInjector<AddTextDialog> watermarkInjector;

  /**
   * Go by the declared types, not the names: settingsStore supplies PostRepository,
   * connectivityMonitor AnalyticsTracker, utilsHelper BillingManager, cacheStore PreferenceStore,
   * postRepository PrimaryPostsPresenter and scheduleStore TimesPickerPresenter.
   */
  private Provider<PostRepository> settingsStore;

  private Provider<AnalyticsTracker> connectivityMonitor;

  private Provider<PostFeedPresenter> postDataSource;

  private MembersInjector<GroupsPresenter> createPostPresenterInjector;

  private Provider<BillingManager> utilsHelper;

  private Provider<PreferenceStore> cacheStore;

  private Provider<GroupsPresenter> createPostModel;

  /**
   * sharedState is the injector that runs on each new SelectDatePresenter; sharedStateProvider is
   * the cached presenter itself.
   */
  private MembersInjector<SelectDatePresenter> sharedState;

  private Provider<SelectDatePresenter> sharedStateProvider;

  private Provider<Context> context;

  private Provider<EmptyPresenter> imageLoader;

  private Provider<PrimaryPostsPresenter> postRepository;

  /**
   * appContext reads getActivityContext(), while context reads getAppContext(); only the
   * TimesPickerPresenter gets appContext.
   */
  private Provider<Context> appContext;

  private Provider<TimesPickerPresenter> scheduleStore;

  private PostsComponentImpl(PostsComponentBuilder builder) {
    // Checked only with assertions enabled; build() always passes a builder whose dependencies are
    // set.
    assert builder != null;
    initialize(builder);
  }

  public static PostsComponentBuilder builder() {
    return new PostsComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PostsComponentBuilder builder) {
    // Each bridge reads builder.dependencies once, when it is created, then calls the matching
    // getter on every get() with no caching. A null result throws NullPointerException with the
    // message shown, so it never reaches a presenter.
    this.settingsStore =
        new Factory<PostRepository>() {
          private final ActivityComponent activityComponent =
              builder.dependencies;

          @Override
          public PostRepository get() {
            return Preconditions.checkNotNull(
                activityComponent.getPostRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.connectivityMonitor =
        new Factory<AnalyticsTracker>() {
          private final ActivityComponent activityComponent =
              builder.dependencies;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                activityComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // One PostFeedPresenter per component, built by PostsDataFactory with no field injection;
    // PostsFragment receives it and also the AnalyticsTracker bridge directly.
    this.postDataSource =
        dagger.internal.DoubleCheck.provider(
            PostsDataFactory.create(
                MembersInjectors.noOp(), settingsStore, connectivityMonitor));

    this.postsPresenterInjector =
        PostsFragmentMembersInjector.create(
            postDataSource, connectivityMonitor);

    this.utilsHelper =
        new Factory<BillingManager>() {
          private final ActivityComponent activityComponent =
              builder.dependencies;

          @Override
          public BillingManager get() {
            return Preconditions.checkNotNull(
                activityComponent.getUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Unlike the no-op injectors used elsewhere, GroupsPresenter gets BillingManager by field
    // injection after construction, and PostRepository and PreferenceStore through its factory;
    // this injector must therefore be assigned before createPostModel.
    this.createPostPresenterInjector =
        GroupsPresenterMembersInjector.create(utilsHelper);

    this.cacheStore =
        new Factory<PreferenceStore>() {
          private final ActivityComponent activityComponent =
              builder.dependencies;

          @Override
          public PreferenceStore get() {
            return Preconditions.checkNotNull(
                activityComponent.getPreferenceStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.createPostModel =
        dagger.internal.DoubleCheck.provider(
            GroupsPresenterFactory.create(
                createPostPresenterInjector, settingsStore, cacheStore));

    this.postEditorInjector =
        GroupsDialogMembersInjector.create(createPostModel);

    // SelectDatePresenter takes all its dependencies as fields. Its factory gets only this
    // injector, which fills in PostRepository and BillingManager, so those fields are set just
    // after construction, not in the constructor.
    this.sharedState =
        SelectDatePresenter_MembersInjector.create(
            settingsStore, utilsHelper);

    this.sharedStateProvider =
        dagger.internal.DoubleCheck.provider(SelectDatePresenter_Factory.create(sharedState));

    this.attachmentPresenterInjector =
        SelectDateDialogMembersInjector.create(sharedStateProvider);

    this.context =
        new Factory<Context>() {
          private final ActivityComponent activityComponent =
              builder.dependencies;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                activityComponent.getAppContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // One PrimaryPostsPresenter per component, injected into PostFragment; it receives the
    // application context, not the activity context.
    this.postRepository =
        dagger.internal.DoubleCheck.provider(
            PrimaryPostsPresenterFactory.create(
                MembersInjectors.noOp(),
                context,
                settingsStore,
                utilsHelper,
                cacheStore));

    this.postViewInjector = PostMembersInjector.create(postRepository);

    // imageLoader is unwrapped and used by two injectors, for FilterDialogFragment and
    // AddTextDialog, so whether they receive one EmptyPresenter or separate ones depends on
    // PresenterFactory.
    this.imageLoader = PresenterFactory.create(MembersInjectors.noOp());

    this.postsViewInjector = PostsViewMembersInjector.create(imageLoader);

    this.appContext =
        new Factory<Context>() {
          private final ActivityComponent activityComponent =
              builder.dependencies;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                activityComponent.getActivityContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // One TimesPickerPresenter per component, shared by DaysOfWeekPickerFragment and
    // TimesPickerFragment, so both pickers injected through the same component work on the same
    // presenter object.
    this.scheduleStore =
        dagger.internal.DoubleCheck.provider(
            TimesPickerPresenter_Factory.create(
                MembersInjectors.noOp(),
                appContext,
                settingsStore,
                cacheStore));

    this.scheduleFragmentInjector =
        DaysOfWeekPickerFragmentMembersInjector.create(scheduleStore);

    this.scheduleListInjector =
        TimesPickerFragment_MembersInjector.create(scheduleStore);

    // It depends only on imageLoader, so it could sit anywhere after that field is assigned.
    this.watermarkInjector = AddTextDialog_MembersInjector.create(imageLoader);
  }

  /**
   * Cached presenters are created at their first get(), which can happen during these calls, so a
   * null value from the ActivityComponent can first show up as an exception here.
   */
  @Override
  public void injectPostsFragment(PostsFragment postsFragment) {
    postsPresenterInjector.injectMembers(postsFragment);
  }

  @Override
  public void injectCreatePostFragment(GroupsDialog groupsDialog) {
    postEditorInjector.injectMembers(groupsDialog);
  }

  @Override
  public void injectAttachmentFragment(SelectDateDialog selectDateDialog) {
    attachmentPresenterInjector.injectMembers(selectDateDialog);
  }

  @Override
  public void injectPostFragment(PostFragment postFragment) {
    postViewInjector.injectMembers(postFragment);
  }

  @Override
  public void injectPostsView(FilterDialogFragment filterDialogFragment) {
    postsViewInjector.injectMembers(filterDialogFragment);
  }

  @Override
  public void injectScheduleFragment(DaysOfWeekPickerFragment daysOfWeekPickerFragment) {
    scheduleFragmentInjector.injectMembers(daysOfWeekPickerFragment);
  }

  @Override
  public void injectScheduleListFragment(TimesPickerFragment timesPickerFragment) {
    scheduleListInjector.injectMembers(timesPickerFragment);
  }

  @Override
  public void injectAddTextDialog(AddTextDialog addTextDialog) {
    watermarkInjector.injectMembers(addTextDialog);
  }

  /**
   * The overloads only forward to the named methods; any change belongs in the named method.
   */
  @Override
  public void inject(FilterDialogFragment filterDialogFragment) {
    injectPostsView(filterDialogFragment);
  }

  @Override
  public void inject(GroupsDialog groupsDialog) {
    injectCreatePostFragment(groupsDialog);
  }

  @Override
  public void inject(SelectDateDialog selectDateDialog) {
    injectAttachmentFragment(selectDateDialog);
  }

  @Override
  public void inject(PostsFragment postsFragment) {
    injectPostsFragment(postsFragment);
  }

  @Override
  public void inject(PostFragment postFragment) {
    injectPostFragment(postFragment);
  }

  @Override
  public void inject(DaysOfWeekPickerFragment daysOfWeekPickerFragment) {
    injectScheduleFragment(daysOfWeekPickerFragment);
  }

  @Override
  public void inject(TimesPickerFragment timesPickerFragment) {
    injectScheduleListFragment(timesPickerFragment);
  }

  @Override
  public void inject(AddTextDialog addTextDialog) {
    injectAddTextDialog(addTextDialog);
  }

  public static final class PostsComponentBuilder {
    private ActivityComponent dependencies;

    private PostsComponentBuilder() {}

    /**
     * Fails with IllegalStateException naming ActivityComponent if setDependencies was never
     * called; no module is required.
     */
    public PostsComponent build() {
      if (dependencies == null) {
        throw new IllegalStateException(
            ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new PostsComponentImpl(this);
    }

    /** The module is not used by this component; the argument is only checked for null. */
    @Deprecated
    public PostsComponentBuilder setLegacyModule(FragmentModule legacyModule) {
      Preconditions.checkNotNull(legacyModule);
      return this;
    }

    /**
     * Rejects null and replaces any earlier value; the component reads it only when build() runs.
     */
    public PostsComponentBuilder setDependencies(ActivityComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
