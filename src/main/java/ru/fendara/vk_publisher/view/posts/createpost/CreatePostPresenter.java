/*
 * Prepares one draft Post for each publishing target (group pages and, optionally, the user's own
 * wall), all built from a single original post. It then sends that list to the repository to
 * publish, copy or repost. The view sets originalPost, postFilter and mode before calling
 * loadTargets. After that, the view edits targets, dates, watermark, ads flag and attachments
 * through this presenter, and most changes end with updateView. The posts list is shared state
 * that every action walks; several paths read its first element, so they need at least one target.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.WaterMarkAdapter;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Attachment;
import ru.fendara.vk_publisher.model.Audio;
import ru.fendara.vk_publisher.model.Gif;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PageCollection;
import ru.fendara.vk_publisher.model.Photo;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.model.Video;
import ru.fendara.vk_publisher.custom.ImageTagView.ImageTagView;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsEventBuilder;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;
import ru.fendara.vk_publisher.view.groups.MyGroupsActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarksActivity;

public class CreatePostPresenter extends RxPresenter<CreatePostView> {
  private final PostRepository repository;
  private final PreferenceStore preferences;
  /**
   * Read from the billing manager once, in the constructor, and not checked again while this
   * presenter lives.
   */
  private final boolean hasSubscription;
  Context context;
  /**
   * Source post that each draft links back to; getBody, getGallery, getGifs and loadTargets
   * dereference it, so it must be set first.
   */
  private Post originalPost;
  private PostFilter postFilter;
  /**
   * In COPY mode, new targets start with the original body. REPOST keeps loadTargets from
   * overriding the postponed flag, and the repost path publishes through updatePost instead of
   * publishPosts.
   */
  private PostAction mode;
  /**
   * When false, every publish path stamps each draft with the current time, replacing any
   * scheduled date.
   */
  private boolean postponed;
  /**
   * One draft per target; logPressEvent and checkFirstPostDate read index 0, so both need a
   * non-empty list.
   */
  private List<Post> posts;
  private TextOverlay watermark;
  protected AnalyticsTracker analytics;
  private boolean dateExpired;
  private boolean markedAsAds;

  public CreatePostPresenter(Context context, PostRepository repository,
      PreferenceStore preferences,
          BillingManager billingManager, AnalyticsTracker analytics) {
    this.context = context;
    this.repository = repository;
    this.preferences = preferences;
    posts = new ArrayList<>();
    hasSubscription = billingManager.checkSubscription();
    this.analytics = analytics;
  }

  public void setOriginalPost(Post originalPost) {
    this.originalPost = originalPost;
  }

  public void setPostFilter(PostFilter postFilter) {
    this.postFilter = postFilter;
  }

  public void setMode(PostAction mode) {
    this.mode = mode;
  }

  List<Post> getPosts() {
    return posts;
  }

  public void setWatermark(TextOverlay watermark) {
    this.watermark = watermark;
    updateView();
  }

  public List<Photo> getGallery() {
    return originalPost.getGallery();
  }

  public boolean hasWatermark() {
    return watermark != null;
  }

  public boolean isCopyOrCreate() {
    // True only with no watermark and mode COPY or CREATE; REPOST or any chosen watermark gives
    // false.
    return watermark == null && (mode == PostAction.COPY || mode == PostAction.CREATE);
  }

  public String getBody() {
    return originalPost.getBody();
  }

  public void setBody(String body) {
    originalPost.setBody(body);
    updateView();
  }

  public void loadTargets() {
    // Adds drafts without clearing the list, so a second call duplicates every target. Example: a
    // collection with two pages and isVisible true yields three drafts, with the wall draft last.
    PageCollection pageCollection = repository.getFeedPreference(postFilter.getFeedId());

    // REPOST keeps the current postponed value; other modes take it from the collection's enabled
    // flag.
    if (mode != PostAction.REPOST) {
      postponed = pageCollection.isEnabled();
    }
    for (Page page : pageCollection.getPageList()) {
      Post post = new Post();
      post.setPage(page);
      if (mode == PostAction.COPY) {
        post.setBody(originalPost.getBody());
      }
      post.setOriginalPost(originalPost);
      posts.add(post);
    }
    if (pageCollection.isVisible()) {
      Post post = new Post();
      post.setUser(repository.getCurrentUser());
      post.setOriginalPost(originalPost);
      if (mode == PostAction.COPY) {
        post.setBody(originalPost.getBody());
      }
      posts.add(post);
    }
    updateView();
    getView().setPost(pageCollection);
  }

  /**
   * List.remove(int) throws IndexOutOfBoundsException when i is outside 0..size-1.
   */
  public void removePost(int i) {
    posts.remove(i);
    updateView();
  }

  public void onDateChanged(Events.PostScheduledEvent event) {
    // Matches by owner id, so every draft with the same owner gets the new date; the expired flag
    // is computed from the event's date, not from the drafts.
    for (Post post : posts) {
      if (post.getOwnerId() == event.post.getOwnerId()) {
        post.setDate(event.calendar.getTime());
      }
    }
    updateDateExpired(event.calendar.getTime());
    updateView();
  }

  /**
   * Without a subscription only the restriction dialog appears; otherwise the watermark screen
   * opens in select mode.
   */
  public void onAddWaterMarkClick(View view) {
    if (!hasSubscription) {
      AppUtils.showSubscriptionRestrictionDialog(context);
    } else {
      context.startActivity(
          WaterMarksActivity.createIntent(context, WaterMarkAdapter.WaterMarkMode.SELECT_MODE));
    }
  }

  public void removeWatermark(View view) {
    watermark = null;
    updateView();
  }

  public boolean isPostponed() {
    return postponed;
  }

  public void onAddPageClick(View view) {
    // The first target is free; any further target requires a subscription. With no pages counted,
    // a dialog offers to go add groups, and "later" still opens the picker.
    if (posts.size() > 0 && !hasSubscription) {
      AppUtils.showSubscriptionDialogWithResource(context, R.string.subscription_restriction1);
    } else if (repository.countPages(true) == 0) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);

      builder.setMessage(R.string.create_post_warning_you_have_no_groups);

      builder.setPositiveButton(R.string.yes, (dialog, which) -> {
        Intent intent = new Intent(context, MyGroupsActivity.class);
        intent.putExtra("OPEN_MY_GROUP_ADD_FLAG", true);

        ContextCompat.startActivity(context, intent, null);
      });
      builder.setNegativeButton(R.string.later, (dialog, which) -> openGroupPicker());

      builder.show();
    } else {
      openGroupPicker();
    }
  }

  /**
   * Collects the ids of targets already chosen so the picker can hide them, then hands them to the
   * view through restoreState.
   */
  private void openGroupPicker() {
    Bundle bundle = new Bundle();
    ArrayList<Integer> pagesIds = new ArrayList<>();
    for (Post post : posts) {
      if (post.hasGroup()) {
        pagesIds.add(post.getPage().getId());
      } else {
        // -1 stands for the user's own wall
        pagesIds.add(-1);
      }
    }

    bundle.putIntegerArrayList("GROUPS_TO_HIDE_EXTRA", pagesIds);
    getView().restoreState(bundle);
  }

  public void setPostponed(boolean postponed) {
    this.postponed = postponed;
    updateView();
  }

  /**
   * Overwrites every draft body with the edited message, then publishes all drafts together with
   * the watermark.
   */
  public void publish(String message) {
    logPressEvent(R.string.POST_CREATE_PRESSED);
    for (Post post : posts) {
      post.setBody(message);
      if (!postponed) {
        post.setDate(Calendar.getInstance().getTime());
      }
      post.setMarkedAsAds(markedAsAds);
    }

    subscribe(repository.publishPosts(posts, postFilter, watermark), new ObserverCallback() {
      @Override
      public void onNext(Object o) {
        handleResult((Post) o);
      }

      @Override
      public void onError(Throwable throwable) {
        // Connection failures become a sticky ConnectionEvent, so subscribers that register later
        // still receive it; other errors go to the default callback handling.
        if (throwable instanceof ConnectException) {
          EventBus.getDefault().postSticky(new Events.ConnectionEvent());
        } else {
          super.onError(throwable);
        }
      }

      // Does nothing on success, so the screen stays open after publishing, unlike the copy and
      // repost paths.
      public void handleResult(Post data) {
      }
    });
  }

  /**
   * Same stamping as publish, but it relinks each draft to the original post and closes the view
   * when the repository emits a result.
   */
  public void copyPost(String message) {
    logPressEvent(R.string.POST_COPY_PRESSED);
    for (Post post : posts) {
      post.setBody(message);
      post.setOriginalPost(originalPost);
      post.setMarkedAsAds(markedAsAds);
      if (!postponed) {
        post.setDate(Calendar.getInstance().getTime());
      }
    }
    subscribe(repository.publishPosts(posts, postFilter, watermark), new ObserverCallback() {
      @Override
      public void onNext(Object o) {
        handleResult((Post) o);
      }

      @Override
      public void onError(Throwable throwable) {
        if (throwable instanceof ConnectException) {
          EventBus.getDefault().postSticky(new Events.ConnectionEvent());
        } else {
          super.onError(throwable);
        }
      }

      public void handleResult(Post data) {
        getView().close();
      }
    });
  }

  /**
   * Marks each draft as a repost and sends them through updatePost with the original post; no
   * watermark is passed.
   */
  public void repost(String message) {
    logPressEvent(R.string.POST_REPOST_PRESSED);
    for (Post post : posts) {
      post.setBody(message);
      post.setOriginalPost(originalPost);
      post.setIsRepost(true);
      post.setMarkedAsAds(markedAsAds);
      if (!postponed) {
        post.setDate(Calendar.getInstance().getTime());
      }
    }
    subscribe(repository.updatePost(originalPost, posts, postFilter), new ObserverCallback() {
      @Override
      public void onNext(Object o) {
        handleResult((Post) o);
      }

      @Override
      public void onError(Throwable throwable) {
        if (throwable instanceof ConnectException) {
          // Posted non-sticky here, so only subscribers already registered receive it.
          EventBus.getDefault().post(new Events.ConnectionEvent());
        } else {
          super.onError(throwable);
        }
      }

      public void handleResult(Post data) {
        getView().close();
      }
    });
  }

  private void logPressEvent(int eventId) {
    int photosCount = 0;
    // Counts only photos with a non-null bitmap in the first draft's gallery. Example: three
    // photos, two with bitmaps, gives POST_ADDED_IMAGES "2" and POST_HAS_IMAGES "true".
    for (Photo photo : posts.get(0).getGallery()) {
      if (photo.getBitmap() != null) {
        photosCount++;
      }
    }
    AnalyticsEventBuilder.ToastBuilder builder = AnalyticsEventBuilder.newBuilder()
        .setText(eventId)
        .put(R.string.POST_POSTPONED, postponed ? "true" : "false")
        .put(R.string.POST_ADS, markedAsAds ? "true" : "false")
        .put(R.string.POST_ADDED_IMAGES, String.valueOf(photosCount))
        .put(R.string.POST_HAS_IMAGES, posts.get(0).getGallery().size() > 0 ? "true" : "false")
        .put(R.string.POST_HAS_GIFS, posts.get(0).hasGif() ? "true" : "false")
        .put(R.string.POST_HAS_AUDIOS, posts.get(0).hasAudios() ? "true" : "false")
        .put(R.string.POST_HAS_VIDEOS, posts.get(0).hasVideos() ? "true" : "false")
        .put(R.string.POST_WATERMARK, watermark != null ? "true" : "false");

    // The group count is reported as -1 when the first draft targets the user's wall, otherwise as
    // the number of drafts.
    if (posts.get(0).hasUser()) {
      builder.put(R.string.POST_GROUP_COUNT, "-1");
    } else {
      builder.put(R.string.POST_GROUP_COUNT, String.valueOf(posts.size()));
    }
    analytics.track(builder.build());
  }

  /**
   * Unlike loadTargets, COPY mode here also shares the original gallery with the new draft.
   */
  public void addPage(Page page) {
    Post post = new Post();
    post.setPage(page);
    post.setOriginalPost(originalPost);
    if (mode == PostAction.COPY) {
      post.setBody(originalPost.getBody());
      post.setGallery(originalPost.getGallery());
    }
    posts.add(post);
    updateView();
  }

  /**
   * Applies the same list to every current draft; drafts added afterwards do not receive it.
   */
  public void setCopyPostGallery(List<Attachment> gallery) {
    for (Post post : posts) {
      post.setCopyPostGallery(gallery);
    }
  }

  public void setAudios(List<Audio> audios) {
    for (Post post : posts) {
      post.setAudios(audios);
    }
  }

  public boolean hasPosts() {
    return posts.size() > 0;
  }

  public Post getOriginalPost() {
    return originalPost;
  }

  public boolean isDateExpired() {
    return dateExpired;
  }

  /**
   * A first draft with no date counts as expired and returns true without touching the field or
   * view. Otherwise the date must be at least one minute ahead: at 12:00, a date of 12:00:30 is
   * below the 12:01 threshold, so it is expired.
   */
  public boolean checkFirstPostDate() {
    if (posts.get(0).getDate() != null) {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MINUTE, 1);

      dateExpired = posts.get(0).getDate().getTime() < calendar.getTime().getTime();
      updateView();
      return dateExpired;
    }
    return true;
  }

  /**
   * Same one-minute threshold as checkFirstPostDate, but the view is not refreshed here.
   */
  public void updateDateExpired(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MINUTE, 1);

    dateExpired = date.getTime() < calendar.getTime().getTime();
  }

  public void setMarkedAsAds(boolean markedAsAds) {
    this.markedAsAds = markedAsAds;
  }

  public List<Signature> getSignatures() {
    // blockingGet blocks the calling thread until the signatures load and rethrows any load error.
    return repository.loadSignatures().blockingGet();
  }

  /**
   * Same as addPage, but the draft targets the current user's wall instead of a page.
   */
  public void addCurrentUserPost() {
    User user = repository.getCurrentUser();
    Post post = new Post();
    post.setUser(user);
    post.setOriginalPost(originalPost);
    if (mode == PostAction.COPY) {
      post.setBody(originalPost.getBody());
      post.setGallery(originalPost.getGallery());
    }
    posts.add(post);
    updateView();
  }

  public void setVideos(List<Video> videos) {
    for (Post post : posts) {
      post.setVideos(videos);
    }
  }

  /**
   * Starts from the repository's date for each draft and, when enabled, adds a uniform jitter.
   * With the default of 5, nextInt(11) gives 0..10, and subtracting 5 yields -5..+5 minutes; a
   * setting of 0 gives no shift.
   */
  public void randomizeDates() {
    for (Post post : posts) {
      Calendar calendar = repository.getPostDate(post);
      if (preferences.getBoolean("USE_RANDOM_PREF", true)) {
        int random = preferences.getInt("RANDOM_MINUTES_PREF", 5);
        // shift by a random number of minutes in [-random, random]
        calendar.add(Calendar.MINUTE, new Random().nextInt(random * 2 + 1) - random);
      }
      post.setDate(calendar.getTime());
    }
  }

  /**
   * Re-dates only the drafts for one target; a page id of -1 selects the user's wall draft,
   * matching openGroupPicker's encoding.
   */
  public void randomizeDatesForPage(Page page) {
    for (Post post : posts) {
      if ((post.hasGroup() && post.getPage().getId() == page.getId()) || (post.hasUser()
          && page.getId() == -1)) {
        Calendar calendar = repository.getPostDate(post);
        if (preferences.getBoolean("USE_RANDOM_PREF", true)) {
          int random = preferences.getInt("RANDOM_MINUTES_PREF", 5);
          calendar.add(Calendar.MINUTE, new Random().nextInt(random * 2 + 1) - random);
        }
        post.setDate(calendar.getTime());
      }
    }
  }

  public List<Gif> getGifs() {
    return originalPost.getGifs();
  }

  /**
   * Passes the same items to every current draft; drafts added later are not updated.
   */
  public void setCopyPostGifs(List<Attachment> items) {
    for (Post post : posts) {
      post.copyPostGifs(items);
    }
  }

  /**
   * Builds the tag from the current user's name and avatar as returned by the repository.
   */
  public ImageTagView.UserTag getUserImageTag() {
    User user = repository.getCurrentUser();

    return new ImageTagView.UserTag(user.getName(), user.getAvatar());
  }
}
