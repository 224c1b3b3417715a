/*
 * Wraps VK API calls (wall.get, users.get, groups.get/search/getById, users and friends lookups,
 * wall.post, wall.repost, wall.delete and wall photo upload) in RxJava Single or Observable bodies
 * that run each request synchronously through executeSyncWithListener. Every body takes the shared
 * fair requestLock and calls throttle.acquire before executing, so requests from one instance run
 * one after another. Listener callbacks write into captured one-element arrays or lists, and the
 * code after the request turns those into exactly the emission it chooses. Wall responses flow
 * through parseWallPosts or parsePopularGroupPosts into parsePost, which fills a Post from
 * attachments, recursively from copy_history, and from the groups or profiles arrays of the
 * extended response. uploadPhotos downloads missing bitmaps, optionally composes an overlay with
 * applyOverlay and uploads each photo before a post is created with createPost.
 */
package ru.fendara.vk_publisher.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.common.base.Objects;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiAudio;
import com.vk.sdk.api.model.VKApiDocument;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiVideo;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.util.VKStringJoiner;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.RealmList;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.log.Logger;
import ru.fendara.vk_publisher.model.Audio;
import ru.fendara.vk_publisher.model.Gif;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Photo;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostCollection;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.model.Video;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.ErrorReporter;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.throttle.ApiThrottle;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;

/**
 * Источник данных, обеспечивающий работу с vk api, создание постов, загрузку фото на сервер.
 */
public class VkDataSource {
    /**
     * Used only by applyOverlay, to read the display width from the WindowManager.
     */
    private final Context context;
    /**
     * Each request body calls acquire on this before executing, while requestLock is held.
     */
    private final ApiThrottle throttle;
    /**
     * Fair lock (constructor argument true), so waiting threads get it in arrival order; it is
     * held around every synchronous request of this instance, keeping at most one of them in
     * flight at a time.
     */
    private Lock requestLock = new ReentrantLock(true);
    
    /**
     * Each instance builds its own ApiThrottle, so two VkDataSource instances neither share a
     * throttle nor serialize against each other through requestLock.
     */
    public VkDataSource(Context context) {
        this.context = context;
        this.throttle = new ApiThrottle();
    }

