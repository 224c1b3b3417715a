/*
 * Connects the app's post, page, feed and settings screens to two sources: the remote layer
 * (vkLinkParser and the vkApi caches) and the local RealmRepository store. Most calls are wrapped
 * in RxJava Single, Observable or Completable sources. Many of these check connectivity first,
 * then either read the store or fetch remotely and write the results back to the store. Post
 * loading pages through results with two shared offsets, oldPostsOffset and newPostsOffset. Each
 * load call advances them, and resetOffset must be called to start again from the top. Publishing
 * saves posts locally, uploads photos, creates them remotely, saves them again and announces the
 * outcome on EventBus.
 */
package ru.fendara.vk_publisher.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import ru.fendara.vk_publisher.cache.loaders.CacheKey;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;
import ru.fendara.vk_publisher.custom.SortKey;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PageCollection;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostCollection;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.SingleResultObserver;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter.GroupsTab;

public class PostRepository {
    private final Context context;
    private final RealmRepository store;
    private final VkDataSource vkLinkParser;
    private final CacheProvider vkApi;
    private final FirebaseGroupStore notifier;
    /**
     * Offset for loads that are not updates (loadPosts with isUpdate false, and loadFeedPosts). It
     * grows by the batch limit after each load and returns to 0 through resetOffset for any feed
     * type other than QUEUED. It is read and written inside the emitter lambdas, so it changes
     * when a source is subscribed, not when it is built.
     */
    private int oldPostsOffset = 0;
    /**
     * Offset for update loads (loadPosts with isUpdate true). It grows by 500 per call and returns
     * to 0 only through resetOffset(FeedType.QUEUED).
     */
    private int newPostsOffset = 0;

    public PostRepository(Context context, RealmRepository clientStore,
                          VkDataSource vkLinkParser, CacheProvider vkApi, FirebaseGroupStore notifier) {
        this.context = context;
        this.store = clientStore;
        this.vkLinkParser = vkLinkParser;
        this.vkApi = vkApi;
        this.notifier = notifier;
    }

