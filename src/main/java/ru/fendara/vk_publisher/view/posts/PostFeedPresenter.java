/*
 * Loads posts for one feed at a time, keeps them in a single in-memory list and announces each
 * change over the default EventBus. setFeed chooses the feed kind and filter, clears the list and
 * starts a request. requestPosts picks the repository call and the result handler by feed kind,
 * then sorts, trims and appends the results. Every state change posts an event tagged with the
 * current feed kind, so listeners can tell feeds apart. applySort stores new sort settings,
 * cancels pending requests, reloads from an empty list and reports the chosen sort through the
 * tracker.
 */
package ru.fendara.vk_publisher.view.posts;

import com.google.firebase.crash.FirebaseCrash;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;
import ru.fendara.vk_publisher.BuildConfig;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.custom.ApiResponse;
import ru.fendara.vk_publisher.custom.SortKey;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsEventBuilder;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ApplySchedulers;
import ru.fendara.vk_publisher.utils.rx.SingleSchedulers;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public class PostFeedPresenter extends RxPresenter<ErrorView> {

    /**
     * One pending request per feed kind; USER and GROUP share userRequest. Each one is disposed
     * before it is replaced, so a late reply to an older request cannot append to the list after a
     * reload.
     */
    private DisposableSingleObserver<List<Post>> newsfeedRequest;
    private DisposableSingleObserver<List<Post>> userRequest;
    private DisposableSingleObserver<List<Post>> queuedRequest;

    PostRepository postRepository;
    AnalyticsTracker messenger;

    public PostFeedPresenter(PostRepository postRepository, AnalyticsTracker messenger) {
        this.postRepository = postRepository;
        this.messenger = messenger;
    }

    /**
     * Stays null until setFeed, loadIfEmpty or clearPosts runs; results are appended to it and the
     * same reference goes out in PostsChangedEvent.
     */
    private List<Post> posts;

    private PostFilter postFilter;

    private FeedType feedSource;

    private boolean loading;

    /**
     * Passed only to loadFeedPosts for NEWSFEED. setFeed resets it to null and applySort sets it.
     */
    private Integer feedId;

    private SortKey sortType = SortKey.BY_DATE;

    /**
     * Stays null until applySort and is passed as is to both repository calls and to the
     * owner-only check in updateSortMessage.
     */
    private List<SortKey> sortFilters;

    /**
     * Sets feedSource before clearPosts runs, because both the change event and the offset reset
     * use the new feed kind. Then it requests the first page with an empty list.
     */
    public void setFeed(FeedType feedSource, PostFilter postFilter) {
        this.feedSource = feedSource;
        this.postFilter = postFilter;
        feedId = null;
        clearPosts();

        loadIfEmpty();
    }

    /**
     * Creates the list only if it is missing, but always requests a page. A list that already
     * holds items gets the new page appended.
     */
    public void loadIfEmpty() {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        loadFirstPage();
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so the list sent in an earlier
     * event is left unchanged. It also resets the repository's paging offset for the current feed
     * kind.
     */
    public void clearPosts() {
        posts = new ArrayList<>();
        EventBus.getDefault().post(new Events.PostsChangedEvent(posts, feedSource));

        postRepository.resetOffset(feedSource);
    }

    /**
     * The only entry point that passes true to requestPosts. reloadPosts and loadFirstPage pass
     * false, and the flag goes unchanged to the repository.
     */
    public void refreshPosts() {
        clearPosts();
        requestPosts(true);
    }

    public void reloadPosts() {
        clearPosts();
        requestPosts(false);
    }

    private void loadFirstPage() {
        requestPosts(false);
    }

    /**
     * feedSource must be set first, because a switch on a null enum throws NullPointerException.
     * Loading is set to true before the request, and each success or error path sets it back to
     * false.
     */
    private void requestPosts(boolean updateInGainSessionAllowed) {
        setLoading(true);

        AppUtils.syncTimeWithNetwork();

        switch (feedSource) {
            case NEWSFEED:
                // Disposing drops the reply to the earlier newsfeed request, so only the newest
                // request adds to the list.
                if (newsfeedRequest != null && !newsfeedRequest.isDisposed()) {
                    newsfeedRequest.dispose();
                }
                newsfeedRequest = new DisposableSingleObserver<List<Post>>() {
                    @Override
                    public void onSuccess(List<Post> posts) {
                        setLoading(false);

                        // An empty reply clears the loading flag but posts no PostsChangedEvent.
                        if (posts.size() != 0) {
                            // sort items
                            if (sortType == SortKey.BY_DATE) {
                                // Reversed date order puts the newest post first. When either date
                                // is null the pair compares as equal, so those posts keep their
                                // relative order, since Collections.sort is stable.
                                Collections.sort(posts, Collections.reverseOrder((o1, o2) -> o1.getDate() != null && o2.getDate() != null ? o1.getDate().compareTo(o2.getDate()) : 0));
                            } else {
                                // Each remaining sort is descending because of reverseOrder. Any
                                // sort key not listed here leaves the order as the repository
                                // returned it.
                                switch (sortType) {
                                    case BY_REPOSTS_AND_LIKES:
                                        Collections.sort(posts, Collections.reverseOrder((o1, o2) -> {
                                            // Ranks by likes per owner member. For example, 50
                                            // likes with 1000 members gives 0.05 and 10 likes with
                                            // 100 members gives 0.1, so the second post comes
                                            // first. A null page counts as 1 member.
                                            int ownerMembersCount1 = o1.getPage() != null ? o1.getPageOwner().getCountOfMembers() : 1;
                                            int ownerMembersCount2 = o2.getPage() != null ? o2.getPageOwner().getCountOfMembers() : 1;
                                            // A zero member count becomes 1, so the division can
                                            // never be by zero.
                                            ownerMembersCount1 = ownerMembersCount1 == 0 ? 1 : ownerMembersCount1;
                                            ownerMembersCount2 = ownerMembersCount2 == 0 ? 1 : ownerMembersCount2;
                                            double diff = (double) o1.getLikes() / (double) ownerMembersCount1 - (double) o2.getLikes() / (double) ownerMembersCount2;
                                            return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
                                        }));
                                        break;
                                    case BY_LIKES:
                                        Collections.sort(posts, Collections.reverseOrder((o1, o2) -> {
                                            int diff = o1.getLikes() - o2.getLikes();
                                            return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
                                        }));
                                        break;
                                    case BY_REPOSTS:
                                        Collections.sort(posts, Collections.reverseOrder((o1, o2) -> {
                                            int actualRepostCount1 = o1.getRepostsCount();
                                            int actualRepostCount2 = o2.getRepostsCount();
                                            int diff = actualRepostCount1 - actualRepostCount2;
                                            return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
                                        }));
                                        break;
                                }
                            }

                            // keep only the first 500 posts of a large result
                            if (posts.size() > 500 + 1) {
                                // Only lists longer than 501 are cut, down to their first 500. So
                                // 600 posts become 500, while exactly 501 stay 501. The cut
                                // happens after sorting, so the top-ranked posts are the ones
                                // kept.
                                posts.subList(500, posts.size()).clear();
                            }

                            // Adds to the presenter's list, not the reply list the lambda
                            // parameter shadows. Earlier pages stay and new ones follow.
                            PostFeedPresenter.this.posts.addAll(posts);
                            notifyPostsUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connection failures post a ConnectionEvent for listeners to react to.
                        // API errors only stop loading. Any other error is logged, and in release
                        // builds it is also reported to FirebaseCrash.
                        if (e instanceof ConnectException) {
                            EventBus.getDefault().post(new Events.ConnectionEvent());
                        } else if (e instanceof ApiResponse.ApiError) {
                            setLoading(false);
                        } else {
                            if (BuildConfig.BUILD_TYPE.equals("release"))
                                FirebaseCrash.report(e);
                            timber.log.Timber.e(e);
                        }
                        // Runs for every error kind, so loading always ends false after a failure.
                        setLoading(false);
                    }
                };
                // The second argument is true for every sort key except BY_DATE.
                postRepository
                        .loadFeedPosts(postFilter, sortType != SortKey.BY_DATE, feedId, sortFilters, updateInGainSessionAllowed)
                        .compose(new SingleSchedulers<>())
                        .subscribe(newsfeedRequest);
                break;
            case QUEUED:
                if (queuedRequest != null && !queuedRequest.isDisposed()) {
                    queuedRequest.dispose();
                }
                queuedRequest = new DisposableSingleObserver<List<Post>>() {
                    @Override
                    public void onSuccess(List<Post> posts) {
                        setLoading(false);

                        if (posts.size() != 0) {
                            // Ascending order puts the oldest queued post first, unlike the other
                            // feed kinds. Null dates compare as equal.
                            Collections.sort(posts, (o1, o2) -> o1.getDate() != null && o2.getDate() != null ? o1.getDate().compareTo(o2.getDate()) : 0);
                            PostFeedPresenter.this.posts.addAll(posts);
                            notifyPostsUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every queued-request error is logged before it is sorted by type.
                        timber.log.Timber.e(e);
                        if (e instanceof ConnectException) {
                            EventBus.getDefault().post(new Events.ConnectionEvent());
                        } else if (e instanceof ApiResponse.ApiError) {
                            setLoading(false);
                        } else {
                            if (BuildConfig.BUILD_TYPE.equals("release"))
                                FirebaseCrash.report(e);
                        }
                        setLoading(false);
                    }
                };
                // Queued posts use loadPosts with true, and user and group posts use it with
                // false. Neither call takes feedId.
                postRepository.loadPosts(postFilter, true, sortFilters, updateInGainSessionAllowed)
                        .compose(new SingleSchedulers<>())
                        .subscribe(queuedRequest);
                break;

            case USER:
            case GROUP:
                if (userRequest != null && !userRequest.isDisposed()) {
                    userRequest.dispose();
                }
                userRequest = new DisposableSingleObserver<List<Post>>() {
                    @Override
                    public void onSuccess(List<Post> posts) {
                        setLoading(false);

                        if (posts.size() != 0) {
                            // Newest first, the same date order as NEWSFEED under BY_DATE. The
                            // sort key is ignored for these feed kinds.
                            Collections.sort(posts, Collections.reverseOrder((o1, o2) -> o1.getDate() != null && o2.getDate() != null ? o1.getDate().compareTo(o2.getDate()) : 0));
                            PostFeedPresenter.this.posts.addAll(posts);
                            notifyPostsUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        if (e instanceof ConnectException) {
                            EventBus.getDefault().post(new Events.ConnectionEvent());
                        } else if (e instanceof ApiResponse.ApiError) {
                            setLoading(false);
                        } else {
                            if (BuildConfig.BUILD_TYPE.equals("release"))
                                FirebaseCrash.report(e);
                        }
                        setLoading(false);
                    }
                };
                postRepository.loadPosts(postFilter, false, sortFilters, updateInGainSessionAllowed)
                        .compose(new SingleSchedulers<>())
                        .subscribe(userRequest);
                break;
        }
    }

    /**
     * Sends the shared list, then a LoadingChangedEvent(false). On success, onSuccess has already
     * sent one, so listeners get false twice.
     */
    private void notifyPostsUpdated() {
        EventBus.getDefault().post(new Events.PostsChangedEvent(posts, feedSource));
        setLoading(false);
    }

    /**
     * Each call posts an event, even when the value has not changed.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        EventBus.getDefault().post(new Events.LoadingChangedEvent(loading, feedSource));
    }

    /**
     * Throws NullPointerException if the list was never created.
     */
    public int getPostCount() {
        return posts.size();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Disposes every pending request, so no list changes or loading events can come from them
     * afterwards.
     */
    public void cancelRequests() {
        if (userRequest != null && !userRequest.isDisposed()) {
            userRequest.dispose();
        }
        if (queuedRequest != null && !queuedRequest.isDisposed()) {
            queuedRequest.dispose();
        }
        if (newsfeedRequest != null && !newsfeedRequest.isDisposed()) {
            newsfeedRequest.dispose();
        }
    }

    /**
     * A PostDeletedEvent is posted as sticky only when the removal succeeds, so a subscriber that
     * registers later still gets it. A failure goes to the empty error handler and posts nothing.
     */
    public void deletePost(final Post post) {
        postRepository.removePost(post).compose(new ApplySchedulers())
                .subscribe(() -> EventBus.getDefault().postSticky(new Events.PostDeletedEvent(post)), (e) -> {
                });
    }

    public PostFilter getFilter() {
        return postFilter;
    }

    /**
     * The fields are set before reloadPosts, because requestPosts reads sortType, feedId and
     * sortFilters when it builds the request. cancelRequests then removes every pending request,
     * not only the one for the current feed kind.
     */
    public void applySort(SortKey sortType, Integer feedId, List<SortKey> sortFilters) {
        this.sortType = sortType;
        this.feedId = feedId;
        this.sortFilters = sortFilters;
        cancelRequests();
        reloadPosts();

        updateSortMessage(sortType);
    }

    /**
     * Tracks up to two messages with one builder: first the message for the sort key, then the
     * owner-only filter message.
     */
    private void updateSortMessage(SortKey last) {
        AnalyticsEventBuilder.ToastBuilder builder = AnalyticsEventBuilder.newBuilder();

        if (last == SortKey.BY_LIKES) {
            builder.setText(R.string.FEED_FILTER_LIKES);
        } else if (last == SortKey.BY_REPOSTS) {
            builder.setText(R.string.FEED_FILTER_REPOSTS);
        } else if (last == SortKey.BY_REPOSTS_AND_LIKES) {
            builder.setText(R.string.FEED_FILTER_RELATIVE);
        }

        // BY_DATE and any unlisted key set no text in this method, so the check relies on build()
        // returning null text for a new builder.
        if (builder.build().getText() != null) {
            messenger.track(builder.build());
        }

        // Replaces the text on the same builder, so this message is tracked on its own, after any
        // sort message.
        if (sortFilters != null && sortFilters.size() > 0 && sortFilters.contains(SortKey.FILTER_ONLY_OWNER)) {
            builder.setText(R.string.FEED_FILTER_GROUP_POSTS_ONLY);
            messenger.track(builder.build());
        }
    }
}
