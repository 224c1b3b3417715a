package ru.fendara.vk_publisher.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import io.b.a_2;
import io.b.d.e_2;
import io.b.d.f_2;
import io.b.d_2;
import io.b.i_2;
import io.b.k;
import io.b.p;
import io.b.s;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private int oldPostsOffset = 0;
    private int newPostsOffset = 0;

    public PostRepository(Context context, RealmRepository clientStore,
                          VkDataSource vkLinkParser, CacheProvider vkApi, FirebaseGroupStore notifier) {
        this.context = context;
        this.store = clientStore;
        this.vkLinkParser = vkLinkParser;
        this.vkApi = vkApi;
        this.notifier = notifier;
    }

    public p<List<Post>> loadPosts(final PostFilter filter, final boolean isUpdate, final List<SortKey> sortKeys, boolean sharedPreference) {
        return p.a((s) emitter -> {
            List<Post> result = new ArrayList<>();
            f.a.a_2.a("loadPosts");
            int limit = isUpdate ? 500 : 8;
            boolean noAds = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                    getBoolean("preference_adds_filter", false);
            if(!AppUtils.isNetworkAvailable(context)) {
                f.a.a_2.a("loadPosts offline");
                EventBus.getDefault().c(new Events.ConnectionEvent());
                store.loadPosts(limit, isUpdate? newPostsOffset: oldPostsOffset, filter).a((e_2<List<Post>>) emitter::a, (e_2<Throwable>) emitter::a);

            } else {
                if (filter.isGroupType()) {
                    if(sharedPreference)
                        result = vkApi.getDefaultGroupsCache().f(
                                CacheKey.of(filter.getGroupId(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, true,
                                        isOnlyOwnerFilter(sortKeys))).c();
                    else
                        result = vkApi.getDefaultGroupsCache().a(
                                CacheKey.of(filter.getGroupId(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, true,
                                        isOnlyOwnerFilter(sortKeys))).c();
                } else if(filter.isUserType()) {
                    if(sharedPreference)
                        result = vkApi.getDefaultGroupsCache().f(
                                CacheKey.of(filter.getUser().getId().intValue(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, false,
                                        isOnlyOwnerFilter(sortKeys))).c();
                    else
                        result = vkApi.getDefaultGroupsCache().a(
                            CacheKey.of( filter.getUser().getId().intValue(), limit, isUpdate? newPostsOffset: oldPostsOffset, isUpdate, noAds, false,
                                    isOnlyOwnerFilter(sortKeys))).c();
                } else if(filter.isMyGroupType()) {
                    if(sharedPreference)
                        result = vkApi.getMyGroupsCache().f(
                                CacheKey.of(filter.getGroupId(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, true,
                                        isOnlyOwnerFilter(sortKeys))).c();
                    else
                result = vkApi.getMyGroupsCache().a(
                        CacheKey.of(filter.getGroupId(), limit, isUpdate? newPostsOffset: oldPostsOffset, isUpdate, noAds, true,
                                isOnlyOwnerFilter(sortKeys))).c();
                } else if(filter.isMyPageType()) {
                    if(sharedPreference)
                        result = vkApi.getMyGroupsCache().f(
                                CacheKey.of(filter.getUser().getId().intValue(), limit, isUpdate ? newPostsOffset : oldPostsOffset, isUpdate, noAds, false,
                                        isOnlyOwnerFilter(sortKeys))).c();
                    else
                result = vkApi.getMyGroupsCache().a(
                        CacheKey.of(filter.getUser().getId().intValue(), limit, isUpdate? newPostsOffset: oldPostsOffset, isUpdate, noAds, false,
                                isOnlyOwnerFilter(sortKeys))).c();
                }
                applyFilters(result, sortKeys);
                for (Post post : result) {
                    store.savePost(post);
                }
                storeAuthors(result);
                if (emitter.b()) {
                    result.clear();
                }
                emitter.a(result);
                f.a.a_2.a("loadPosts onSuccess loadedPosts.size = %s", result.size());
            }
            if(isUpdate) {
                newPostsOffset += limit;
            } else {
                oldPostsOffset += limit;
            }
        });
    }

    public p<List<Post>> loadFeedPosts(final PostFilter filter, final Boolean forThread, final Integer threadId, final List<SortKey> sortKeys, boolean sharedPreference) {
        return p.a((s) emitter -> {
            f.a.a_2.a("loadFeedPosts threadIdNewsfeedLoading = %s", Thread.currentThread().getId());
            int limit = 3;
            boolean noAds = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                    getBoolean("preference_adds_filter", false);
            if(AppUtils.isNetworkAvailable(context)) {
                List<Post> loadedPosts = new ArrayList();
                List<Post> currentPosts;
                Map<Integer, Boolean> completedTasks = new HashMap();
                if (forThread)
                    limit = 100;
                for (Page page : filter.getFeed().getPageList()) {
                    completedTasks.put( page.getId(), false);
                }
                int count = 0;
                while(!emitter.b()) {
                    currentPosts = new ArrayList();
                    for(Map.Entry<Integer, Boolean> task : completedTasks.entrySet()) {
                        if(forThread && task.getValue())
                            continue;
                        if(emitter.b())
                            break;
                        if(forThread) {
                            PostCollection currentThread;
                            if(sharedPreference)
                                currentThread = vkApi.getPostsCache().f(
                                    CacheKey.of(task.getKey(), limit,  oldPostsOffset,
                                            false, threadId, noAds, filter.getFeed().isGroupType(task.getKey()), isOnlyOwnerFilter(sortKeys))).c();
                            else
                                currentThread = vkApi.getPostsCache().a(
                                    CacheKey.of(task.getKey(), limit,  oldPostsOffset,
                                            false, threadId, noAds, filter.getFeed().isGroupType(task.getKey()), isOnlyOwnerFilter(sortKeys))).c();
                            currentPosts.addAll(currentThread.getPosts());
                            if(!currentThread.isLoaded())
                                completedTasks.put(task.getKey(), true);
                        } else {
                            currentPosts.addAll(sharedPreference?
                                    vkApi.getDefaultGroupsCache().f(
                                            CacheKey.of(task.getKey(), limit, oldPostsOffset, false, noAds, filter.getFeed().isGroupType(task.getKey()),
                                                    isOnlyOwnerFilter(sortKeys))).c():
                                    vkApi.getDefaultGroupsCache().a(
                                            CacheKey.of(task.getKey(), limit, oldPostsOffset, false, noAds, filter.getFeed().isGroupType(task.getKey()),
                                                    isOnlyOwnerFilter(sortKeys))).c());
                        }
                        applyFilters(currentPosts, sortKeys);
                    }
                    oldPostsOffset += limit;
                    loadedPosts.addAll(currentPosts);
                    if ((forThread && !completedTasks.values().contains(false)) || oldPostsOffset > 1000)
                        break;
                    if(++count >= 10 ||
                            ((!forThread && loadedPosts.size() > 5)) || emitter.b())
                            break;
                }
                if(!forThread) {
                    for (Post lastPost : loadedPosts) {
                        store.savePost(lastPost);
                    }
                    storeAuthors(loadedPosts);
                }
                emitter.a(loadedPosts);
            } else {
                EventBus.getDefault().c(new Events.ConnectionEvent());
                store.loadPosts(limit, oldPostsOffset, filter).a((e_2<List<Post>>) emitter::a, (e_2<Throwable>) emitter::a);

            }
        });
    }

    private boolean isOnlyOwnerFilter(List<SortKey> sortKeys) {
        return sortKeys != null && sortKeys.contains(SortKey.FILTER_ONLY_OWNER);
    }

    private void applyFilters(List<Post> posts, List<SortKey> sortKeys) {
        if(sortKeys == null || sortKeys.size() <= 0)
            return;
        if(sortKeys.size() == 1 && sortKeys.contains(SortKey.FILTER_ONLY_OWNER))
            return;
        List<Post> filteredPosts = new ArrayList<>();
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

    public p<User> loadCurrentUser() {
        return p.a((s) emitter -> {
            try {
                if(!AppUtils.isNetworkAvailable(context)) {
                    emitter.a(store.getOwnerUser());
                } else {
                    vkLinkParser.getCurrentUser().a((f_2<User, User>) user -> {
                        this.store.setOwnerUser(user);
                        return user;
                    }).a(new SingleResultObserver<User>() {
                        @Override
                        public void a(User user) {
                            emitter.a(user);
                        }
                    });
                }
            } catch (final Exception e) {
                    emitter.a(e);
            }
        });
    }

    public int countPages(boolean decisionFilter) {
        List<Page> pages = (decisionFilter)? store.getSavedAdminPages(): store.getAdminPages();
        return pages.size();
    }

    public p<List<Page>> loadSavedPages() {
        return p.a((s) emitter -> {
                    List<Page> savedPages = store.getSavedAdminPages();
                    emitter.a(savedPages);
                }
        );
    }

    public p<List<Page>> loadPages(boolean onlySavedForDefaultNews) {
        return p.a((s) emitter -> {
            if(!AppUtils.isNetworkAvailable(context)) {
                final List<Page> pages = (onlySavedForDefaultNews)? store.getSavedAdminPages(): store.getAdminPages();
                if(pages.size() > 0) {
                    emitter.a(pages);
                } else {
                    emitter.a(new ConnectException());
                }
            } else {
                vkLinkParser.getUserGroups()
                        .a((f_2<List<Page>, List<Page>>) loadedPages -> {
                            List<Page> filteredPages = new ArrayList<>();
                            for(Page page: loadedPages) {
                                if(emitter.b())
                                    break;
                                page.setSaved(store.isPageSaved(page));
                                try {
                                    Thread.sleep(333L);
                                } catch (InterruptedException e) {
                                    com.google.a.a.a.a.a.a_2.a(e);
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
                                com.google.a.a.a.a.a.a_2.a(e);
                            }
                            if (emitter.b()) {
                                filteredPages.clear();
                            }
                            return filteredPages;
                        }).a((e_2<List<Page>>) emitter::a, (e_2<Throwable>) emitter::a);
            }
        });
    }

    public a_2 markPagesAsAdmin(boolean decisionFilter) {
        return a_2.a((d_2) emitter -> {
            if(!AppUtils.isNetworkAvailable(context)) {
                emitter.a(new ConnectException());
            } else {
                vkLinkParser.getUserGroups()
                        .a((f_2<List<Page>, List<Page>>) loadedPages -> {
                            for(Page page: loadedPages) {
                                if(emitter.b())
                                    break;
                                page.setSaved(decisionFilter || store.isPageSaved(page));
                                page.setUserIsAdmin(true);
                            }
                            return loadedPages;
                        }).a((e_2<List<Page>>) pages -> {
                            store.replacePages(pages);
                            emitter.C_();
                        }, (e_2<Throwable>) emitter::a);
            }
        });
    }

    public p<List<Feed>> loadFeeds() {
        return p.a((s) emitter -> {
            List<Feed> feeds = store.getAllFeeds();
            emitter.a(feeds);
        });
    }

    public a_2 removeFromCategory(Page page) {
        return a_2.a((d_2) emitter -> {
            try {
                store.toggleSaved(page);
            } catch (Exception e) {
                f.a.a_2.d("removeFromCategory: " + e.getMessage());
                emitter.a(e);
            }
            emitter.C_();
        });
    }

    public p<List<Page>> searchPages(String query, int limitCount, int page, Integer threadId, GroupsTab tab) {
        return p.a((s) emitter -> {
            String search = query;
            if(!AppUtils.isNetworkAvailable(context)) {
                emitter.a(new ConnectException());
            } else {
                if(search.contains("vk.com") || VkDataSource.isVkIdPrefixed(search))
                    search = VkDataSource.normalizeScreenName(search);
                if(tab != GroupsTab.GROUPS || search.split(" ").length > 1) {
                    vkLinkParser.searchGroups(search, limitCount, page, tab)
                            .a((f_2<List<Page>, List<Page>>) loadedPages -> mergePages(threadId, emitter.b(), loadedPages, null))
                            .a((e_2<List<Page>>) emitter::a, (e_2<Throwable>) emitter::a);
                } else {
                    if(VkDataSource.isNumeric(search)) {
                        vkLinkParser.searchGroups(search, tab)
                                .a((f_2<List<Page>, List<Page>>) loadedPages -> mergePages(threadId, emitter.b(), loadedPages, null))
                                .a((e_2<List<Page>>) emitter::a, (e_2<Throwable>) emitter::a);
                    } else {
                        List<Page> exactPages = null;
                        if(VkDataSource.isAlphanumeric(search))
                            exactPages = vkLinkParser.searchGroups(search, tab).a();
                        final List<Page> finalExactPages = exactPages;
                        vkLinkParser.searchGroups(search, limitCount, page, tab)
                            .a((f_2<List<Page>, List<Page>>) loadedPages -> mergePages(threadId, emitter.b(), loadedPages, finalExactPages))
                            .a((e_2<List<Page>>) emitter::a, (e_2<Throwable>) emitter::a);

                    }
                }
            }
        });
    }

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

    public a_2 saveFeed(Feed feed) {
        return a_2.a((d_2) emitter -> {
            store.saveFeed(feed);
            emitter.C_();
        });
    }

    public void resetOffset(FeedType feedType) {
        if(feedType == FeedType.QUEUED)
            newPostsOffset = 0;
        else
            oldPostsOffset = 0;
    }

    public a_2 deletePostById(int id) {
        return a_2.a((d_2) emitter -> {
            store.deleteFeed(id);
            emitter.C_();
        });
    }

    public p<List<Page>> loadPagesById(Integer threadId) {
        return p.a((s) emitter -> {
            List<Page> filteredPages = store.getFeedPages(threadId);
            emitter.a(filteredPages);
        });
    }

    public PageCollection getPostRecord(int recordId) {
        return store.getFeedPreference(recordId);
    }

    public p<Post> publishPosts(final List<Post> posts, final PostFilter filter, final TextOverlay overlay) {
        return p.a((s) emitter -> {
            try {
                if(!AppUtils.isNetworkAvailable(context)) {
                    emitter.a(new ConnectException());
                } else {
                    if(filter.isFeedType())
                        store.saveFeedPreference(filter.getFeedId(), posts);

                    for(Post post: posts)
                        store.saveDelayDate(post);
                    i_2.a(posts)
                            .b(post -> {
                                this.store.savePost(post);
                                return post;
                            })
                            .a( post -> vkLinkParser.createPostWithOverlay(post, overlay))
                            .a(vkLinkParser::publishPost)
                            .b(post -> {
                                post.copyGifsToRealmList(post.getGifs());
                                post.copyToGalleryRealmList(post.getGallery());
                                post.copyToAudiosRealmList(post.getAudios());
                                this.store.savePost(post);
                                return post;
                            })
                            .a((e_2<Post>) createdPost -> {
                                if(createdPost == null)
                                    emitter.a(new Exception());
                                if(createdPost.getOriginalPost() != null) {
                                    store.linkRepostedPosts(createdPost.getOriginalPost());
                                    EventBus.getDefault().d(new Events.PostSavingCompletedEvent(createdPost.getOriginalPost(), createdPost, true));
                                }
                                emitter.a(createdPost);
                                if(createdPost.hasGroup()) {
                                    notifier.syncPageGroup(createdPost.getPage());
                                }
                            }, (e_2<Throwable>) throwable -> {
                                for(Post post: posts) {
                                    if(post.getVkId() == 0) {
                                        store.deletePost(post);
                                    } else if(post.getOriginalPost() != null) {
                                        store.linkRepostedPosts(post.getOriginalPost());
                                    }
                                    EventBus.getDefault().d(new Events.PostSavingCompletedEvent(post.getOriginalPost(), post, false));
                                }
                                emitter.a(throwable);
                            });
                }
            } catch (final Exception e) {
                emitter.a(e);
            }
        });
    }

    public p<Post> updatePost(final Post originalPost, final List<Post> posts, final PostFilter filter) {
        return p.a((s) emitter -> {
            try {
                if(!AppUtils.isNetworkAvailable(context)) {
                    emitter.a(new ConnectException());
                } else {
                    if(filter.isFeedType())
                        store.saveFeedPreference(filter.getFeedId(), posts);
                    i_2.a(posts)
                            .a(post -> vkLinkParser.createPostWithOverlay(post, null))
                                .a( post -> vkLinkParser.repostPost(originalPost, post))
                                   .b(post -> {
                                        store.savePost(post);
                                        return post;
                                    })
                                    .a((e_2<Post>) createdPost -> {
                                        if(createdPost == null)
                                            emitter.a(new Exception());
                                        if(createdPost.getOriginalPost() != null) {
                                            store.linkRepostedPosts(createdPost.getOriginalPost());
                                            EventBus.getDefault().d(new Events.PostSavingCompletedEvent(createdPost.getOriginalPost(), createdPost, true));
                                        }
                                        emitter.a(createdPost);
                                    }, (e_2<Throwable>) emitter::a);

                }
            } catch (final Exception e) {
                emitter.a(e);
            }
        });
    }

    public i_2<List<Post>> loadPostsForDate(final Integer groupId, final boolean onlyOwner, final Calendar startDate) {
        return i_2.a((k) emitter -> {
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
            emitter.a(result);
            emitter.D_();
        });
    }

    public i_2<List<Post>> loadRemotePostsForCalendar(final Integer pageId, final boolean onlyOwner, final Calendar startDate, boolean sharedPreference) {
        return i_2.a((k) emitter -> {
            f.a.a_2.a("getRemotePostsForCalendar started");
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
                    f.a.a_2.a("load posts for group " + id.toString());
                    if(emitter.b())
                        break;
                    result.addAll(sharedPreference?
                            vkApi.getMyGroupsCache().f(CacheKey.of(id, 100, 0, true,  false, onlyOwner, false)).c():
                            vkApi.getMyGroupsCache().a(CacheKey.of(id, 100, 0, true,  false, onlyOwner, false)).c());
                    int offset = 0;
                    int count = 0;
                    do {
                        if(emitter.b())
                            break;
                        current = sharedPreference?
                                vkApi.getMyGroupsCache().f(CacheKey.of(id, 100, offset, false,  false, onlyOwner, false)).c():
                                vkApi.getMyGroupsCache().a(CacheKey.of(id, 100, offset, false,  false, onlyOwner, false)).c();
                        Collections.sort(current, (a, b) -> ((a.getDate()!= null && b.getDate() != null)? a.getDate().compareTo(b.getDate()) : 0));
                        for(Post post : current) {
                            if(post.getDate().getTime() > startDate.getTime().getTime())
                                result.add(post);
                        }
                        offset += 100;
                        count++;
                    } while (current.size() > 0 && (current.get(0).getDate().getTime() > startDate.getTime().getTime())
                            && !emitter.b() && count < 10);
                }
                f.a.a_2.a("start createOrUpdatePost for posts size =" + result.size());
                for(Post post: result) {
                    store.savePost(post);
                }
                f.a.a_2.a("finished createOrUpdatePost");
                Collections.sort(result, (a, b) -> ((a.getDate()!= null && b.getDate() != null)? a.getDate().compareTo(b.getDate()) : 0));
                f.a.a_2.a("getRemotePostsForCalendar finished");
                emitter.a(result);
                emitter.D_();
            } else {
                emitter.a(new ConnectException());
            }
        });
    }

    public a_2 removePost(final Post post) {
        return a_2.a((d_2) (emitter) -> {
            if(!AppUtils.isNetworkAvailable(context)) {
                emitter.a(new ConnectException());
                emitter.C_();
            } else {
                if(vkLinkParser.deletePost(post).a() == 1) {
                    store.deletePost(post);
                }
                emitter.C_();
            }
        });
    }

    public void deleteLocalPost(Post post) {
        store.linkRepostedPosts(post);
    }

    public p<List<Signature>> loadSignatures() {
        return p.a((s) emitter -> {
            final List<Signature> signatures = store.getSignatures();
            emitter.a(signatures);
        });
    }

    public a_2 saveDefaultSignature(final String sign) {
        return a_2.a((d_2) emitter -> {
            store.addSignature(sign);
            emitter.C_();
        });
    }

    public a_2 saveSignature(Signature signature) {
        return a_2.a((d_2) emitter -> {
            store.deleteSignature(signature);
            emitter.C_();
        });
    }

    public TextOverlay getPostById(int postSettingsId) {
        return store.getSettingsById(postSettingsId);
    }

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

    private String writeWatermarkFile(Bitmap photo, TextOverlay textOverlay) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File watermarkFile = new File(directory, "watermark" + textOverlay.getColor() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(watermarkFile);
            photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a(e);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a(e);
            }
        }
        return watermarkFile.getAbsolutePath();
    }

    public List<TextOverlay> getDraftPosts() {
        return store.getAllSettings();
    }

    public void savePost(TextOverlay textOverlay) {
        store.deleteSettings(textOverlay);
    }

    public List<ScheduleItem> getScheduleItems() {
        return store.getSchedule();
    }

    public void saveScheduleItem(ScheduleItem scheduleItem) {
        store.addScheduleItem(scheduleItem);
    }

    public void deleteScheduleItem(ScheduleItem scheduleItem) {
        store.updateScheduleItem(scheduleItem);
    }

    public void updateScheduleItem(ScheduleItem scheduleItem) {
        store.deleteScheduleItem(scheduleItem);
    }

    public void removeScheduleItem(ScheduleItem scheduleItem) {
        store.refreshScheduleItem(scheduleItem);
    }

    public Calendar getPostDate(Post post) {
        return store.getNextPublishDate(post);
    }

    public a_2 synchroniseDatabase() {
        return a_2.a((d_2) (emitter) -> {
            f.a.a_2.a("synchroniseDatabase started");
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
                    queuedPosts = vkLinkParser.getPostponedPosts(pageId * -1).a();
                    store.syncPosts(queuedPosts, pageId);
                    try {
                        Thread.sleep(333);
                    } catch (InterruptedException e) {
                        com.google.a.a.a.a.a.a_2.a(e);
                    }
                }

                if(store.getOwnerUser() != null) {
                    queuedPosts = vkLinkParser.getPostponedPosts(store.getOwnerUser().getId()).a();
                    store.syncPosts(queuedPosts, null);
                }
                f.a.a_2.a("synchroniseDatabase completed");
                emitter.C_();
            }
        });
    }

    public p<List<Post>> loadPostsOnDay(final Calendar calendar) {
        return loadPostsByDate(null, calendar);
    }

    public p<List<Post>> loadPostsByDate(final Integer groupId, final Calendar calendar) {
        return p.a((s) emitter -> {
            final List<Post> result = store.getPostsForDay(groupId, calendar);
            emitter.a(result);
        });
    }

    public Map<Date, Boolean> getPostDateMarks(final Calendar calendar) {
        return getPostDateMarksForPage(null, calendar);
    }

    public Map<Date, Boolean> getPostDateMarksForPage(final Integer pageId, final Calendar calendar) {
        calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
        calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
        return store.getAvailableSlots(pageId, calendar);
    }


}