    /**
     * Loads one batch of posts for a single group, user, own group or own page. Offline, it reads
     * the store at the current offset and posts a ConnectionEvent. Online, group and user filters
     * go to the default groups cache, and own group and own page filters go to the my-groups
     * cache. The boolean before the owner flag is true for groups and false for users.
     * sharedPreference chooses fetch over get. Online results are filtered, saved and their
     * authors refreshed before they are emitted.
     */
    public Single<List<Post>> loadPosts(final PostFilter filter, final boolean isUpdate, final List<SortKey> sortKeys, boolean sharedPreference) {
        return Single.create(emitter -> {
            List<Post> result = new ArrayList<>();
            timber.log.Timber.d("loadPosts");
            // Update loads take 500 posts, other loads take 8. For example, three non-update calls
            // read at offsets 0, 8 and 16 and leave oldPostsOffset at 24.
            int limit = isUpdate ? 500 : 8;
            boolean noAds = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                    getBoolean("preference_adds_filter", false);
            if(!AppUtils.isNetworkAvailable(context)) {
                timber.log.Timber.d("loadPosts offline");
                EventBus.getDefault().post(new Events.ConnectionEvent());
                // The offset still advances below on this offline path, so the next online call
                // skips the rows counted here.
                store.loadPosts(limit, isUpdate? newPostsOffset: oldPostsOffset, filter).subscribe(emitter::onSuccess, emitter::onError);

            } else {
                // If the filter matches none of the four types, result stays the empty list
                // created above, and that empty list is emitted.
                if (filter.isGroupType()) {
                    if(sharedPreference)
                        result = vkApi.getDefaultGroupsCache().fetch(
                                CacheKey.of(filter.getGroupId(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, true,
                                        isOnlyOwnerFilter(sortKeys))).blockingGet();
                    else
                        result = vkApi.getDefaultGroupsCache().get(
                                CacheKey.of(filter.getGroupId(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, true,
                                        isOnlyOwnerFilter(sortKeys))).blockingGet();
                } else if(filter.isUserType()) {
                    if(sharedPreference)
                        result = vkApi.getDefaultGroupsCache().fetch(
                                CacheKey.of(filter.getUser().getId().intValue(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, false,
                                        isOnlyOwnerFilter(sortKeys))).blockingGet();
                    else
                        result = vkApi.getDefaultGroupsCache().get(
                            CacheKey.of( filter.getUser().getId().intValue(), limit, isUpdate? newPostsOffset: oldPostsOffset, isUpdate, noAds, false,
                                    isOnlyOwnerFilter(sortKeys))).blockingGet();
                } else if(filter.isMyGroupType()) {
                    if(sharedPreference)
                        result = vkApi.getMyGroupsCache().fetch(
                                CacheKey.of(filter.getGroupId(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, true,
                                        isOnlyOwnerFilter(sortKeys))).blockingGet();
                    else
                result = vkApi.getMyGroupsCache().get(
                        CacheKey.of(filter.getGroupId(), limit, isUpdate? newPostsOffset: oldPostsOffset, isUpdate, noAds, true,
                                isOnlyOwnerFilter(sortKeys))).blockingGet();
                } else if(filter.isMyPageType()) {
                    if(sharedPreference)
                        result = vkApi.getMyGroupsCache().fetch(
                                CacheKey.of(filter.getUser().getId().intValue(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, false,
                                        isOnlyOwnerFilter(sortKeys))).blockingGet();
                    else
                result = vkApi.getMyGroupsCache().get(
                        CacheKey.of(filter.getUser().getId().intValue(), limit, isUpdate? newPostsOffset: oldPostsOffset, isUpdate, noAds, false,
                                isOnlyOwnerFilter(sortKeys))).blockingGet();
                }
                // applyFilters changes result in place, so only posts that pass the media filter
                // are saved and have their authors refreshed.
                applyFilters(result, sortKeys);
                for (Post post : result) {
                    store.savePost(post);
                }
                storeAuthors(result);
                // If the subscriber is gone, an empty list is emitted, but the posts have already
                // been written to the store.
                if (emitter.isDisposed()) {
                    result.clear();
                }
                emitter.onSuccess(result);
                timber.log.Timber.d("loadPosts onSuccess loadedPosts.size = %s", result.size());
            }
            // The offset moves after emission on both the offline and online paths. For example,
            // an update call moves newPostsOffset from 0 to 500.
            if(isUpdate) {
                newPostsOffset += limit;
            } else {
                oldPostsOffset += limit;
            }
        });
    }

    /**
     * Gathers posts from every page of the filter's feed in rounds, asking every page for the same
     * oldPostsOffset in each round. In thread mode it reads 100 posts per page from the posts
     * cache with threadId, and a page counts as finished once its collection reports isLoaded
     * false. Otherwise it reads 3 posts per page from the default groups cache. Only non-thread
     * results are saved to the store.
     */
    public Single<List<Post>> loadFeedPosts(final PostFilter filter, final Boolean forThread, final Integer threadId, final List<SortKey> sortKeys, boolean sharedPreference) {
        return Single.create(emitter -> {
            timber.log.Timber.d("loadFeedPosts threadIdNewsfeedLoading = %s", Thread.currentThread().getId());
            int limit = 3;
            boolean noAds = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                    getBoolean("preference_adds_filter", false);
            if(AppUtils.isNetworkAvailable(context)) {
                List<Post> loadedPosts = new ArrayList();
                List<Post> currentPosts;
                // Maps each page id to whether it is finished. Duplicate page ids collapse into
                // one entry. Because this is a HashMap, pages are visited in hash order, not feed
                // order.
                Map<Integer, Boolean> completedTasks = new HashMap();
                if (forThread)
                    limit = 100;
                for (Page page : filter.getFeed().getPageList()) {
                    completedTasks.put( page.getId(), false);
                }
                int count = 0;
                // The loop stops in any of these cases: every thread page is finished, the offset
                // passes 1000, ten rounds have run, a non-thread load holds more than 5 posts, or
                // the subscriber is disposed. For example, with 2 pages returning 3 posts each,
                // non-thread round one yields 6 posts, which is more than 5, so the loop stops
                // with oldPostsOffset at 3.
                while(!emitter.isDisposed()) {
                    currentPosts = new ArrayList();
                    for(Map.Entry<Integer, Boolean> task : completedTasks.entrySet()) {
                        // Only thread mode skips finished pages. Non-thread mode asks every page
                        // again in every round.
                        if(forThread && task.getValue())
                            continue;
                        if(emitter.isDisposed())
                            break;
                        if(forThread) {
                            PostCollection currentThread;
                            if(sharedPreference)
                                currentThread = vkApi.getPostsCache().fetch(
                                    CacheKey.of(task.getKey(), limit,  oldPostsOffset,
                                            false, threadId, noAds, filter.getFeed().isGroupType(task.getKey()), isOnlyOwnerFilter(sortKeys))).blockingGet();
                            else
                                currentThread = vkApi.getPostsCache().get(
                                    CacheKey.of(task.getKey(), limit,  oldPostsOffset,
                                            false, threadId, noAds, filter.getFeed().isGroupType(task.getKey()), isOnlyOwnerFilter(sortKeys))).blockingGet();
                            currentPosts.addAll(currentThread.getPosts());
                            if(!currentThread.isLoaded())
                                completedTasks.put(task.getKey(), true);
                        } else {
                            currentPosts.addAll(sharedPreference?
                                    vkApi.getDefaultGroupsCache().fetch(
                                            CacheKey.of(task.getKey(), limit, oldPostsOffset, false, noAds, filter.getFeed().isGroupType(task.getKey()),
                                                    isOnlyOwnerFilter(sortKeys))).blockingGet():
                                    vkApi.getDefaultGroupsCache().get(
                                            CacheKey.of(task.getKey(), limit, oldPostsOffset, false, noAds, filter.getFeed().isGroupType(task.getKey()),
                                                    isOnlyOwnerFilter(sortKeys))).blockingGet());
                        }
                        // The filter runs over this round's accumulated list after each page.
                        // Filtering an already filtered list only repeats the same selection, so
                        // earlier pages are not lost.
                        applyFilters(currentPosts, sortKeys);
                    }
                    // The shared offset moves once per round, not once per page, because all pages
                    // are paged in step.
                    oldPostsOffset += limit;
                    loadedPosts.addAll(currentPosts);
                    if ((forThread && !completedTasks.values().contains(false)) || oldPostsOffset > 1000)
                        break;
                    if(++count >= 10 ||
                            ((!forThread && loadedPosts.size() > 5)) || emitter.isDisposed())
                            break;
                }
                // Thread-mode results are emitted without being saved and without refreshing
                // authors.
                if(!forThread) {
                    for (Post lastPost : loadedPosts) {
                        store.savePost(lastPost);
                    }
                    storeAuthors(loadedPosts);
                }
                emitter.onSuccess(loadedPosts);
            } else {
                EventBus.getDefault().post(new Events.ConnectionEvent());
                // forThread only raises the limit on the online path, so the offline read always
                // uses limit 3. oldPostsOffset is not advanced here.
                store.loadPosts(limit, oldPostsOffset, filter).subscribe(emitter::onSuccess, emitter::onError);

            }
        });
    }

    /**
     * Returns false for a null key list, so callers can pass null.
     */
    private boolean isOnlyOwnerFilter(List<SortKey> sortKeys) {
        return sortKeys != null && sortKeys.contains(SortKey.FILTER_ONLY_OWNER);
    }

    /**
     * Keeps only the posts that match at least one of the video, audio, GIF or image keys (a
     * logical OR), in their original order. The LinkedHashSet drops duplicates by Post equality.
     * The list is left untouched when there are no keys, or when the only key is
     * FILTER_ONLY_OWNER, because that key is carried in the cache key instead. A key list with
     * none of the four media keys (for example FILTER_ONLY_OWNER plus another key) empties the
     * list.
     */
    private void applyFilters(List<Post> posts, List<SortKey> sortKeys) {
        if(sortKeys == null || sortKeys.size() <= 0)
            return;
        if(sortKeys.size() == 1 && sortKeys.contains(SortKey.FILTER_ONLY_OWNER))
            return;
        Set<Post> filteredPosts = new LinkedHashSet<>();
        for(Post post: posts) {
            for(SortKey sortKey: sortKeys) {
                switch (sortKey) {
                    case FILTER_WITH_VIDEO:
                        if(post.hasVideos())
                            filteredPosts.add(post);
                        break;
                    case FILTER_WITH_AUDIO:
                        if(post.hasAudios())
                            filteredPosts.add(post);
                        break;
                    case FILTER_WITH_GIFS:
                        if(post.hasGif())
                            filteredPosts.add(post);
                        break;
                    case FILTER_WITH_IMAGES:
                        if(post.hasPhotos())
                            filteredPosts.add(post);
                        break;
                }
            }
        }
        posts.clear();
        posts.addAll(filteredPosts);
    }

    /**
     * Refreshes each distinct page and each distinct user only once per call, tracking ids already
     * handled in two lists. For example, 10 posts from 2 groups produce 2 refreshPage calls.
     */
    private void storeAuthors(List<Post> posts) {
        List<Integer> page_ids = new ArrayList<>();
        List<Integer> owner_ids = new ArrayList<>();
        for(Post post: posts) {
            if(post.hasGroup()) {
                    if(!page_ids.contains(post.getPage().getId())) {
                        store.refreshPage(post.getPage());
                        page_ids.add(post.getPage().getId());
                    }
            }
            if(post.hasUser())  {
                    if(!owner_ids.contains(post.getUser().getId())) {
                        store.updateOwner(post.getUser());
                        owner_ids.add(post.getUser().getId());
                    }
            }
        }
    }

    public User getCurrentUser() {
        return store.getOwnerUser();
    }

    /**
     * Offline, emits the owner stored locally. Online, the fetched user is saved as owner inside
     * map, before it reaches the subscriber. The catch only covers exceptions thrown while the
     * request is being set up. Later results are delivered through SingleResultObserver.
     */
    public Single<User> loadCurrentUser() {
        return Single.create(emitter -> {
            try {
                if(!AppUtils.isNetworkAvailable(context)) {
                    emitter.onSuccess(store.getOwnerUser());
                } else {
                    vkLinkParser.getCurrentUser().map(user -> {
                        this.store.setOwnerUser(user);
                        return user;
                    }).subscribe(new SingleResultObserver<User>() {
                        @Override
                        public void onSuccess(User user) {
                            emitter.onSuccess(user);
                        }
                    });
                }
            } catch (final Exception e) {
                    emitter.onError(e);
            }
        });
    }

    /**
     * When decisionFilter is true, counts only the saved admin pages. Otherwise counts all admin
     * pages.
     */
    public int countPages(boolean decisionFilter) {
        List<Page> pages = (decisionFilter)? store.getSavedAdminPages(): store.getAdminPages();
        return pages.size();
    }

    public Single<List<Page>> loadSavedPages() {
        return Single.create(emitter -> {
                    List<Page> savedPages = store.getSavedAdminPages();
                    emitter.onSuccess(savedPages);
                }
        );
    }

    /**
     * Offline, emits the stored admin pages (only the saved ones when onlySavedForDefaultNews is
     * true) and fails with ConnectException when there are none. Online, it loads the user's
     * groups, sets each one's saved flag from the store and returns either all of them or only the
     * saved ones.
     */
    public Single<List<Page>> loadPages(boolean onlySavedForDefaultNews) {
        return Single.create(emitter -> {
            if(!AppUtils.isNetworkAvailable(context)) {
                final List<Page> pages = (onlySavedForDefaultNews)? store.getSavedAdminPages(): store.getAdminPages();
                if(pages.size() > 0) {
                    emitter.onSuccess(pages);
                } else {
                    emitter.onError(new ConnectException());
                }
            } else {
                vkLinkParser.getUserGroups()
                        .map(loadedPages -> {
                            List<Page> filteredPages = new ArrayList<>();
                            for(Page page: loadedPages) {
                                if(emitter.isDisposed())
                                    break;
                                page.setSaved(store.isPageSaved(page));
                                try {
                                    // The pause is 333 ms per page, plus a final one after the
                                    // loop. For example, 30 pages hold the mapping thread for
                                    // about 10.3 s.
                                    Thread.sleep(333L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (onlySavedForDefaultNews) {
                                for (Page page : loadedPages) {
                                    if (page.getSaved())
                                        filteredPages.add(page);
                                }
                            } else {
                                filteredPages.addAll(loadedPages);
                            }
                            try {
                                Thread.sleep(333L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // A disposed subscriber receives an empty list instead of the
                            // processed pages.
                            if (emitter.isDisposed()) {
                                filteredPages.clear();
                            }
                            return filteredPages;
                        }).subscribe(emitter::onSuccess, emitter::onError);
            }
        });
    }

    /**
     * Loads the user's groups, marks every one as admin and replaces the stored pages with them.
     * When decisionFilter is true, every page is marked saved. Otherwise each page keeps its
     * stored saved state. If disposal stops the loop early, the remaining pages keep their loaded
     * flags, but replacePages still receives the whole list.
     */
    public Completable markPagesAsAdmin(boolean decisionFilter) {
        return Completable.create(emitter -> {
            if(!AppUtils.isNetworkAvailable(context)) {
                emitter.onError(new ConnectException());
            } else {
                vkLinkParser.getUserGroups()
                        .map(loadedPages -> {
                            for(Page page: loadedPages) {
                                if(emitter.isDisposed())
                                    break;
                                page.setSaved(decisionFilter || store.isPageSaved(page));
                                page.setUserIsAdmin(true);
                            }
                            return loadedPages;
                        }).subscribe(pages -> {
                            store.replacePages(pages);
                            emitter.onComplete();
                        }, emitter::onError);
            }
        });
    }

    public Single<List<Feed>> loadFeeds() {
        return Single.create(emitter -> {
            List<Feed> feeds = store.getAllFeeds();
            emitter.onSuccess(feeds);
        });
    }

    /**
     * Flips the page's saved state in the store. The emitter signals an error when toggleSaved
     * throws, then calls onComplete.
     */
    public Completable removeFromCategory(Page page) {
        return Completable.create(emitter -> {
            try {
                store.toggleSaved(page);
            } catch (Exception e) {
                timber.log.Timber.e("removeFromCategory: " + e.getMessage());
                emitter.onError(e);
            }
            emitter.onComplete();
        });
    }

    /**
     * Routes a group search in one of three ways. Links and id-prefixed text are first normalised
     * to a screen name. Other tabs, or queries with more than one word, use the plain search. A
     * single numeric word is looked up by id. A single alphanumeric word is looked up by id as an
     * exact match and also searched, with the exact hit placed first. For example, "cat videos"
     * goes to the plain search, and "news" runs both calls.
     */
    public Single<List<Page>> searchPages(String query, int limitCount, int page, Integer threadId, GroupsTab tab) {
        return Single.create(emitter -> {
            String search = query;
            if(!AppUtils.isNetworkAvailable(context)) {
                emitter.onError(new ConnectException());
            } else {
                if(search.contains("vk.com") || VkDataSource.isVkIdPrefixed(search))
                    search = VkDataSource.normalizeScreenName(search);
                // The word count comes from splitting on single spaces. For example, "cat videos"
                // gives 2. A leading space also gives 2, because split keeps the empty first
                // token.
                if(tab != GroupsTab.GROUPS || search.split(" ").length > 1) {
                    vkLinkParser.searchPages(search, limitCount, page, tab)
                            .map(loadedPages -> mergePages(threadId, emitter.isDisposed(), loadedPages, null))
                            .subscribe(emitter::onSuccess, emitter::onError);
                } else {
                    if(VkDataSource.isNumeric(search)) {
                        vkLinkParser.searchGroupById(search, tab)
                                .map(loadedPages -> mergePages(threadId, emitter.isDisposed(), loadedPages, null))
                                .subscribe(emitter::onSuccess, emitter::onError);
                    } else {
                        List<Page> exactPages = null;
                        if(VkDataSource.isAlphanumeric(search))
                            exactPages = vkLinkParser.searchGroupById(search, tab).blockingGet();
                        final List<Page> finalExactPages = exactPages;
                        vkLinkParser.searchPages(search, limitCount, page, tab)
                            .map(loadedPages -> mergePages(threadId, emitter.isDisposed(), loadedPages, finalExactPages))
                            .subscribe(emitter::onSuccess, emitter::onError);

                    }
                }
            }
        });
    }

    /**
     * Builds the result list with the exact matches first, then the searched pages, without
     * removing duplicates. When threadId is null or -1, each page's saved flag reflects whether it
     * is saved at all. Otherwise it reflects whether the page belongs to that feed. flag is the
     * disposal state captured when the mapper ran. When it is true, an empty list is returned.
     */
    private List<Page> mergePages(Integer threadId, boolean flag, List<Page> loadedPages, List<Page> exactPages) {
        List<Page> filteredPages = new ArrayList<>();
        if(exactPages != null)
            filteredPages.addAll(exactPages);
        if(loadedPages != null)
            filteredPages.addAll(loadedPages);
        for(Page page: filteredPages) {
            if(flag)
                break;
            if(threadId == null || threadId.intValue() == -1) {
                page.setSaved(store.isPageSaved(page));
            } else {
                page.setSaved(store.isPageInFeed(page.getId(), threadId));
            }
        }
        if(flag)
            filteredPages.clear();
        return filteredPages;
    }

    public Completable saveFeed(Feed feed) {
        return Completable.create(emitter -> {
            store.saveFeed(feed);
            emitter.onComplete();
        });
    }

    /**
     * Only QUEUED resets the update offset. Every other value, null included, resets the
     * older-posts offset.
     */
    public void resetOffset(FeedType feedType) {
        if(feedType == FeedType.QUEUED)
            newPostsOffset = 0;
        else
            oldPostsOffset = 0;
    }

    public Completable deleteFeed(int id) {
        return Completable.create(emitter -> {
            store.deleteFeed(id);
            emitter.onComplete();
        });
    }

    public Single<List<Page>> loadPagesById(Integer threadId) {
        return Single.create(emitter -> {
            List<Page> filteredPages = store.getFeedPages(threadId);
            emitter.onSuccess(filteredPages);
        });
    }

    public PageCollection getFeedPreference(int recordId) {
        return store.getFeedPreference(recordId);
    }

    /**
     * Publishes posts and emits the created post. If the filter is a feed, the post list is first
     * stored as that feed's preference. Each post's delay date is saved, then each post is saved
     * locally, its photos are uploaded with the overlay, it is created remotely and it is saved
     * again. Because this is a Single, only the first onSuccess reaches the subscriber. Later
     * created posts still run their linking, event and sync steps.
     */
    public Single<Post> publishPosts(final List<Post> posts, final PostFilter filter, final TextOverlay overlay) {
        return Single.create(emitter -> {
            try {
                if(!AppUtils.isNetworkAvailable(context)) {
                    emitter.onError(new ConnectException());
                } else {
                    if(filter.isFeedType())
                        store.saveFeedPreference(filter.getFeedId(), posts);

                    for(Post post: posts)
                        store.saveDelayDate(post);
                    Observable.fromIterable(posts)
                            .map(post -> {
                                // This save happens before the upload, so the post exists locally.
                                // If publishing fails, posts still holding vkId 0 are deleted by
                                // the error handler below.
                                this.store.savePost(post);
                                return post;
                            })
                            .flatMap( post -> vkLinkParser.uploadPhotos(post, overlay))
                            .flatMap(vkLinkParser::createPost)
                            .map(post -> {
                                // Copies the GIF, gallery and audio lists into the post's stored
                                // list fields before the second save, so the attachments are
                                // written along with it.
                                post.copyGifsToRealmList(post.getGifs());
                                post.copyToGalleryRealmList(post.getGallery());
                                post.copyToAudiosRealmList(post.getAudios());
                                this.store.savePost(post);
                                return post;
                            })
                            .subscribe(createdPost -> {
                                if(createdPost == null)
                                    emitter.onError(new Exception());
                                if(createdPost.getOriginalPost() != null) {
                                    store.linkRepostedPosts(createdPost.getOriginalPost());
                                    // A sticky event, so a screen that subscribes later still
                                    // receives the outcome, with true marking success.
                                    EventBus.getDefault().postSticky(new Events.PostSavingCompletedEvent(createdPost.getOriginalPost(), createdPost, true));
                                }
                                emitter.onSuccess(createdPost);
                                if(createdPost.hasGroup()) {
                                    notifier.syncPageGroup(createdPost.getPage());
                                }
                            }, throwable -> {
                                // On failure, every post in the batch is handled. Posts never
                                // created remotely (vkId 0) are removed locally, and reposts are
                                // relinked to their original. Each one gets a sticky failure event
                                // with false.
                                for(Post post: posts) {
                                    if(post.getVkId() == 0) {
                                        store.deletePost(post);
                                    } else if(post.getOriginalPost() != null) {
                                        store.linkRepostedPosts(post.getOriginalPost());
                                    }
                                    EventBus.getDefault().postSticky(new Events.PostSavingCompletedEvent(post.getOriginalPost(), post, false));
                                }
                                emitter.onError(throwable);
                            });
                }
            } catch (final Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Reposts originalPost once for each given post, uploading photos without an overlay, and
     * saves each result. Unlike publishPosts, it stores no delay dates and does no cleanup on
     * failure. Errors go straight to the subscriber.
     */
    public Single<Post> updatePost(final Post originalPost, final List<Post> posts, final PostFilter filter) {
        return Single.create(emitter -> {
            try {
                if(!AppUtils.isNetworkAvailable(context)) {
                    emitter.onError(new ConnectException());
                } else {
                    if(filter.isFeedType())
                        store.saveFeedPreference(filter.getFeedId(), posts);
                    Observable.fromIterable(posts)
                            .flatMap(post -> vkLinkParser.uploadPhotos(post, null))
                                .flatMap( post -> vkLinkParser.repostPost(originalPost, post))
                                   .map(post -> {
                                        store.savePost(post);
                                        return post;
                                    })
                                    .subscribe(createdPost -> {
                                        if(createdPost == null)
                                            emitter.onError(new Exception());
                                        if(createdPost.getOriginalPost() != null) {
                                            store.linkRepostedPosts(createdPost.getOriginalPost());
                                            EventBus.getDefault().postSticky(new Events.PostSavingCompletedEvent(createdPost.getOriginalPost(), createdPost, true));
                                        }
                                        emitter.onSuccess(createdPost);
                                    }, emitter::onError);

                }
            } catch (final Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Reads only the store. A null groupId means every saved admin page. Posts are merged and
     * sorted by ascending date, with the comparator treating any pair with a null date as equal.
     * One list is emitted, then the source completes.
     */
    public Observable<List<Post>> loadPostsForDate(final Integer groupId, final boolean onlyOwner, final Calendar startDate) {
        return Observable.create(emitter -> {
            List<Post> result = new ArrayList<>();
            List<Integer> pageIds = new ArrayList<>();
            if(groupId == null) {
                List<Page> pages = store.getAdminPages();
                for(Page page : pages) {
                    if(page.getSaved())
                        pageIds.add(page.getId());
                }
            } else {
                pageIds.add(groupId);
            }
            for(Integer pageId: pageIds) {
                result.addAll(store.getPostsOnDate(pageId, startDate, onlyOwner));
            }
            Collections.sort(result, (a, b) -> ((a.getDate()!= null && b.getDate() != null)? a.getDate().compareTo(b.getDate()) : 0));
            emitter.onNext(result);
            emitter.onComplete();
        });
    }

    /**
     * Rebuilds a calendar range from the my-groups cache for one page, or, when pageId is null,
     * for every saved admin page. Each page first gets one request of 100 with the update flag,
     * and those posts are added without date checks. Then batches of 100 are read at offsets 0,
     * 100, 200 and so on, keeping only posts strictly after startDate. Everything gathered is
     * saved, sorted by date and emitted once.
     */
    public Observable<List<Post>> loadRemotePostsForCalendar(final Integer pageId, final boolean onlyOwner, final Calendar startDate, boolean sharedPreference) {
        return Observable.create(emitter -> {
            timber.log.Timber.d("getRemotePostsForCalendar started");
            if(AppUtils.isNetworkAvailable(context)) {
                List<Post> result = new ArrayList<>();
                List<Post> current;
                List<Integer> pageIds = new ArrayList<>();
                if(pageId == null) {
                    final List<Page> pages = store.getAdminPages();
                    for (Page page : pages) {
                        if (page.getSaved())
                            pageIds.add(page.getId());
                    }
                } else {
                    pageIds.add(pageId);
                }
                for(Integer id: pageIds) {
                    timber.log.Timber.d("load posts for group " + id.toString());
                    if(emitter.isDisposed())
                        break;
                    result.addAll(sharedPreference?
                            vkApi.getMyGroupsCache().fetch(CacheKey.of(id, 100, 0, true,  false, true, onlyOwner)).blockingGet():
                            vkApi.getMyGroupsCache().get(CacheKey.of(id, 100, 0, true,  false, true, onlyOwner)).blockingGet());
                    int offset = 0;
                    int count = 0;
                    do {
                        if(emitter.isDisposed())
                            break;
                        current = sharedPreference?
                                vkApi.getMyGroupsCache().fetch(CacheKey.of(id, 100, offset, false,  false, true, onlyOwner)).blockingGet():
                                vkApi.getMyGroupsCache().get(CacheKey.of(id, 100, offset, false,  false, true, onlyOwner)).blockingGet();
                        // The ascending sort puts the oldest post of the batch at index 0, and the
                        // loop condition below reads that post.
                        Collections.sort(current, (a, b) -> ((a.getDate()!= null && b.getDate() != null)? a.getDate().compareTo(b.getDate()) : 0));
                        for(Post post : current) {
                            if(post.getDate().getTime() > startDate.getTime().getTime())
                                result.add(post);
                        }
                        offset += 100;
                        count++;
                    } while (current.size() > 0 && (current.get(0).getDate().getTime() > startDate.getTime().getTime())
                            && !emitter.isDisposed() && count < 10);
                }
                timber.log.Timber.d("start createOrUpdatePost for posts size =" + result.size());
                for(Post post: result) {
                    store.savePost(post);
                }
                timber.log.Timber.d("finished createOrUpdatePost");
                Collections.sort(result, (a, b) -> ((a.getDate()!= null && b.getDate() != null)? a.getDate().compareTo(b.getDate()) : 0));
                timber.log.Timber.d("getRemotePostsForCalendar finished");
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new ConnectException());
            }
        });
    }

    /**
     * Offline, signals ConnectException, then calls onComplete. Online, it blocks on the remote
     * delete. Only when that returns 1 is the post removed from the store and vkApi cleared. Any
     * other result completes without touching local data.
     */
    public Completable removePost(final Post post) {
        return Completable.create((emitter) -> {
            if(!AppUtils.isNetworkAvailable(context)) {
                emitter.onError(new ConnectException());
                emitter.onComplete();
            } else {
                if(vkLinkParser.deletePost(post).blockingGet() == 1) {
                    store.deletePost(post);
                    vkApi.clear();
                }
                emitter.onComplete();
            }
        });
    }

    public void linkRepostedPosts(Post post) {
        store.linkRepostedPosts(post);
    }

    public Single<List<Signature>> loadSignatures() {
        return Single.create(emitter -> {
            final List<Signature> signatures = store.getSignatures();
            emitter.onSuccess(signatures);
        });
    }

    public Completable saveDefaultSignature(final String sign) {
        return Completable.create(emitter -> {
            store.addSignature(sign);
            emitter.onComplete();
        });
    }

    public Completable saveSignature(Signature signature) {
        return Completable.create(emitter -> {
            store.deleteSignature(signature);
            emitter.onComplete();
        });
    }

    public TextOverlay getSettingsById(int postSettingsId) {
        return store.getSettingsById(postSettingsId);
    }

    /**
     * Saves watermark settings. Settings not yet in the store get store.getNextId passed to
     * updateColor, and that color later names the file. Here the caption holds a file path. With a
     * bitmap, the old file at that path is deleted and the path of the newly written file replaces
     * the caption. Without a bitmap but with a non-empty caption, the file is deleted and the
     * caption is left unchanged.
     */
    public void saveWatermark(TextOverlay textOverlay, Bitmap bitmap) {
        if(!store.hasSettings(textOverlay))
            textOverlay.updateColor(store.getNextId(TextOverlay.class));
        if(bitmap != null) {
            File watermarkFile = new File(textOverlay.getCaption());
            if(watermarkFile.exists())
                watermarkFile.delete();
            textOverlay.setCaption(writeWatermarkFile(bitmap, textOverlay));
        } else if(!TextUtils.isEmpty(textOverlay.getCaption()) ) {
            File watermarkFile = new File(textOverlay.getCaption());
            if(watermarkFile.exists())
                watermarkFile.delete();
        }
        store.saveSettings(textOverlay);
    }

    /**
     * Writes the bitmap into the app-private "imageDir" directory as "watermark" followed by the
     * color and ".jpg". For example, color 4 gives watermark4.jpg. The data is PNG-compressed, and
     * Android ignores the quality value for PNG. Write errors are only printed, and the path is
     * returned either way.
     */
    private String writeWatermarkFile(Bitmap photo, TextOverlay textOverlay) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File watermarkFile = new File(directory, "watermark" + textOverlay.getColor() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(watermarkFile);
            photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return watermarkFile.getAbsolutePath();
    }

    public List<TextOverlay> getAllSettings() {
        return store.getAllSettings();
    }

    public void deleteSettings(TextOverlay textOverlay) {
        store.deleteSettings(textOverlay);
    }

    public List<ScheduleItem> getScheduleItems() {
        return store.getSchedule();
    }

    public void saveScheduleItem(ScheduleItem scheduleItem) {
        store.addScheduleItem(scheduleItem);
    }

    public void updateScheduleItem(ScheduleItem scheduleItem) {
        store.updateScheduleItem(scheduleItem);
    }

    public void deleteScheduleItem(ScheduleItem scheduleItem) {
        store.deleteScheduleItem(scheduleItem);
    }

    public void refreshScheduleItem(ScheduleItem scheduleItem) {
        store.refreshScheduleItem(scheduleItem);
    }

    public Calendar getPostDate(Post post) {
        return store.getNextPublishDate(post);
    }

    /**
     * For each saved admin page, fetches the postponed posts and hands them to store.syncPosts
     * with that page id, pausing 333 ms between pages. For example, page 42 is requested as -42.
     * Finally it syncs the owner user's own postponed posts with a null page id. Offline, it fails
     * with ConnectException and syncs nothing.
     */
    public Completable synchroniseDatabase() {
        return Completable.create((emitter) -> {
            timber.log.Timber.d("synchroniseDatabase started");
                if(AppUtils.isNetworkAvailable(context)) {
                List<Post> queuedPosts;
                List<Integer> pageIds = new ArrayList<>();
                final List<Page> pages = store.getAdminPages();
                for(Page page: pages) {
                    if(page.getSaved())
                        pageIds.add(page.getId());
                }

                for(Integer pageId: pageIds) {
                    // group walls are requested by the negated page id
                    queuedPosts = vkLinkParser.getPostponedPosts(pageId * -1).blockingGet();
                    store.syncPosts(queuedPosts, pageId);
                    try {
                        Thread.sleep(333);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The owner step is skipped when no owner user is stored.
                if(store.getOwnerUser() != null) {
                    queuedPosts = vkLinkParser.getPostponedPosts(store.getOwnerUser().getId()).blockingGet();
                    store.syncPosts(queuedPosts, null);
                }
                timber.log.Timber.d("synchroniseDatabase completed");
                emitter.onComplete();
            } else {
                emitter.onError(new ConnectException());
            }
        });
    }

    public Single<List<Post>> loadPostsOnDay(final Calendar calendar) {
        return loadPostsByDate(null, calendar);
    }

    /**
     * A null groupId is passed through to the store, which is how loadPostsOnDay asks for every
     * page.
     */
    public Single<List<Post>> loadPostsByDate(final Integer groupId, final Calendar calendar) {
        return Single.create(emitter -> {
            final List<Post> result = store.getPostsForDay(groupId, calendar);
            emitter.onSuccess(result);
        });
    }

    public Map<Date, Boolean> getPostDateMarks(final Calendar calendar) {
        return getPostDateMarksForPage(null, calendar);
    }

    /**
     * Changes the caller's Calendar in place, moving it back to the start of its day before the
     * store computes slots. For example, 14:35:20 becomes 00:00:00 on the same date. Milliseconds
     * are not cleared.
     */
    public Map<Date, Boolean> getPostDateMarksForPage(final Integer pageId, final Calendar calendar) {
        calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
        calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
        return store.getAvailableSlots(pageId, calendar);
    }


}
