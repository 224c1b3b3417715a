/*
 * Supplies presenters to the feed-area view holders and takes every shared service from the
 * ActivityComponent given to the builder. initialize() wraps each needed ActivityComponent getter
 * in a small Factory that calls it on every get() and rejects a null result. It then feeds these
 * into presenter factories, and feeds the presenter providers into per-holder MembersInjectors.
 * Presenters behind DoubleCheck are created once per FeedComponentImpl and shared by every holder
 * injected through it. The public methods only forward a holder to its injector, and the inject
 * overloads forward to the named methods.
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
import ru.fendara.vk_publisher.holder.ItemHolder;
import ru.fendara.vk_publisher.holder.ItemHolderMembersInjector;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;
import ru.fendara.vk_publisher.view.base.presenter.PresenterFactory;
import ru.fendara.vk_publisher.view.feed.FeedItemPresenter;
import ru.fendara.vk_publisher.view.feed.FeedItemPresenter_Factory;
import ru.fendara.vk_publisher.view.feed.FeedViewHolder;
import ru.fendara.vk_publisher.view.feed.FeedViewHolder_MembersInjector;
import ru.fendara.vk_publisher.view.groups.EditableGroupViewHolder;
import ru.fendara.vk_publisher.view.groups.EditableGroupViewHolder_MembersInjector;
import ru.fendara.vk_publisher.view.groups.GroupPresenter;
import ru.fendara.vk_publisher.view.groups.GroupPresenterFactory;
import ru.fendara.vk_publisher.view.groups.GroupViewHolder;
import ru.fendara.vk_publisher.view.groups.GroupViewHolder_MembersInjector;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenterFactory;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewHolder;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewHolderMembersInjector;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewModel;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewModelFactory;
import ru.fendara.vk_publisher.view.schedule.ScheduleItemPresenter_Factory;
import ru.fendara.vk_publisher.view.schedule.ScheduleItemViewHolder;
import ru.fendara.vk_publisher.view.schedule.ScheduleItemViewHolder_MembersInjector;
import ru.fendara.vk_publisher.view.schedule.SchedulePresenter;

public final class FeedComponentImpl implements FeedComponent {
  private MembersInjector<ItemHolder> notifier;

  private MembersInjector<FeedViewHolder> feedFragmentInjector;

  private MembersInjector<GroupViewHolder> groupsFragmentInjector;

  private MembersInjector<EditableGroupViewHolder> groupsAdapterInjector;

  /**
   * context reads getAppContext(), while context2 reads getActivityContext(); the schedule
   * presenter is the only consumer of context2.
   */
  private Provider<Context> context;

  /**
   * Go by the declared types, not the names: configStore supplies PostRepository, networkUtils
   * BillingManager, sessionStore PreferenceStore and scheduleDao a SchedulePresenter.
   */
  private Provider<PostRepository> configStore;

  private Provider<FeedItemPresenter> feedPresenterInjector;

  private Provider<BillingManager> networkUtils;

  private Provider<GroupPresenter> groupsModule;

  private MembersInjector<ru.fendara.vk_publisher.view.posts.post.PostViewHolder>
      postViewInjector;

  private Provider<PreferenceStore> sessionStore;

  private Provider<SecondaryPostsPresenter> postsList;

  private MembersInjector<ru.fendara.vk_publisher.view.calendar.PostViewHolder>
      calendarFragmentInjector;

  private MembersInjector<ScheduleItemViewHolder> scheduleAdapterInjector;

  private Provider<Context> context2;

  private Provider<SchedulePresenter> scheduleDao;

  private MembersInjector<PostViewHolder> createPostActivityInjector;

  private Provider<PostViewModel> createPostViewState;

  private Provider<EmptyPresenter> imageLoader;

  private FeedComponentImpl(FeedComponentBuilder builder) {
    // Checked only with assertions enabled; build() always passes a builder whose dependencies are
    // set.
    assert builder != null;
    initialize(builder);
  }

  public static FeedComponentBuilder builder() {
    return new FeedComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FeedComponentBuilder builder) {
    // Each bridge Factory copies builder.dependencies into a field when it is created and calls
    // the ActivityComponent getter on every get(), with no caching. A null from the getter becomes
    // a NullPointerException with the message below, so a presenter never receives a null
    // argument.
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

    this.configStore =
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

    // Created once per component. MembersInjectors.noOp() means the presenter gets no field
    // injection after it is built, so everything it needs comes through the two constructor
    // providers.
    this.feedPresenterInjector =
        dagger.internal.DoubleCheck.provider(
            FeedItemPresenter_Factory.create(
                MembersInjectors.noOp(), context, configStore));

    this.feedFragmentInjector =
        FeedViewHolder_MembersInjector.create(feedPresenterInjector);

    this.networkUtils =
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

    // groupsModule is not cached, so GroupViewHolder and EditableGroupViewHolder injections each
    // go through GroupPresenterFactory; whether they share one presenter depends on that factory.
    this.groupsModule =
        GroupPresenterFactory.create(
            MembersInjectors.noOp(), context, configStore, networkUtils);

    this.groupsFragmentInjector =
        GroupViewHolder_MembersInjector.create(groupsModule);

    this.groupsAdapterInjector =
        EditableGroupViewHolder_MembersInjector.create(groupsModule);

    this.sessionStore =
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

    // One SecondaryPostsPresenter per component, shared by both the posts.post and the calendar
    // PostViewHolder injectors below, so both kinds of holder work on the same object.
    this.postsList =
        dagger.internal.DoubleCheck.provider(
            SecondaryPostsPresenterFactory.create(
                MembersInjectors.noOp(),
                context,
                configStore,
                networkUtils,
                sessionStore));

    this.postViewInjector =
        ru.fendara.vk_publisher.view.posts.post.PostViewHolderMembersInjector.create(
            postsList);

    this.calendarFragmentInjector =
        ru.fendara.vk_publisher.view.calendar.PostViewHolderMembersInjector.create(
            postsList);

    this.context2 =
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

    // Takes context2, the activity context, unlike the three other presenters here that take a
    // context and get the application one.
    this.scheduleDao =
        dagger.internal.DoubleCheck.provider(
            ScheduleItemPresenter_Factory.create(
                MembersInjectors.noOp(), context2, configStore, sessionStore));

    this.scheduleAdapterInjector =
        ScheduleItemViewHolder_MembersInjector.create(scheduleDao);

    // PostViewModel takes no providers, so its factory only gets the no-op injector. It is cached,
    // so every createpost PostViewHolder injected through this component shares it.
    this.createPostViewState =
        dagger.internal.DoubleCheck.provider(PostViewModelFactory.create(MembersInjectors.noOp()));

    this.createPostActivityInjector =
        PostViewHolderMembersInjector.create(createPostViewState);

    // imageLoader is unwrapped, so each ItemHolder injection asks PresenterFactory for an
    // EmptyPresenter again; notifier comes last only because it needs imageLoader.
    this.imageLoader = PresenterFactory.create(MembersInjectors.noOp());

    this.notifier = ItemHolderMembersInjector.create(imageLoader);
  }

  /**
   * Cached presenters are created at their first get(), which can happen during these calls, so a
   * null value from the ActivityComponent can first show up as an exception here.
   */
  @Override
  public void injectItemHolder(ItemHolder itemHolder) {
    notifier.injectMembers(itemHolder);
  }

  @Override
  public void injectCalendarFragment(
      ru.fendara.vk_publisher.view.calendar.PostViewHolder postViewHolder) {
    calendarFragmentInjector.injectMembers(postViewHolder);
  }

  @Override
  public void injectFeedFragment(FeedViewHolder feedViewHolder) {
    feedFragmentInjector.injectMembers(feedViewHolder);
  }

  @Override
  public void injectGroupsFragment(GroupViewHolder groupViewHolder) {
    groupsFragmentInjector.injectMembers(groupViewHolder);
  }

  @Override
  public void injectGroupsAdapter(EditableGroupViewHolder editableGroupViewHolder) {
    groupsAdapterInjector.injectMembers(editableGroupViewHolder);
  }

  @Override
  public void injectCreatePostActivity(PostViewHolder postViewHolder) {
    createPostActivityInjector.injectMembers(postViewHolder);
  }

  @Override
  public void injectPostView(
      ru.fendara.vk_publisher.view.posts.post.PostViewHolder postViewHolder) {
    postViewInjector.injectMembers(postViewHolder);
  }

  @Override
  public void injectScheduleAdapter(ScheduleItemViewHolder scheduleItemViewHolder) {
    scheduleAdapterInjector.injectMembers(scheduleItemViewHolder);
  }

  /**
   * The inject overloads only forward to the named methods, so both routes inject the same way;
   * any change belongs in the named method.
   */
  @Override
  public void inject(ItemHolder itemHolder) {
    injectItemHolder(itemHolder);
  }

  @Override
  public void inject(ru.fendara.vk_publisher.view.calendar.PostViewHolder calendarPostViewHolder) {
    injectCalendarFragment(calendarPostViewHolder);
  }

  @Override
  public void inject(FeedViewHolder feedViewHolder) {
    injectFeedFragment(feedViewHolder);
  }

  @Override
  public void inject(GroupViewHolder groupViewHolder) {
    injectGroupsFragment(groupViewHolder);
  }

  @Override
  public void inject(EditableGroupViewHolder editableGroupViewHolder) {
    injectGroupsAdapter(editableGroupViewHolder);
  }

  @Override
  public void inject(PostViewHolder postViewHolder) {
    injectCreatePostActivity(postViewHolder);
  }

  @Override
  public void inject(ru.fendara.vk_publisher.view.posts.post.PostViewHolder postsPostViewHolder) {
    injectPostView(postsPostViewHolder);
  }

  @Override
  public void inject(ScheduleItemViewHolder scheduleItemViewHolder) {
    injectScheduleAdapter(scheduleItemViewHolder);
  }

  /**
   * Needs exactly one ActivityComponent; build() throws IllegalStateException if setDependencies
   * was never called.
   */
  public static final class FeedComponentBuilder {
    private ActivityComponent dependencies;

    private FeedComponentBuilder() {}

    public FeedComponent build() {
      if (dependencies == null) {
        throw new IllegalStateException(
            ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new FeedComponentImpl(this);
    }

    /**
     * Rejects null at once and replaces any earlier value; the value is read when build() runs
     * initialize().
     */
    public FeedComponentBuilder setDependencies(ActivityComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