    /**
     *  Loads posts from a wall with the wall.get method.
     *
     * @param ownerId ID of the user or group whose wall is loaded
     * @param count number of posts to load
     * @param offset offset of the first post to load
     * @param postponed load postponed posts (wall.get method: filter=postponed)
     * @param skipMarkedAsAds do not parse posts from list, that are "marked as ads"
     * @param isGroup if ownerId is id of group, set to true.
     * @param onlyOwner if true then load posts without posts from other owners (wall.get method: filter=owner)
     * @return Observable with the list of Post objects
     */
    public Single<List<Post>> loadWallPosts(
            final int ownerId,
            final int count,
            final int offset,
            final boolean postponed,
            boolean skipMarkedAsAds,
            boolean isGroup,
            final boolean onlyOwner
    ) {
        // The lambda runs at subscription and blocks the subscribing thread for the whole request,
        // so callers should subscribe off the main thread.
        return Single.create(emitter -> {
            // Communities are addressed with a negative owner_id: ownerId 123 with isGroup true
            // becomes -123, while the unsigned ownerId still goes to parseWallPosts.
            int ownerUserId = isGroup ? ownerId * (-1) : ownerId;
            // extended=1 makes the response carry groups and profiles arrays next to items;
            // parsePost reads them to attach the author and owner, and needs members_count from
            // there for communities.
            VKRequest getPosts =
                    com.vk.sdk.api.VKApi
                            .wall()
                            .get(VKParameters.from(
                                    "owner_id",
                                    ownerUserId,
                                    "offset",
                                    offset,
                                    "count",
                                    count,
                                    "extended",
                                    1,
                                    "fields",
                                    "members_count, followers_count"));

            // Only one filter value is sent: both flags give the combined "postponed, owner",
            // either one gives its own value, and neither sends no filter parameter.
            if (postponed && onlyOwner) getPosts.addExtraParameter("filter", "postponed, owner");
            else if (postponed) getPosts.addExtraParameter("filter", "postponed");
            else if (onlyOwner) getPosts.addExtraParameter("filter", "owner");

            // Filled only by onComplete; it stays empty when the request fails.
            List<Post> result = new ArrayList<>();
            getPosts.shouldInterruptUI = false;
            // The lock is taken before the throttle, so any wait inside acquire happens while
            // other requests of this instance are already blocked.
            requestLock.lock();
            try {
                throttle.acquire();
                // The finally block reads result right after this call, so the code relies on the
                // listener callbacks having run before executeSyncWithListener returns.
                getPosts.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);
                        Logger.log("getPosts request onComplete");

                        // ownerId is passed unsigned; parsePost matches the owner with Math.abs,
                        // so the sign does not affect the lookup.
                        List<Post> postList = parseWallPosts(
                                vkResponse,
                                skipMarkedAsAds,
                                ownerId);

                        result.addAll(postList);
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);

                        // The error is only reported; result keeps no posts from this request.
                        ErrorReporter.report("getPosts", error, getPosts);
                    }

                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }
                });
            }finally {
                // Unlocking before emitting keeps downstream work of the subscriber outside the
                // lock.
                requestLock.unlock();
                // Success is emitted in every case, so a failed request reaches the subscriber as
                // an empty list rather than as onError.
                emitter.onSuccess(result);
            }
        });
    }

    /**
     * users.get without user_id describes the signed-in user, and getUserInfo marks the result as
     * the current user.
     */
    Single<User> getCurrentUser() {
        return getUserInfo(null);
    }

    /**
     * Turns each item of a wall.get response into a Post, keeping only those parsePost accepts;
     * the order of items is preserved.
     */
    private List<Post> parseWallPosts(
            VKResponse response,
            boolean mustSkip,
            int ownerId) {
        Logger.log("parsePostsFromVkResponse");
        List<Post> posts = new ArrayList<>();

        // Uses the model the SDK already parsed when present, otherwise parses the raw response
        // with AppUtils.parsePosts.
        VKList<VKApiPost> vkPostList = response.parsedModel == null ? AppUtils.parsePosts(response) :
                (VKList<VKApiPost>) response.parsedModel;

        // индекс поста в массиве items ответа
        int postCounter = 0;
        // Posts parsePost rejects (ads when skipping is requested, or JSON errors) are dropped
        // without stopping the loop.
        for (VKApiPost vkPost : vkPostList) {
            Post post = new Post();

            boolean canCreate = parsePost(
                    vkPost,
                    vkPost.copy_history,
                    post,
                    postCounter,
                    response,
                    mustSkip,
                    ownerId);

            if (canCreate) {
                posts.add(post);
            }
            // Incremented for rejected posts too, so it always equals the index of vkPost in the
            // raw items array that parsePost reads by position.
            postCounter++;
        }

        return posts;
    }

    /**
     * Same wall.get request as loadWallPosts, but the result keeps only posts younger than
     * maximumAge days and stops at the first older post once the scan is past the leading items.
     */
    public Single<PostCollection> loadPopularGroupPosts(
            final int groupId,
            final int count,
            final int offset,
            final boolean postponed,
            Integer maximumAge,
            boolean mustSkip,
            boolean isGroup,
            final boolean onlyOwner
    ) {
        return Single.create(emitter -> {
            // Negated for communities exactly as in loadWallPosts; groupId itself is passed
            // unsigned to the parser.
            int groupUserId = isGroup ? groupId * (-1) : groupId;
            VKRequest getPosts = com.vk.sdk.api.VKApi.wall()
                            .get(VKParameters.from(
                                    "owner_id",
                                    groupUserId,
                                    "offset",
                                    offset,
                                    "count",
                                    count,
                                    "extended",
                                    1,
                                    "fields",
                                    "members_count, followers_count"));
            if (postponed && onlyOwner) getPosts.addExtraParameter("filter", "postponed, owner");
            else if (postponed) getPosts.addExtraParameter("filter", "postponed");
            else if (onlyOwner) getPosts.addExtraParameter("filter", "owner");

            // One-element arrays let the anonymous listener write results that the lambda reads
            // after the request, since captured locals must be effectively final.
            PostCollection[] result = new PostCollection[1];
            result[0] = new PostCollection();
            // hasResult and requestError together decide the emission; if neither is set the
            // Single emits nothing.
            boolean[] hasResult = {false};
            VKError[] requestError = new VKError[1];

            getPosts.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                getPosts.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);
                        // Replaces the placeholder collection with the parsed one.
                        result[0] = parsePopularGroupPosts(
                                vkResponse,
                                maximumAge,
                                mustSkip,
                                groupId);
                        hasResult[0] = true;
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        requestError[0] = error;
                        ErrorReporter.report("getObservablePopularGroupPosts", requestError[0], getPosts);
                    }

                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }
                });
            }finally {
                requestLock.unlock();
                // Success takes priority; a recorded VKError is wrapped in a JSONException whose
                // message starts with "VKError:".
                if (hasResult[0]) emitter.onSuccess(result[0]);
                else if (requestError[0] != null) emitter.onError(new JSONException("VKError:" + requestError[0]));
            }
        });
    }

    /**
     * minimumAgeOfPost is treated as a count of days: posts younger than that are parsed, and an
     * older post either is skipped or ends the scan.
     */
    private PostCollection parsePopularGroupPosts(
            VKResponse response,
            Integer minimumAgeOfPost,
            boolean mustSkip,
            int ownerId) {
        PostCollection postsCollection = new PostCollection();
        int postCounter = 0;

        // Same choice between the SDK model and AppUtils.parsePosts as in parseWallPosts.
        VKList<VKApiPost> vkPostList =
                response.parsedModel == null ? AppUtils.parsePosts(response) :
                        (VKList<VKApiPost>) response.parsedModel;
        for (VKApiPost vkPost : vkPostList) {

            Post post = new Post();

            // The Integer is unboxed, so a null age throws NullPointerException; 1 gives
            // 86,400,000 ms, 2 gives 172,800,000 ms.
            long MILLIS_IN_24_HOURS = TimeUnit.DAYS.toMillis(Long.valueOf(minimumAgeOfPost));

            // vkPost.date is in Unix seconds, so it is widened to long before multiplying by 1000;
            // with 1 day, a post 30 hours old differs by 108,000,000 ms and goes to the else
            // branch.
            Calendar calendar = new GregorianCalendar();
            if (calendar.getTimeInMillis() - (long) vkPost.date * 1000 <= MILLIS_IN_24_HOURS) {
                // postCounter keeps the raw items index, so parsePost reads the matching JSON item
                // even after skipped posts.
                boolean canCreate = parsePost(
                        vkPost,
                        vkPost.copy_history,
                        post,
                        postCounter,
                        response,
                        mustSkip,
                        ownerId);
                if (canCreate) {
                    postsCollection.addPost(post);
                }
                // Incremented in both branches, keeping postCounter aligned with the items array.
                postCounter++;
            } else {
                // Old posts are skipped only while no post has been kept and fewer than two items
                // have been seen: items [old, old, new] keep the new post, while [old, old, old]
                // stops at the third; setLoaded(false) is called only when the scan stops early.
                if (postsCollection.getPosts().size() != 0 || postCounter >= 2) {
                    postsCollection.setLoaded(false);
                    break;
                }
                postCounter++;
            }
        }
        return postsCollection;
    }

    /**
     * Loads user info with the users.get method.
     * If userId is null, the current app user is loaded.
     *
     * @param userId ID of the User, whose info should be found
     * @return an Observable wrapping a User object
     */
    private Single<User> getUserInfo(final Integer userId) {
        // A JSON failure in onComplete emits onError directly and leaves both flags unset, so the
        // finally block does not emit a second terminal event.
        return Single.create(emitter -> {
            VKRequest vkRequest;
            // Without user_id the API answers for the signed-in user.
            if (userId == null) {
                vkRequest = new VKRequest("users.get", VKParameters.from("fields", "photo_max, followers_count"));
            } else {
                vkRequest = new VKRequest("users.get", VKParameters.from(
                        "fields", "photo_max, followers_count", "user_id", userId));
            }
            User[] result = new User[1];
            boolean[] hasResult = {false};
            VKError[] requestError = new VKError[1];

            vkRequest.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                vkRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);
                        try {
                            // The users.get response is an array; only its first element is read.
                            JSONObject jsonResponse = vkResponse.json.getJSONArray("response").getJSONObject(0);
                            String userImageUrl = jsonResponse.getString("photo_max");
                            // The name is first and last name joined by a space.
                            String userName = jsonResponse.getString("first_name") + " " +
                                    jsonResponse.getString("last_name");
                            // The current-user flag depends only on whether an id was passed, not
                            // on which user the response describes.
                            boolean isCurrentUser = (userId == null);
                            // followers_count is read with getInt, so a response without it goes
                            // to the JSONException path.
                            result[0] = new User(userImageUrl,
                                    userName,
                                    jsonResponse.getInt("id"),
                                    jsonResponse.getInt("followers_count"),
                                    isCurrentUser
                            );
                            hasResult[0] = true;
                        } catch (JSONException e) {
                            hasResult[0] = false;
                            emitter.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        requestError[0] = error;
                        ErrorReporter.report("getUserInfo", requestError[0], vkRequest);
                    }
                });
            }finally {
                requestLock.unlock();
                // Same emission rule as the other Single bodies: parsed user first, then a wrapped
                // VKError, otherwise nothing.
                if (hasResult[0]) emitter.onSuccess(result[0]);
                else if (requestError[0] != null) emitter.onError(new JSONException("VKError:" + requestError[0]));
            }
        });
    }

    /**
     * Loads the communities the user edits or administers (filter "editor, admin") with extended
     * data, already filtered and sorted by parseUserGroups.
     */
    Single<List<Page>> getUserGroups(){
        return Single.create(emitter -> {
            VKRequest getUserGroups =
                    com.vk.sdk.api.VKApi
                            .groups()
                            .get(VKParameters.from(
                                    "extended",
                                    1,
                                    "filter",
                                    "editor, admin",
                                    "fields",
                                    "members_count, can_post, deactivated"
                            ));

            List<Page> result = new ArrayList<>();
            boolean[] hasResult = {false};
            VKError[] requestError = new VKError[1];

            getUserGroups.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                getUserGroups.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);
                        // The parsed pages are copied into the captured list, which is emitted
                        // after the lock is released.
                        List<Page> pageList = parseUserGroups(vkResponse);
                        result.addAll(pageList);
                        hasResult[0] = true;
                    }

                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        requestError[0] = error;
                        ErrorReporter.report("getObservableUserGroups", requestError[0], getUserGroups);
                    }

                    @Override
                    public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
                        super.onProgress(progressType, bytesLoaded, bytesTotal);
                    }
                });
            }finally {
                requestLock.unlock();
                // Emits the list only when onComplete ran; a failed request gives onError with the
                // wrapped VKError.
                if (hasResult[0]) emitter.onSuccess(result);
                else if (requestError[0] != null) emitter.onError(new JSONException("VKError:" + requestError[0]));
            }
        });
    }

    /**
     * Builds a Page for every community in the groups.get response that is not banned or deleted,
     * each flagged as a membership of the user.
     */
    private List<Page> parseUserGroups(VKResponse response) {
        List<Page> pageList = new ArrayList<>();
        // Reads the SDK-parsed model; each element exposes its raw JSON through fields.
        VKList vkObjectList = (VKList) response.parsedModel;

        for (int j = 0; j < vkObjectList.getCount(); j++) {
            Page post;
            try {
                // && binds tighter than ||, so an item is kept when it has no deactivated field or
                // when that field is neither "banned" nor "deleted"; deactivated "deleted" fails
                // both parts and is skipped.
                if (!vkObjectList.get(j).fields.has("deactivated")
                        || !(vkObjectList.get(j).fields.getString("deactivated").equals("banned"))
                        && !(vkObjectList.get(j).fields.getString("deactivated").equals("deleted")) ) {
                    // name and photo_200 must be present, otherwise getString throws and the item
                    // is skipped; members_count defaults to 0 and any non-zero is_closed counts as
                    // closed.
                    post = new Page(
                            vkObjectList.get(j).fields.getInt("id"),
                            vkObjectList.get(j).fields.getString("name"),
                            vkObjectList.get(j).fields.getString("photo_200"),
                            vkObjectList.get(j).fields.has("members_count") ? vkObjectList.get(j).fields.getInt("members_count") : 0,
                            true,
                            false,
                            vkObjectList.get(j).fields.has("is_closed") && vkObjectList.get(j).fields.getInt("is_closed") != 0,
                            Page.PageType.GROUP_VK.getCode());
                    // Every community in this list is marked as one the user belongs to.
                    post.setUserIsMember(true);
                    pageList.add(post);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // When both pages share the same admin flag, the one with more members is placed earlier;
        // otherwise the comparator returns 1.
        Collections.sort(pageList, (post1, post2) -> {
            if (post1.getUserIsAdmin() == post2.getUserIsAdmin()) {
                if (post1.getCountOfMembers() > post2.getCountOfMembers()) return -1;
                return 0;
            } else return 1;
        });
        return pageList;
    }

    /**
     * Picks the API call by tab: MY_GROUPS loads the user's groups without the query, GROUPS runs
     * groups.search, USERS looks up ids or searches users, and every other tab loads friends;
     * filterSearchResults then does any text matching.
     */
    Single<List<Page>> searchPages(String query, int offset, int count, GroupsPresenter.GroupsTab mode) {
        return Single.create(emitter -> {
            // Placeholder only; each branch below replaces it, since the final else covers every
            // remaining tab.
            VKRequest search = new VKRequest("");
            if (mode == GroupsPresenter.GroupsTab.MY_GROUPS) {
                search = com.vk.sdk.api.VKApi
                        .groups()
                        .get(VKParameters.from("extended", 1, "offset", offset, "fields", "members_count", "is_member", "screen_name"));
            } else if (mode == GroupsPresenter.GroupsTab.GROUPS)
                search = com.vk.sdk.api.VKApi.groups()
                        .search(VKParameters.from("q", query, "sort", 0, "offset", offset, "count", count, "fields", "members_count", "is_member"));
            else if (mode == GroupsPresenter.GroupsTab.USERS) {
                // A query such as "12345" or "-5" is sent as user_ids to users.get; anything
                // isNumeric rejects goes to users.search.
                if (isNumeric(query)) {
                    search = com.vk.sdk.api.VKApi.users()
                            .get(VKParameters.from("user_ids", query, "fields", "followers_count, photo_max, blacklisted"));
                } else {
                    search = com.vk.sdk.api.VKApi.users()
                            .search(VKParameters.from("q", query, "sort", 0, "offset", offset, "count", count, "fields", "followers_count, photo_max, blacklisted"));
                }
            } else {
                // Friends are requested ordered by hints with extended data, so
                // filterSearchResults can match their names locally.
                search = com.vk.sdk.api.VKApi.friends()
                        .get(VKParameters.from("extended", 1, "offset", offset, "order", "hints", "fields", "followers_count, photo_max", "screen_name"));
            }
            // Effectively final copy so the anonymous listener and the finally block can refer to
            // the chosen request.
            VKRequest finalSearch = search;

            List<Page> result = new ArrayList<>();
            boolean[] hasResult = {false};
            VKError[] requestError = new VKError[1];

            finalSearch.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                finalSearch.executeSyncWithListener(new VKRequest.VKRequestListener() {

                    @Override
                    public void onComplete(VKResponse response) {
                        super.onComplete(response);
                        // filterSearchResults applies the local text filter for MY_GROUPS and
                        // MY_FRIENDS and maps items to Page objects.
                        result.addAll(filterSearchResults(response, query, mode));
                        hasResult[0] = true;
                    }

                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        requestError[0] = error;
                        ErrorReporter.report("searchObservableGroups", requestError[0], finalSearch);
                    }

                    @Override
                    public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
                        super.onProgress(progressType, bytesLoaded, bytesTotal);
                    }

                });
            }finally {
                requestLock.unlock();
                // Emits the mapped list when onComplete ran, otherwise the wrapped error if one
                // was recorded.
                if (hasResult[0]) emitter.onSuccess(result);
                else if (requestError[0] != null) emitter.onError(new JSONException("VKError:" + requestError[0]));
            }
        });
    }

    /**
     * Resolves the query as group_ids with groups.getById and maps the hits through
     * filterSearchResults using the caller's tab.
     */
    public Single<List<Page>> searchGroupById(String query, GroupsPresenter.GroupsTab mode) {
        return Single.create(emitter -> {
            List<Page> result = new ArrayList<>();
            boolean[] hasResult = {false};
            VKError[] requestError = new VKError[1];

            VKRequest search = com.vk.sdk.api.VKApi.groups().getById(VKParameters
                    .from("group_ids", query, "fields", "members_count", "is_member"));
            search.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                search.executeSyncWithListener(new VKRequest.VKRequestListener() {

                    @Override
                    public void onComplete(VKResponse response) {
                        super.onComplete(response);
                        result.addAll(filterSearchResults(response, query, mode));
                        hasResult[0] = true;
                    }

                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        // An API error with code 100 becomes a successful empty result instead of
                        // an error; in that case nothing is recorded, so the finally block adds no
                        // second emission.
                        if (error.apiError.errorCode == 100) {
                            emitter.onSuccess(result);
                        } else {
                            requestError[0] = error;
                            ErrorReporter.report("searchObservableGroup", requestError[0], search);
                        }
                    }

                    @Override
                    public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
                        super.onProgress(progressType, bytesLoaded, bytesTotal);
                    }

                });
            }finally {
                requestLock.unlock();
                // Any other error reaches the subscriber as a JSONException prefixed "VKError:".
                if (hasResult[0]) emitter.onSuccess(result);
                else if (requestError[0] != null) emitter.onError(new JSONException("VKError:" + requestError[0]));
            }
        });
    }

    /**
     * Matches each response item against the query and maps it to a Page: groups for GROUPS and
     * MY_GROUPS, users for USERS and MY_FRIENDS; any other tab yields an empty list.
     */
    private List<Page> filterSearchResults(VKResponse response, String query, GroupsPresenter.GroupsTab mode) {
        List<Page> postsArray = new ArrayList<>();
        VKList postList = (VKList) response.parsedModel;

        // One try per item, so a malformed item is dropped without affecting the others.
        for (int i = 0; i < postList.size(); i++) {
            try {
                 // The first clause filters only in MY_GROUPS and the second only in MY_FRIENDS;
                 // in each, an item passes on an empty query, a case-insensitive name match, a
                 // numeric query equal to the id, or a one-word query equal to screen_name.
                 // Example: MY_GROUPS, query "cats", group "Funny Cats" passes by name.
                 if  (
                         (TextUtils.isEmpty(query) || mode != GroupsPresenter.GroupsTab.MY_GROUPS
                        || postList.get(i).fields.getString("name").toLowerCase()
                                 .contains(query.toLowerCase())
                        || isNumeric(query)
                        && postList.get(i).fields.getString("id").equals(query)
                        || query.split(" ").length <= 1
                         && postList.get(i).fields.has("screen_name")
                         && postList.get(i).fields.getString("screen_name").equals(query)
                        ) && (TextUtils.isEmpty(query) || mode != GroupsPresenter.GroupsTab.MY_FRIENDS
                        || (postList.get(i).fields.getString("first_name") + " " + postList.get(i).fields
                              .getString("last_name")).toLowerCase()
                                 .contains(query.toLowerCase())
                        || isNumeric(query)
                        && postList.get(i).fields.getString("id").equals(query)
                        || query.split(" ").length <= 1
                         && postList.get(i).fields.has("screen_name")
                         && postList.get(i).fields.getString("screen_name").equals(query))
                        ) {
                    // Group tabs keep items unless deactivated is "banned" or "deleted", the same
                    // precedence as in parseUserGroups.
                    if ((mode == GroupsPresenter.GroupsTab.GROUPS
                            || mode == GroupsPresenter.GroupsTab.MY_GROUPS)
                         && (!postList.get(i).fields.has("deactivated")
                         || (!postList.get(i).fields.getString("deactivated").equals("banned"))
                         && !postList.get(i).fields.getString("deactivated").equals("deleted"))
                         ) {
                        // The admin flag comes from is_admin; members_count defaults to 0 and
                        // is_closed counts as closed when non-zero.
                        Page post = new Page(postList.get(i).fields.getInt("id"),
                                postList.get(i).fields.getString("name"),
                                postList.get(i).fields.getString("photo_200"),
                                postList.get(i).fields.has("members_count") ? postList.get(i).fields
                                        .getInt("members_count") : 0,
                                postList.get(i).fields.has("is_admin") && postList.get(i).fields
                                        .getInt("is_admin") != 0,
                                false,
                                postList.get(i).fields.has("is_closed") && postList.get(i).fields
                                        .getInt("is_closed") != 0,
                                Page.PageType.GROUP_VK.getCode()
                        );
                        // Membership comes from is_member and is false when the field is absent.
                        post.setUserIsMember(postList.get(i).fields.has("is_member")
                                && postList.get(i).fields.getInt("is_member") != 0);
                        postsArray.add(post);
                    } else if (mode == GroupsPresenter.GroupsTab.MY_FRIENDS || mode == GroupsPresenter.GroupsTab.USERS) {
                        // Users with blacklisted equal to 1 are left out.
                        if (postList.get(i).fields.has("blacklisted")
                         && postList.get(i).fields.getInt("blacklisted") == 1)
                            continue;
                        // User pages use the full name, photo_max and followers_count (0 when
                        // absent) and are typed USER_PAGE_VK.
                        Page post = new Page(postList.get(i).fields.getInt("id"),
                                postList.get(i).fields.getString("first_name") + " "+ postList.get(i).fields.getString("last_name"),
                                postList.get(i).fields.getString("photo_max"),
                                postList.get(i).fields.has("followers_count") ? postList.get(i)
                                        .fields.getInt("followers_count") : 0,
                                false,
                                false,
                                false,
                                Page.PageType.USER_PAGE_VK.getCode()
                        );
                        postsArray.add(post);
                    }
                }
            } catch (JSONException e) {
                // Items missing a required field, such as photo_200 for a group, end here and are
                // left out of the result.
                e.printStackTrace();
            }
        }
        return postsArray;
    }

    /**
     * Fills resultPost in place and returns whether it may be kept: false when it is an ad and
     * skipping is requested, or when any JSON read fails. number is the index of the top-level
     * item in the raw response.
     */
    private boolean parsePost(final VKApiPost post,
                              final VKList<VKApiPost> copyHistory,
                              Post resultPost,
                              final int number,
                              VKResponse response,
                              final boolean skipMarkedAsAds,
                              final int ownerUserId) {

        // Collected per attachment type and stored on resultPost only after every lookup below
        // succeeds.
        ArrayList<Photo> photos = new ArrayList<>();
        List<Gif> gifData = new ArrayList<>();
        ArrayList<Audio> audios = new ArrayList<>();
        ArrayList<Video> videos = new ArrayList<>();

        boolean canSavePost = true;

        try {
            boolean isMarkedAsAds = false;
            // marked_as_ads is read from the raw JSON item at index number; a recursive call for a
            // repost gets the same number and so reads the top-level item's flag.
            JSONObject thePost = response.json.getJSONObject("response")
                    .getJSONArray("items")
                    .getJSONObject(number);

            if (thePost.has("marked_as_ads")) {
                if (thePost.getInt("marked_as_ads") == 1) {
                    isMarkedAsAds = true;
                }
            }
            // A rejected ad returns false without touching resultPost.
            if (skipMarkedAsAds && isMarkedAsAds) {
                canSavePost = false;
            } else {
                // Each link attachment overwrites this, so only the last link is appended to the
                // body, on its own line.
                String attachmentLink = "";

                for (VKAttachments.VKApiAttachment att : post.attachments) {
                    if (att instanceof VKApiDocument) {
                        VKApiDocument doc = (VKApiDocument) att;
                        // Only documents with the gif extension are kept; other documents are
                        // ignored. Width and height start at 0 until a preview size is found.
                        if (Objects.equal(doc.ext, "gif")) {
                            Gif gif = new Gif(doc.id, doc.owner_id, doc.url, doc.photo_130, 0, 0, doc.access_key);
                            // если превью photo_130 нет, берем photo_100
                            if (gif.getGifUrlThumbnail() == null || gif.getGifUrlThumbnail().equals("")) {
                                gif.setGifUrlThumbnail(doc.photo_100);
                            }
                            // размеры превью берем из второго размера, если он есть
                            if (doc.photo.size() > 1) {
                                // With two or more preview sizes the second one's dimensions are
                                // used.
                                gif.setThumbnailWidth(doc.photo.get(1).width);
                                gif.setThumbnailHeight(doc.photo.get(1).height);
                            } else {
                                // иначе - из единственного
                                if (doc.photo.size() == 1) {
                                    // With no preview sizes the thumbnail dimensions stay 0.
                                    gif.setThumbnailWidth(doc.photo.get(0).width);
                                    gif.setThumbnailHeight(doc.photo.get(0).height);
                                }
                            }
                            gifData.add(gif);
                        }
                    } else if (att instanceof VKApiAudio) {
                        Audio audio = new Audio();
                        audio.setId(((VKApiAudio)att).id);
                        audio.setOwnerId(((VKApiAudio)att).owner_id);
                        audio.setArtist(((VKApiAudio)att).artist);
                        audio.setTitle(((VKApiAudio)att).title);
                        audio.setUrl(((VKApiAudio)att).url);
                        audios.add(audio);
                    } else if (att instanceof VKApiVideo) {
                        Video video = new Video();
                        video.setId(((VKApiVideo)att).id);
                        video.setOwnerId(((VKApiVideo)att).owner_id);
                        video.setTitle(((VKApiVideo)att).title);
                        video.setPhoto320url(((VKApiVideo)att).photo_320);
                        videos.add(video);
                    } else {
                        if (att instanceof VKApiLink) {
                            attachmentLink = "\n" + ((VKApiLink) att).url;
                        }
                    }
                    // A separate if rather than part of the chain above; a photo passes through
                    // the final else (as a non-link) and is then collected here.
                    if (att instanceof VKApiPhoto) {
                        Photo photo = new Photo();
                        photo.setId(((VKApiPhoto)att).id);
                        photo.setUrl130(((VKApiPhoto)att).photo_130);
                        photo.setUrl604(((VKApiPhoto)att).photo_604);
                        photo.setUrl75(((VKApiPhoto)att).photo_75);
                        photo.setUrl807(((VKApiPhoto)att).photo_807);
                        photo.setUrl1280(((VKApiPhoto)att).photo_1280);
                        photo.setUrl2560(((VKApiPhoto)att).photo_2560);
                        photo.setWidth(((VKApiPhoto)att).width);
                        photo.setHeight(((VKApiPhoto)att).height);
                        photo.setOwnerId(((VKApiPhoto)att).owner_id);
                        photos.add(photo);
                    }
                }

                // The first copy_history entry is the post this one reposts; the rest of the list
                // is handed to that entry's recursive parse.
                if (copyHistory != null && copyHistory.size() > 0) {
                    Post preparedPost = new Post();
                    VKList<VKApiPost> checkedCopyHistory = new VKList<>();
                    // Copies every entry after the first: history [A, B, C] parses A with [B, C],
                    // which parses B with [C], which parses C with an empty list.
                    for (int i = 1; i < copyHistory.size(); i++) {
                        if (i < copyHistory.size()) {
                            checkedCopyHistory.add(copyHistory.get(i));
                        }
                    }
                    // The repost is filled into a fresh Post with the same response, index and ad
                    // setting.
                    boolean successfulParsing = parsePost(
                            copyHistory.get(0),
                            checkedCopyHistory,
                            preparedPost,
                            number,
                            response,
                            skipMarkedAsAds,
                            ownerUserId);
                    // A repost that fails to parse is dropped while the outer post is still kept.
                    if (successfulParsing) {
                        resultPost.setRepost(preparedPost);
                    }
                }

                // если автор поста - сообщество
                if (post.from_id < 0) {
                    // The groups array exists only in extended responses; a missing array throws
                    // JSONException and the whole post is rejected.
                    JSONArray array = ((JSONObject) response.json.get("response")).getJSONArray("groups");
                    // One pass finds both the author community (from_id negated) and the wall
                    // owner; with ownerUserId -123 or 123, Math.abs matches the group with id 123.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject copyHistorySingle = (JSONObject) array.get(i);
                        if (copyHistorySingle.getInt("id") == post.from_id * (-1)) {
                            String name = copyHistorySingle.getString("name");
                            String photo200 = "";
                            // photo_200 is preferred, photo_100 is used when it is absent, and the
                            // photo stays empty when neither exists.
                            if (copyHistorySingle.has("photo_200")) {
                                photo200 = copyHistorySingle.getString("photo_200");
                            }
                            if (photo200.equals("")  && copyHistorySingle.has("photo_100")) {
                                photo200 = copyHistorySingle.getString("photo_100");
                            }
                            // members_count must be present, otherwise the post is rejected
                            // through the JSONException path.
                            int membersCount = copyHistorySingle.getInt("members_count");
                            Page page = new Page(post.from_id * (-1), name, photo200, membersCount);
                            // The admin and saved flags are looked up in the local database for
                            // each matched community.
                            RealmRepository database = new RealmRepository(null);
                            page.setUserIsAdmin(database.isPageAdmin(page));
                            page.setSaved(database.isPageSaved(page));
                            resultPost.setPage(page);
                        }

                        if (copyHistorySingle.getInt("id") == Math.abs(ownerUserId)) {
                            String name = copyHistorySingle.getString("name");
                            String photo200 = "";
                            if (copyHistorySingle.has("photo_200")) {
                                photo200 = copyHistorySingle.getString("photo_200");
                            }
                            if (photo200.equals("") && copyHistorySingle.has("photo_100")) {
                                photo200 = copyHistorySingle.getString("photo_100");
                            }
                            int membersCount = copyHistorySingle.getInt("members_count");
                            // The owner page keeps ownerUserId with the sign the caller passed,
                            // not the id from the groups array.
                            Page pageOwner = new Page(ownerUserId, name, photo200, membersCount);
                            RealmRepository database = new RealmRepository(null);
                            pageOwner.setUserIsAdmin(database.isPageAdmin(pageOwner));
                            pageOwner.setSaved(database.isPageSaved(pageOwner));
                            resultPost.setPageOwner(pageOwner);
                        }
                    }
                    // если автор поста - пользователь
                } else {
                    // For user authors the profiles array supplies the author and, when the owner
                    // is a user, the owner page.
                    JSONArray array = ((JSONObject) response.json.get("response")).getJSONArray("profiles");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject copyHistorySingle = (JSONObject) array.get(i);

                        if (copyHistorySingle.getInt("id") == post.from_id) {
                            String name = copyHistorySingle.getString("first_name") + " " + copyHistorySingle.getString("last_name");
                            String photo100 = "";
                            if (copyHistorySingle.has("photo_100")) {
                                photo100 = copyHistorySingle.getString("photo_100");
                            }
                            // photo_100 is preferred, photo_50 is the fallback, and the photo
                            // stays empty when neither exists.
                            if (photo100.equals("") && copyHistorySingle.has("photo_50")) {
                                photo100 = copyHistorySingle.getString("photo_50");
                            }
                            // followers_count is -1 when absent, so an unknown count can be told
                            // apart from 0.
                            resultPost.setUser(new User(
                                    photo100,
                                    name,
                                    post.from_id,
                                    copyHistorySingle.has("followers_count") ? copyHistorySingle.getInt("followers_count") : -1,
                                    false)
                            );
                        }
                        // This branch does not scan groups, so the owner page here is built only
                        // from a matching profile and is set only once.
                        if (copyHistorySingle.getInt("id") == Math.abs(ownerUserId)
                                && resultPost.getPageOwner() == null) {
                            Page pageOwner = new Page(ownerUserId, false);
                            // A user owner's followers_count is stored as its member count, -1
                            // when absent.
                            pageOwner.setCountOfMembers(copyHistorySingle.has("followers_count") ? copyHistorySingle.getInt("followers_count") : -1);
                            resultPost.setPageOwner(pageOwner);
                        }
                    }
                }
                resultPost.setVkId(post.id);
                resultPost.setGallery(photos);
                RealmList<Photo> repostRealmGallery = new RealmList<>();
                // subList(0, size) covers the whole list, so the Realm list holds the same Photo
                // objects as the plain gallery.
                repostRealmGallery.addAll(photos.subList(0, photos.size()));
                resultPost.setGalleryRealmList(repostRealmGallery);

                resultPost.setAudios(audios);
                RealmList<Audio> repostRealmAudio = new RealmList<>();
                repostRealmAudio.addAll(audios.subList(0, audios.size()));
                resultPost.setAudiosRealmList(repostRealmAudio);

                resultPost.setVideos(videos);
                RealmList<Video> repostRealmVideo = new RealmList<>();
                repostRealmVideo.addAll(videos.subList(0, videos.size()));
                resultPost.setVideosRealmList(repostRealmVideo);

                // The body is the post text plus the last link found, for example "text" and link
                // u give "text\nu".
                resultPost.setBody(post.text + attachmentLink);
                resultPost.setLikes(post.likes_count);

                // Seconds are widened to long before multiplying by 1000, so the millisecond value
                // cannot overflow int.
                Date date = new Date(((long) post.date) * 1000);
                resultPost.setDate(date);

                resultPost.setCommentsCount(post.comments_count);
                resultPost.setRepostsCount(post.reposts_count);
                resultPost.setGifs(gifData);
                resultPost.setMarkedAsAds(isMarkedAsAds);
            }
        } catch (JSONException ex) {
            // Fields set before the failure may remain on resultPost, but returning false makes
            // every caller drop it.
            ex.printStackTrace();
            canSavePost = false;
        }

        return canSavePost;
    }

    /**
     * Publishes the post with wall.post and emits the same Post object, now carrying the VK post
     * id, followed by onComplete; a failed request emits onError.
     */
    Observable<Post> createPost(Post post) {
        return Observable.create(poster -> {
            int postIsMarkedAsAds = (post.isMarkedAsAds()) ? 1 : 0;
            // User posts use the user id as it is; community posts prefix the page id with "-", so
            // page 42 becomes "-42".
            String ownerId = post.hasUser() ?
                    String.valueOf(post.getUser().getId()) :
                    "-" + String.valueOf(post.getPage().getId());
            // from_group is 1 for community posts and 0 for user posts.
            int fromGroup = post.hasUser() ? 0 : 1;

            VKRequest postToVK = com.vk.sdk.api.VKApi
                    .wall()
                    .post(VKParameters.from(
                            "owner_id", ownerId,
                            "from_group", fromGroup,
                            "message", post.getBody()));

            // The ad mark is sent only for community posts.
            if (!post.hasUser())
                postToVK.addExtraParameter("mark_as_ads", postIsMarkedAsAds);

            // Attachments are joined as "type<owner>_<id>" entries, for example a photo with owner
            // -5 and id 7 becomes "photo-5_7".
            if (post.hasAttachments()) {
                List<String> attachmentData = new ArrayList<>();
                // adding photos
                for (Photo photo :post.getGallery()) {
                    // Photos uploaded by uploadPhotos carry a VK photo model, whose own attachment
                    // string is used; other photos fall back to owner and id.
                    if (photo.getPhotoModel() != null) {
                        VKAttachments attachments = new VKAttachments(photo.getPhotoModel());
                        attachmentData.add(attachments.toAttachmentsString());
                    } else {
                        attachmentData.add("photo" + photo.getOwnerId() + "_" + photo.getId());
                    }
                }
                // adding gifs
                if (post.hasGif()) {
                    for (Gif gif : post.getGifs()) {
                        String gifString = "doc" + gif.getOwnerId() + "_" + gif.getId();
                        // A non-empty access key is appended as a third part,
                        // "doc<owner>_<id>_<key>".
                        if (gif.getAccessKey() != null && !gif.getAccessKey().equals("")) {
                            gifString = gifString + "_" + gif.getAccessKey();
                        }
                        attachmentData.add(gifString);
                    }
                }
                // adding audios
                if (post.getAudios() != null) {
                    for (Audio audio : post.getAudios()) {
                        attachmentData.add("audio" + audio.getOwnerId()+ "_" + audio.getId());
                    }
                }
                // adding videos
                if (post.getVideos() != null) {
                    for (Video video : post.getVideos()) {
                        attachmentData.add("video" + video.getOwnerId()+ "_" + video.getId());
                    }
                }
                // Entries are joined with commas, photos first, then gifs, audios and videos.
                postToVK.addExtraParameter("attachments", VKStringJoiner.join(attachmentData, ","));
            }

            // publish_date is sent in Unix seconds: a date of 90,000 ms becomes 90.
            if (post.isDelayedPost()) postToVK.addExtraParameter("publish_date", post.getDate().getTime() / 1000L);

            Post[] result = new Post[1];
            boolean[] success =  {false};
            VKError[] requestError = new VKError[1];

            postToVK.shouldInterruptUI = false;
            requestLock.lock();
            try {
            throttle.acquire();
            postToVK.executeSyncWithListener(new VKRequest.VKRequestListener() {

                @Override
                public void onComplete(VKResponse vkResponse) {
                    super.onComplete(vkResponse);
                    // The SDK parses wall.post into a VKWallPostResult, whose post_id is stored on
                    // the caller's Post.
                    VKWallPostResult postResult = (VKWallPostResult) vkResponse.parsedModel;
                    post.setVkId(postResult.post_id);
                    result[0] = post;
                    success[0] = true;
                }

                @Override
                public void onError(VKError error) {
                    super.onError(error);
                    requestError[0] = error;
                    ErrorReporter.report("createPost", requestError[0], postToVK);
                }
            });
            } finally {
                // Only the unlock is in finally here, so the emissions below run only when the
                // request returned without an exception.
                requestLock.unlock();
            }
            // Success emits the post and completes; a recorded error emits onError; with neither
            // set, nothing is emitted.
            if (success[0]) {
                poster.onNext(result[0]);
                poster.onComplete();
            } else if (requestError[0] != null) poster.onError(new JSONException("VKError:" + requestError[0]));
        });
    }

    /**
     * Reposts post onto repost's target with wall.repost, then emits repost carrying the new post
     * id.
     */
    public Observable<Post> repostPost(Post post, Post repost) {
        return Observable.create(poster -> {
            int postIsMarkedAsAds = (repost.isMarkedAsAds()) ? 1 : 0;
            // The object id is "wall<owner>_<post>": a community post with page 42 and VK id 10
            // gives "wall-42_10".
            String object = "wall" + ((post.hasGroup()) ?
                            String.valueOf(post.getPage().getId() * -1) :
                            String.valueOf(post.getOwnerId()))
                    + "_" + String.valueOf(post.getVkId());
            // An empty group_id is sent for a repost to the user's own wall; otherwise the
            // unsigned page id is sent.
            String groupId = (repost.hasUser()) ?
                            "" :
                            String.valueOf(repost.getPage().getId());

            VKRequest repostToVK = com.vk.sdk.api.VKApi
                    .wall()
                    .repost(VKParameters.from(
                            "object", object,
                            "message", repost.getBody(),
                            "group_id", groupId,
                            "mark_as_ads", postIsMarkedAsAds));

            int[] postId = new int[1];
            boolean[] success =  {false};
            VKError[] requestError = new VKError[1];

            repostToVK.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                repostToVK.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);
                        try {
                            // post_id is read from the raw JSON response.
                            JSONObject response = vkResponse.json.getJSONObject("response");
                            postId[0] = response.getInt("post_id");
                            success[0] = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        requestError[0] = error;
                        ErrorReporter.report("repost", requestError[0], repostToVK);
                    }
                });
            }finally {
                requestLock.unlock();
                if (success[0]) {
                    // The id is written to repost before it is emitted.
                    repost.setVkId(postId[0]);
                    poster.onNext(repost);
                    poster.onComplete();
                } else if (requestError[0] != null) poster.onError(new JSONException("VKError:" + requestError[0]));
            }
        });
    }

    /**
     * Deletes the post with wall.delete and emits the integer the API returned under "response",
     * or 0 when it could not be read.
     */
    Single<Integer> deletePost(Post post) {
        return Single.create(poster -> {
            // Community posts use the negated page id as owner, the same rule as in repostPost.
            String ownerId = post
                    .hasGroup() ? String.valueOf(post.getPage().getId() * (-1)) : String.valueOf(post.getOwnerId());
            VKRequest request = com.vk.sdk.api.VKApi.wall()
                    .delete(VKParameters.from("owner_id", ownerId, "post_id", post.getVkId()));
            // Starts at 0 and stays 0 when the response has no integer.
            Integer[] result = {0};
            VKError[] requestError = new VKError[1];

            request.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                request.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }

                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);
                        try {
                            result[0] = vkResponse.json.getInt("response");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);
                        requestError[0] = error;
                        ErrorReporter.report("deletePost", requestError[0], request);
                    }
                });
            }finally {
                requestLock.unlock();
                // Any outcome without a recorded VKError is a success, including a JSON failure,
                // which emits 0.
                if (requestError[0] != null) poster.onError(new JSONException("VKError:" + requestError[0]));
                else poster.onSuccess(result[0]);
            }
        });
    }

    /**
     * Gets a bitmap for every gallery photo, draws the optional overlay on it, uploads each one
     * under the lock and replaces the gallery entry with the photo VK returned, emitting the post
     * once every upload has finished.
     */
    Observable<Post> uploadPhotos(Post post, TextOverlay textOverlay) {
        return Observable.create(poster -> {
            // Set when there is nothing to upload or when the last upload completes; the post is
            // emitted only when it is true.
            boolean[] isAllLoaded = {false};

            List<Photo> photosToUpload = new ArrayList<>();
            // Maps each upload position to the gallery position it came from: a gallery whose
            // first photo fails to download and whose second has a bitmap gives indexes [1].
            List<Integer> galleryIndexes = new ArrayList<>();
            int galleryIndex = -1;
            for (Photo photo : post.getGallery()) {
                galleryIndex++;
                // Photos that already hold a bitmap are uploaded without downloading.
                if (photo.getBitmap() != null) {
                    photosToUpload.add(photo);
                    galleryIndexes.add(galleryIndex);
                } else {
                    try {
                        // The whole image is read into memory in 1 KB chunks through an 8 KB
                        // buffered stream.
                        URL url = new URL(photo.getTheBestImageUrl());
                        InputStream in = url.openConnection().getInputStream();
                        BufferedInputStream bin = new BufferedInputStream(in, 8192);
                        ByteArrayOutputStream bout = new ByteArrayOutputStream();

                        byte[] block = new byte[1024];
                        int count;

                        while ((count = bin.read(block)) != -1) {
                            bout.write(block, 0, count);
                        }

                        bout.close();
                        bin.close();

                        byte[] response = bout.toByteArray();
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // in which case the overlay step below is skipped for this photo.
                        photo.setBitmap(BitmapFactory.decodeByteArray(response, 0, response.length));
                        photosToUpload.add(photo);
                        galleryIndexes.add(galleryIndex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The overlay is drawn on every photo that has a bitmap, whether it was downloaded
                // or already present, replacing the bitmap with the composed one.
                if (textOverlay != null && photo.getBitmap() != null) {
                    photo.setBitmap(applyOverlay(photo.getBitmap(), textOverlay));
                }
            }
            // With nothing to upload the post is emitted unchanged; otherwise a sticky event
            // announces the total count with progress 1.
            if (photosToUpload.size() == 0) {
                isAllLoaded[0] = true;
            } else {
                EventBus.getDefault()
                        .postSticky(new Events.PhotoLoadingCompletedEvent(post, photosToUpload.size(), 1));
            }
            // The lock is held across the whole batch, so other requests of this instance wait
            // until every upload has finished.
            requestLock.lock();
            try {
                for (int i = 0, photosToUploadSize = photosToUpload.size(); i < photosToUploadSize; i++) {
                    Photo photo = photosToUpload.get(i);
                    // acquire is called before and again after each upload.
                    throttle.acquire();

                    VKError[] requestError = new VKError[1];
                    Photo returnedPhoto = new Photo();

                    // User posts pass 0 and community posts pass the unsigned page id as the third
                    // argument of the upload request.
                    int ownerId = post.hasUser() ? 0 : post.getPage().getId();
                    // The bitmap is encoded as JPEG with quality 0.9.
                    VKRequest photoUploadRequest = com.vk.sdk.api.VKApi.uploadWallPhotoRequest(
                            new VKUploadImage(photo.getBitmap(), VKImageParameters.jpgImage(0.9f)),
                            0,
                            ownerId);

                    // The SDK may retry this request up to three attempts.
                    photoUploadRequest.attempts = 3;

                    // Effectively final copy of the loop index for the listener.
                    int index = i;
                    photoUploadRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                        @Override
                        public void onComplete(VKResponse response) {
                            super.onComplete(response);
                            // The upload answers with a photo array; only its first element is
                            // used.
                            VKApiPhoto vkPhoto = ((VKPhotoArray) response.parsedModel).get(0);

                            returnedPhoto.setId(vkPhoto.id);
                            returnedPhoto.setUrl130(vkPhoto.photo_130);
                            returnedPhoto.setUrl604(vkPhoto.photo_604);
                            returnedPhoto.setUrl75(vkPhoto.photo_75);
                            returnedPhoto.setUrl807(vkPhoto.photo_807);
                            returnedPhoto.setUrl1280(vkPhoto.photo_1280);
                            returnedPhoto.setUrl2560(vkPhoto.photo_2560);
                            returnedPhoto.setWidth(vkPhoto.width);
                            returnedPhoto.setHeight(vkPhoto.height);
                            returnedPhoto.setOwnerId(vkPhoto.owner_id);
                            // Keeping the VK model makes createPost build the attachment string
                            // from it.
                            returnedPhoto.setPhotoModel(vkPhoto);

                            // For three uploads, progress events carry 1, 2 and 3, and the third
                            // one also sets isAllLoaded.
                            if (index == photosToUpload.size() - 1) {
                                isAllLoaded[0] = true;
                            }
                            EventBus.getDefault()
                                    .post(new Events.PhotoLoadingCompletedEvent(post, photosToUpload.size(), index + 1));
                        }

                        @Override
                        public void onError(VKError error) {
                            requestError[0] = error;
                            ErrorReporter.report("uploadPhotoToVk", requestError[0], photoUploadRequest);
                        }
                    });
                    throttle.acquire();
                    // An upload error emits onError and returns; entries already replaced stay
                    // replaced, and isAllLoaded stays false, so the finally block emits nothing
                    // more.
                    if (requestError[0] != null) {
                        poster.onError(new JSONException("VKError:" + requestError[0]));
                        return;
                    }
                    // The uploaded photo takes the place of the original at its gallery index.
                    post.setPhoto(galleryIndexes.get(i), returnedPhoto);
                }
            }finally {
                requestLock.unlock();
                // Emission happens after unlocking and only when every photo was uploaded or none
                // was queued.
                if (isAllLoaded[0]) {
                    poster.onNext(post);
                    poster.onComplete();
                }
            }
        });
    }

    /**
     * Returns a new bitmap of the same size and config as the source with the overlay image drawn
     * on it, scaled relative to the display width, placed in the chosen corner or the center and
     * rotated around its own center.
     */
    private Bitmap applyOverlay(Bitmap sourceBitmap, TextOverlay overlay) {
        // определяем дополнительные переменные
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        // рисуем на канвас основу
        canvas.drawBitmap(sourceBitmap, new Matrix(), null);
        // загружаем рисунок overlay из файла
        Bitmap sourceOverlay = BitmapFactory.decodeFile(overlay.getCaption());
        // overlay.getCaption() is used as a file path; decodeFile returns null when the file
        // cannot be decoded, and this call then throws NullPointerException.
        int overlayHeight = sourceOverlay.getHeight();
        int overlayWidth = sourceOverlay.getWidth();

        Matrix matrix = new Matrix();
        // в качетсве базового размера для расчетов берем ширину дисплея
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The display width is the reference: an image as wide as the display keeps the overlay at
        // its chosen scale.
        int targetWidth = displayMetrics.widthPixels;
        // приводим ширину к соотношению 2 к 3
        int adjustedWidth = sourceBitmap.getWidth() * 2 / 3;
        // если после приводения ширина становится больше высоты, то приводим её к высоте
        float revisionCoefficient = (float) sourceBitmap.getWidth() / (float) targetWidth;
        // Source 1080x1620 on a 1080 px display gives 1.0 and margin 20; source 2160x1000 gives
        // 2.0, then adjustedWidth 1440 exceeds 1000, so 2.0 × 1000/1440 ≈ 1.389 and margin 27.
        if (adjustedWidth > sourceBitmap.getHeight())
            revisionCoefficient *= (float) sourceBitmap.getHeight() / (float) adjustedWidth;
        // задаем отступ от края
        int margin = (int) (20 * revisionCoefficient);
        // половина размеров отмасштабированного overlay - смещение до его центра
        float centerAdjustmentX = revisionCoefficient * ((float) overlayWidth * overlay.getScale()) / 2;
        // Half the scaled overlay size, used to find its center for the rotation pivot.
        float centerAdjustmentY = revisionCoefficient * ((float) overlayHeight * overlay.getScale()) / 2;
        // проецируем рисунок в масштабе = scale, указанный человеком
        matrix.postScale(overlay.getScale() * revisionCoefficient, overlay.getScale() * revisionCoefficient);
        // переносим рисунок в указанный человеком угол с отступом от края и поворачиваем вокруг его центра
        switch (overlay.getAlignment()) {
            case LEFT_TOP:
                // The top-left corner of the overlay sits margin pixels in from both edges.
                matrix.postTranslate(margin, margin);
                matrix.postRotate(overlay.getRotation(), margin + centerAdjustmentX, margin + centerAdjustmentY);
                break;
            case RIGHT_TOP:
                // x is the bitmap width minus the scaled overlay width minus the margin, so the
                // right edge sits margin pixels in from the border.
                matrix.postTranslate(sourceBitmap.getWidth() - overlayWidth * overlay.getScale() * revisionCoefficient - margin, margin);
                matrix.postRotate(overlay.getRotation(), sourceBitmap.getWidth() - overlayWidth * overlay.getScale() * revisionCoefficient - margin + centerAdjustmentX, margin + centerAdjustmentY);
                break;
            case LEFT_BOTTOM:
                // y is the bitmap height minus the scaled overlay height minus the margin, so the
                // bottom edge sits margin pixels in from the border.
                matrix.postTranslate(margin, sourceBitmap.getHeight() - overlayHeight * overlay.getScale() * revisionCoefficient - margin);
                matrix.postRotate(overlay.getRotation(), centerAdjustmentX + margin, sourceBitmap.getHeight() - overlayHeight * overlay.getScale() * revisionCoefficient - margin + centerAdjustmentY);
                break;
            case RIGHT_BOTTOM:
                matrix.postTranslate(sourceBitmap.getWidth() - overlayWidth * overlay.getScale() * revisionCoefficient - margin, sourceBitmap.getHeight() - overlayHeight * overlay.getScale() * revisionCoefficient - margin);
                matrix.postRotate(overlay.getRotation(), sourceBitmap.getWidth() - overlayWidth * overlay.getScale() * revisionCoefficient - margin + centerAdjustmentX, sourceBitmap.getHeight() - overlayHeight * overlay.getScale() * revisionCoefficient - margin + centerAdjustmentY);
                break;
            case CENTER:
                // The overlay is centered with integer halves of the bitmap size and rotated about
                // the bitmap center.
                matrix.postTranslate(sourceBitmap.getWidth() / 2 - centerAdjustmentX, sourceBitmap.getHeight() / 2 - centerAdjustmentY);
                matrix.postRotate(overlay.getRotation(), sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
                // For an alignment without a case here, only the scale is applied and the overlay
                // stays at the top-left corner without rotation.
                break;
        }

        // рисуем овэрлэй на канвасе текущий рисунок с учетом матрицы
        Paint paint = new Paint();
        // Paint alpha ranges from 0, transparent, to 255, opaque.
        paint.setAlpha(overlay.getAlpha());
        canvas.drawBitmap(sourceOverlay, matrix, paint);
        return resultBitmap;
    }

    /**
     * Reduces a link or name to its last path part and strips an id, public or club prefix when a
     * number remains: "a/club123/" loses its trailing slash, becomes "club123" and then "123".
     */
    static String normalizeScreenName(String screenName) {
        int lastSlashPosition = screenName.lastIndexOf("/");
        if (lastSlashPosition == screenName.length() - 1) screenName = screenName.substring(0, lastSlashPosition);
        if (screenName.contains("/")) screenName = screenName.substring(screenName.lastIndexOf("/") + 1);
        // replace removes every occurrence of the prefix, so "idid5" also becomes "5".
        if (screenName.contains("id") && isNumeric(screenName.replace("id", "")))
            screenName = screenName.replace("id", "");
        if (screenName.contains("public") && isNumeric(screenName.replace("public", "")))
            screenName = screenName.replace("public", "");
        if (screenName.contains("club") && isNumeric(screenName.replace("club", "")))
            screenName = screenName.replace("club", "");
        return (screenName == null) ? null : screenName;
    }

    /**
     * True for names such as "id12", "public34" or "club56"; a bare "id" leaves an empty
     * remainder, which isNumeric rejects.
     */
    public static boolean isVkIdPrefixed(String screenName) {
        return (screenName.contains("id") && isNumeric(screenName.replace("id", "")))
                || screenName.contains("public") && isNumeric(screenName.replace("public", ""))
                || screenName.contains("club") && isNumeric(screenName.replace("club", ""));
    }

    /**
     * Accepts an optional minus sign, digits and an optional fraction: "-12" and "3.5" match,
     * while "", "+1" and "1e3" do not.
     */
    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * ASCII letters and digits only; the empty string matches because of the star.
     */
    public static boolean isAlphanumeric(String str) {
        return str.matches("[a-zA-Z0-9]*");
    }

    /**
     * Loads up to 50 postponed posts of owner, which must already carry the sign (negative for
     * communities) because it is sent as it is; a failed request emits onError, otherwise the
     * possibly empty list.
     */
    Single<List<Post>> getPostponedPosts(final Integer owner) {
        return Single.create(emitter -> {
            VKRequest getPosts = com.vk.sdk.api.VKApi
                    .wall()
                    .get(VKParameters.from(
                            "owner_id", owner,
                            "count", 50,
                            "filter", "postponed",
                            "extended", 1,
                            "fields", "members_count", "is_member"));

            VKError[] requestError = new VKError[1];
            List<Post> result = new ArrayList<>();

            getPosts.shouldInterruptUI = false;
            requestLock.lock();
            try {
                throttle.acquire();
                getPosts.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        super.attemptFailed(request, attemptNumber, totalAttempts);
                    }

                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        super.onComplete(vkResponse);

                        // Ad posts are kept here, and owner is unboxed into parseWallPosts, where
                        // parsePost compares it through Math.abs.
                        List<Post> postList = parseWallPosts(vkResponse, false, owner);
                        result.addAll(postList);
                    }

                    @Override
                    public void onError(VKError error) {
                        super.onError(error);

                        requestError[0] = error;
                        ErrorReporter.report("getPostponedPosts", requestError[0], getPosts);
                    }
                });
            }finally {
                requestLock.unlock();
                if (requestError[0] != null) emitter.onError(new JSONException("VKError:" + requestError[0]));
                else emitter.onSuccess(result);
            }
        });
    }
}
