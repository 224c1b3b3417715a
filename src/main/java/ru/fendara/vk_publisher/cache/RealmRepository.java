/*
 * Stores and reads the app's local data (users, pages, feeds, posts with their photos, audios,
 * videos and gifs, signatures, text overlays and posting schedules) in the default Realm. The
 * static migrate must run first, because it installs the default configuration that every later
 * Realm.getDefaultInstance call uses. Most instance methods open the default Realm, query or
 * write, turn managed results into detached model copies through the models' FromDbModel or copyOf
 * helpers, and then close it. The scheduling methods combine stored ScheduleItem times, the last
 * saved delay date per page and the posts already stored for a day to suggest a publish time or
 * mark free slots.
 */
package ru.fendara.vk_publisher.cache;

import com.google.common.base.Objects;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Audio;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Gif;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PageCollection;
import ru.fendara.vk_publisher.model.Photo;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.ScheduleEntry;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.model.User;
import ru.fendara.vk_publisher.model.Video;
import ru.fendara.vk_publisher.utils.AppUtils;

public class RealmRepository {

    /**
     * Shared by cleanOldData and clearAllData: while it is set, a newly subscribed cleanup
     * completes at once without touching the database, and each cleanup clears it again before
     * completing.
     */
    public static boolean cleanupRunning = false;
    /**
     * Must equal the highest step in the migration below (the last block handles oldVersion < 12),
     * so that a file at version 11 runs exactly that one step.
     */
    private static final Integer SCHEMA_VERSION = 12;
    /**
     * Read only for the RANDOM_MINUTES_PREF value, which sets both the publish-date offset and the
     * width of a taken slot.
     */
    private final PreferenceStore preferences;

    public RealmRepository(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call to Realm.getDefaultInstance must be matched by one close; the pair below is used
     * that way by nearly every method here.
     */
    private static Realm openRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * Tolerates null and already closed instances, so callers can close on every path without
     * tracking state.
     */
    private static void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Reads the stored schema version, installs the default configuration with the migration, then
     * repairs data that the schema steps alone cannot fill. Must run before any other method opens
     * the default Realm.
     */
    public static void migrate() {

        final long[] oldVer = {Long.MAX_VALUE};
        RealmMigration migration = new RealmMigration() {
            // Realm compares configurations, migration included, so treating every RealmMigration
            // as equal with a fixed hash lets two configurations built with separate migration
            // objects compare equal.
            @Override
            public int hashCode() {
                return 37;
            }

            @Override
            public boolean equals(Object obj) {
                return obj instanceof RealmMigration;
            }

            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                oldVer[0] = oldVersion;
                RealmSchema schema = realm.getSchema();

                // The steps are cumulative and never return early: a file stored at version 3 runs
                // the blocks for 4 through 12 in order, each seeing the schema the previous one
                // left.
                if (oldVersion < 1) {
                    RealmObjectSchema user = schema.get("User");
                    schema.get("Post").addRealmObjectField("userOriginal", user);
                }
                if (oldVersion < 2) {
                    schema.create("WaterMark")
                            .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                            .addField("text", String.class)
                            .addField("fontPath", String.class)
                            .addField("img_src", String.class)
                            .addField("color", int.class)
                            .addField("mScaleFactor", float.class)
                            .addField("mRotationDegree", float.class)
                            .addField("opacity", int.class)
                            .addField("waterMarkPositionInt", int.class);

                    schema.create("Audio")
                            .addField("dbId", long.class, FieldAttribute.PRIMARY_KEY)
                            .addField("id", int.class)
                            .addField("ownerId", int.class)
                            .addField("artist", String.class)
                            .addField("title", String.class)
                            .addField("url", String.class);

                    RealmObjectSchema audio = schema.get("Audio");
                    schema.get("Post").addRealmListField("audiosRealmList", audio);
                }
                if (oldVersion < 3) {
                    schema.get("User").addField("followersCount", int.class);
                    schema.get("Group").addField("pageTypeInt", int.class);
                    // The new fields go onto Group before the rename, and the link fields in Post,
                    // Feed and FeedPreference are renamed afterwards to match the Page naming.
                    schema.rename("Group", "Page");
                    schema.get("Post").renameField("group", "page");
                    schema.get("Post").renameField("groupOriginal", "pageOriginal");
                    schema.get("Feed").renameField("groupsRealmList", "pageRealmList");
                    schema.get("FeedPreference").renameField("groupsRealmList", "pageRealmList");
                }
                if (oldVersion < 4) {
                    schema.create("Video")
                            .addField("dbId", long.class, FieldAttribute.PRIMARY_KEY)
                            .addField("id", int.class)
                            .addField("ownerId", int.class)
                            .addField("title", String.class)
                            .addField("photo320url", String.class);

                    RealmObjectSchema video = schema.get("Video");
                    schema.get("Post").addRealmListField("videosRealmList", video);

                    schema.get("FeedPreference").addField("hasUserPage", boolean.class);
                }
                if (oldVersion < 5) {
                    schema.create("RealmDate").addField("val", Date.class);
                    schema.create("RealmInteger").addField("val", Integer.class);

                    RealmObjectSchema realmInteger = schema.get("RealmInteger");
                    RealmObjectSchema realmDate = schema.get("RealmDate");

                    schema.create("ScheduleItem")
                            .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                            .addRealmListField("daysOfWeekRealmList", realmInteger)
                            .addRealmListField("scheduleRealmList", realmDate);
                }
                if (oldVersion < 6) {
                    RealmObjectSchema page = schema.get("Page");
                    schema.get("Post").addRealmObjectField("pageOwner", page);
                }

                if (oldVersion < 7) {
                    schema.get("Gif").addField("accessKey", String.class);

                }
                if (oldVersion < 8) {
                    RealmObjectSchema gif = schema.get("Gif");
                    schema.get("Post").addRealmListField("gifsRealmList", gif);
                }
                if (oldVersion < 9) {

                    // converts the stored access key to a string field
                    schema.get("Photo")
                            .addField("accessKey_temp", String.class)
                            .transform(new RealmObjectSchema.Function() {
                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    // String.valueOf turns any stored value, including null, into
                                    // text; a null old value becomes the four-character string
                                    // null. The temporary field then takes the old field's name
                                    // once the original is removed.
                                    String vkAccessKey = String.valueOf(obj.get("accessKey"));
                                    obj.set("accessKey_temp", vkAccessKey);
                                }
                            })
                            .removeField("accessKey")
                            .renameField("accessKey_temp", "accessKey");
                }
                // The single self-link originalPost replaces three separate fields; values held in
                // the removed fields are dropped, not moved into the new link.
                if (oldVersion < 10) {
                    schema.get("Post")
                            .addRealmObjectField("originalPost", schema.get("Post"))
                            .removeField("vkIdOriginal")
                            .removeField("pageOriginal")
                            .removeField("userOriginal");
                }
                if (oldVersion < 11) {
                    schema.create("LastSelectedPostDate")
                            .addField("pageId", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("date", Date.class);
                }
                if (oldVersion < 12) {
                    schema.get("User")
                            .addField("isOwner", boolean.class);
                }
            }
        };

        //get current schema version
        DynamicRealm dynamicRealm = DynamicRealm.getInstance(new RealmConfiguration.Builder().build());
        // This version is read through a configuration that has no schema version or migration,
        // before the default configuration is set, so it reports the version on disk before any
        // migration runs.
        long schemaVersionMajor = dynamicRealm.getVersion();
        dynamicRealm.close();
        //apply migration
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().schemaVersion(SCHEMA_VERSION).migration(migration).build();
        // From here on, Realm.getDefaultInstance opens with SCHEMA_VERSION and runs the migration
        // when the file is older.
        Realm.setDefaultConfiguration(realmConfig);

        // The ScheduleItem table only appeared at version 5, so files older than that get the two
        // default schedules once.
        if (schemaVersionMajor < 5) {
            insertDefaultSchedule();
        }

        // Version 8 added the gifs list to Post; each stored post gets a list holding its single
        // gif, and all posts are written back in one transaction.
        if (schemaVersionMajor < 8) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<Post> savedPosts = realm.where(Post.class).findAll();
            for (Post savedPost : savedPosts) {
                ArrayList<Gif> gifs = new ArrayList<Gif>();
                gifs.add(savedPost.getGif());
                savedPost.setGifs(gifs);
            }

            realm.executeTransaction(transaction -> {
                transaction.copyToRealmOrUpdate(savedPosts);
            });
            realm.close();
        }
    }

    /**
     * Writes two schedules: ids 1 (days 1 to 5, five times) and 2 (days 6 and 7, eight times).
     * Days follow the 1 = Monday … 7 = Sunday numbering used by getNextPublishDate, and existing
     * items with these ids are overwritten.
     */
    public static void insertDefaultSchedule() {
        Realm realm = openRealm();
        List<Integer> workingDays = new ArrayList<>();
        workingDays.add(1);
        workingDays.add(2);
        workingDays.add(3);
        workingDays.add(4);
        workingDays.add(5);

        // Each time keeps today's date and the current seconds; only the hour and minute are read
        // later by getNextPublishDate and getAvailableSlots.
        Calendar calendar = Calendar.getInstance();
        List<Date> workingDaysSchedule = new ArrayList<>();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        workingDaysSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 0);
        workingDaysSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        workingDaysSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        workingDaysSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        workingDaysSchedule.add(calendar.getTime());
        final ScheduleItem workingDaysItem = new ScheduleItem();
        workingDaysItem.setDaysOfWeek(workingDays);
        workingDaysItem.setSchedule(workingDaysSchedule);
        // Runs on the detached item before the write, so what it prepares goes into the single
        // copy below.
        workingDaysItem.copyToRealmList();
        workingDaysItem.setId(1);

        List<Integer> weekendDays = new ArrayList<>();
        weekendDays.add(6);
        weekendDays.add(7);
        List<Date> weekendSchedule = new ArrayList<>();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 30);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 15);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        weekendSchedule.add(calendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 0);
        weekendSchedule.add(calendar.getTime());
        final ScheduleItem weekendItem = new ScheduleItem();
        weekendItem.setDaysOfWeek(weekendDays);
        weekendItem.setSchedule(weekendSchedule);
        weekendItem.copyToRealmList();
        weekendItem.setId(2);

        // Both items are written in one transaction, so either both defaults exist afterwards or
        // neither does.
        realm.executeTransaction(transaction -> {
            transaction.copyToRealmOrUpdate(workingDaysItem);
            transaction.copyToRealmOrUpdate(weekendItem);
        });

        closeRealm(realm);
    }

    /**
     * The owner is the user whose isOwner flag is set; the result is converted to a detached copy
     * before the Realm is closed, because managed objects cannot be read after closing.
     */
    User getOwnerUser() {
        Realm realm = openRealm();
        User user = realm.where(User.class).equalTo("isOwner", true).findFirst();
        User resultUser = User.getUserFromDbModel(user);
        closeRealm(realm);
        return resultUser;
    }

    /**
     * Clears the owner flag on every stored user, then writes the given user. The given user is
     * not marked here, so it becomes the owner only if it already carries the flag.
     */
    void setOwnerUser(User user) {
        Realm realm = openRealm();
        List<User> soustVkUsers = realm.where(User.class).findAll();
        // The given user is written last, so if it is also among the stored users its own values
        // win over the cleared flag.
        realm.executeTransaction(transaction -> {
            for (User cachedUser : soustVkUsers) {
               cachedUser.setOwner(false);
            }
            transaction.copyToRealmOrUpdate(soustVkUsers);
            realm.copyToRealmOrUpdate(user);
        });
        closeRealm(realm);
    }

    /**
     * Copies the stored owner flag onto the incoming user before writing it, so refreshing a
     * user's data from outside does not drop the mark. With no stored match, the incoming flag is
     * kept as is.
     */
    void updateOwner(User user) {
        Realm realm = openRealm();
        User updatedVkUser = realm.where(User.class).equalTo("userId", user.getId()).findFirst();
        realm.executeTransaction(transaction -> {
            if (updatedVkUser != null) {
                user.setOwner(updatedVkUser.isOwner());

            }
            realm.copyToRealmOrUpdate(user);
        });
        closeRealm(realm);
    }

    /**
     * True only when a stored page has the same id and its saved flag set; an unstored page counts
     * as not saved.
     */
    boolean isPageSaved(Page page) {
        Realm realm = openRealm();
        Page savedVkPage = realm.where(Page.class).equalTo("id", page.getId()).equalTo("saved", true).findFirst();
        closeRealm(realm);
        return savedVkPage != null;
    }

    /**
     * True only when a stored page with the same id has its admin flag set.
     */
    boolean isPageAdmin(Page page) {
        Realm realm = openRealm();
        Page adminVkPage = realm.where(Page.class).equalTo("id", page.getId()).equalTo("userIsAdmin", true).findFirst();
        closeRealm(realm);
        return adminVkPage != null;
    }

    /**
     * Returns detached copies of every stored page the user administers, whether saved or not.
     */
    List<Page> getAdminPages() {
        Realm realm = openRealm();
        RealmResults<Page> pages = realm.where(Page.class).equalTo("userIsAdmin", true).findAll();
        List<Page> resultPages = new ArrayList<>();
        for (Page realmPage : pages) {
            resultPages.add(Page.getPageFromDbModel(realmPage));
        }
        closeRealm(realm);
        return resultPages;
    }

    /**
     * Same as getAdminPages but also requires the saved flag, so it is a subset of that list.
     */
    List<Page> getSavedAdminPages() {
        Realm realm = openRealm();
        RealmResults<Page> pages = realm.where(Page.class).equalTo("userIsAdmin", true).equalTo("saved", true).findAll();
        List<Page> resultPages = new ArrayList<>();
        for (Page realmPage : pages) {
            resultPages.add(Page.getPageFromDbModel(realmPage));
        }
        closeRealm(realm);
        return resultPages;
    }

    /**
     * Flips the saved flag on the passed detached page and writes the whole page, so every other
     * stored field of that page is replaced by the passed object's values.
     */
    void toggleSaved(Page page) {
        Realm realm = openRealm();
        realm.beginTransaction();
        if (page.getSaved()) {
            page.setSaved(false);
            realm.copyToRealmOrUpdate(page);
        } else {
            page.setSaved(true);
            realm.copyToRealmOrUpdate(page);
        }
        realm.commitTransaction();
        closeRealm(realm);
    }

    /**
     * An id with no stored feed is replaced by the next free id, so a new feed with id 0 gets max
     * id + 1. An empty or null name becomes the localized untitled text.
     */
    void saveFeed(Feed feed) {
        Realm realm = openRealm();
        Feed savedFeed = realm.where(Feed.class).equalTo("id", feed.getId()).findFirst();
        if (savedFeed == null) {
            feed.setId(getNextId(Feed.class));
        }
        if (feed.getName() == null || Objects.equal(feed.getName(), "")) {
            feed.setName(App.getInstance().getApplicationContext().getString(R.string.feed_untitled));
        }
        // Runs on the detached feed before the transaction, so its page list is in place when the
        // feed is copied.
        feed.copyPagesToRealmPages();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(feed);
        realm.commitTransaction();
        closeRealm(realm);
    }

    /**
     * The query runs when the Observable is subscribed, on the subscribing thread, and emits one
     * list through onNext.
     */
    Observable<List<Post>> loadPosts(Integer itemsCount, Integer offset, PostFilter postFilter) {
        return Observable.create((emitter -> {
            Realm realm = openRealm();
            RealmQuery<Post> query = realm.where(Post.class);

            // Filter types not listed here add no condition, so the query then covers every stored
            // post.
            switch (postFilter.getType()) {
                case GROUP:
                case MY_GROUP:
                    query.equalTo("page.id", postFilter.getGroupId());
                    break;
                case USER:
                case MY_PAGE:
                    query.equalTo("user.userId", postFilter.getUser().getId());
                    break;
                // The page ids are joined with or inside one group: pages 3, 8 and 9 give page.id
                // == 3 or page.id == 8 or page.id == 9.
                case FEED:
                    query.beginGroup();
                    List<Page> pageList = postFilter.getFeed().getPageList();
                    for (int i = 0; i < pageList.size(); i++) {
                        if (i != 0) {
                            query.or();
                        }
                        query.equalTo("page.id", pageList.get(i).getId());
                    }
                    query.endGroup();
                    break;
            }

            RealmResults<Post> posts = query.findAllSorted("date", Sort.DESCENDING);

            List<Post> resultPosts = new ArrayList<>();
            int postsCount = posts.size();
            // Picks a window of the newest-first results: offset 20 with itemsCount 10 over 25
            // matches yields indices 20 to 24, so 5 posts; an offset past the end yields an empty
            // list.
            for (int i = offset; i < itemsCount + offset && i < postsCount; i++) {
                Post vkPost = Post.getPostFromDbModel(posts.get(i));
                resultPosts.add(vkPost);
            }
            closeRealm(realm);

            emitter.onNext(resultPosts);
        }));
    }

    /**
     * A null pageId selects the owner's own posts instead of a page's. A null date returns all
     * matching posts, oldest first.
     */
    List<Post> getPostsForDay(Integer pageId, Calendar date) {
        Realm realm = openRealm();
        List<Post> result = new ArrayList<>();
        final RealmQuery<Post> query = realm.where(Post.class);

        if (pageId == null) {
            query.equalTo("user.userId", getOwnerUser().getId());
        } else {
            query.equalTo("page.id", pageId);
        }

        // The window starts at the given time, not at midnight, and ends exactly one day later;
        // Realm's between includes both bounds, so a post at the end bound is also returned.
        if (date != null) {
            Calendar rightBound = Calendar.getInstance();
            rightBound.setTime(date.getTime());
            rightBound.add(Calendar.DAY_OF_YEAR, 1);
            query.between("date", date.getTime(), rightBound.getTime());
        }
        RealmResults<Post> posts = query.findAllSorted("date", Sort.ASCENDING);
        for (Post vkPost : posts) {
            result.add(Post.getPostFromDbModel(vkPost));
        }

        closeRealm(realm);
        return result;
    }

    /**
     * Writes the server's name, member count and avatars into the stored page, then copies the
     * locally kept flags and page type back onto the passed page. A page not stored is left
     * unchanged.
     */
    void refreshPage(Page page) {
        Realm realm = openRealm();
        Page cachePage =  realm.where(Page.class).equalTo("id", page.getId()).findFirst();
        if (cachePage != null) {
            realm.beginTransaction();
            cachePage.setName(page.getName());
            cachePage.setCountOfMembers(page.getCountOfMembers());
            cachePage.setUrlAvatarBig(page.getUrlAvatarBig());
            cachePage.setUrlAvatar(page.getUrlAvatar());
            realm.commitTransaction();
            // These values exist only in the local store, so they are taken from it rather than
            // from the incoming object.
            page.setSaved(cachePage.getSaved());
            page.setUserIsAdmin(cachePage.getUserIsAdmin());
            page.setUserIsMember(cachePage.getUserIsMember());
            page.setPageType(cachePage.getPageType());
        }
        closeRealm(realm);
    }

    /**
     * Stores a post, updating the stored copy when one is found and inserting a new one otherwise;
     * the original of a repost is saved first, so it exists before the repost is linked.
     */
    void savePost(Post post) {

        if (post.hasOriginalPost()) {
            savePost(post.getOriginalPost());
        }
        Realm realm = openRealm();

        RealmResults<Post> searchResult = null;

        // A non-zero vkId is matched together with the owning page or user, since the same vkId
        // can belong to posts of different owners.
        if (post.getVkId() != 0) {
            if (post.hasGroup()) {
                searchResult = realm.where(Post.class)
                        .equalTo("vkId", post.getVkId())
                        .equalTo("page.id", post.getPage().getId())
                        .findAll();
            } else {
                searchResult = realm.where(Post.class)
                        .equalTo("vkId", post.getVkId())
                        .equalTo("user.userId", post.getUser().getId())
                        .findAll();
            }
        }

        // When the vkId lookup finds nothing, or the post has no vkId, a non-zero local id is
        // tried next; with neither, the post is treated as new.
        if (searchResult == null || searchResult.size() == 0) {
            if (post.getId() != 0)
                searchResult = realm.where(Post.class).equalTo("id", post.getId()).findAll();
        }

        // The passed post takes the stored id, so the caller's object refers to the same row after
        // this call.
        if ((searchResult != null) && (searchResult.size() > 0)) {
            Post realmPost = searchResult.first();
            post.setId(realmPost.getId());
            realm.beginTransaction();
            realmPost.setVkId(post.getVkId());
            realmPost.setLikes(post.getLikes());
            realmPost.setRepostsCount(post.getRepostsCount());
            realmPost.setCommentsCount(post.getCommentsCount());
            realmPost.setDateAddedToDb(System.currentTimeMillis());
            realm.commitTransaction();
            realm.beginTransaction();
            realmPost.setBody(post.getBody());
            // These remove the old photo and audio objects from the database itself, not just
            // their links from this post.
            realmPost.getGalleryRealmList().deleteAllFromRealm();
            realmPost.getAudiosRealmList().deleteAllFromRealm();
            realm.commitTransaction();
            realm.beginTransaction();
            // The copies returned are managed objects, which is what the stored post's lists must
            // hold; the same is done for audios below. Each step commits on its own, so the update
            // is not one atomic write.
            List<Photo> photosCopy = realm.copyToRealmOrUpdate(post.getGalleryRealmList());
            realm.commitTransaction();

            RealmList<Photo> newGallery = new RealmList<>();
            newGallery.addAll(photosCopy.subList(0, photosCopy.size()));
            realm.beginTransaction();
            realmPost.setGalleryRealmList(newGallery);
            realm.commitTransaction();

            realm.beginTransaction();
            List<Audio> audiosCopy = realm.copyToRealmOrUpdate(post.getAudiosRealmList());
            realm.commitTransaction();
            RealmList<Audio> newAudios = new RealmList<>();
            newAudios.addAll(audiosCopy.subList(0, audiosCopy.size()));
            realm.beginTransaction();
            realmPost.setAudiosRealmList(newAudios);
            realm.commitTransaction();
        } else {
            // A post with no match is inserted with a new id; its user's stored owner flag is
            // preserved before the copy.
            if (post.hasUser())
                updateOwner(post.getUser()); // the copy below overwrites the stored user: it keeps its owner mark
            realm.executeTransaction(transaction -> {
                // The id is taken inside the transaction, just before the copy that uses it.
                post.setId(getNextId(Post.class));
                post.setDateAddedToDb(System.currentTimeMillis());
                transaction.copyToRealmOrUpdate(post);
            });
        }
        // Runs for both the updated and the inserted case, filling the passed post's repost and
        // copy lists from the store.
        linkRepostedPosts(post);
        closeRealm(realm);
    }

    /**
     * Returns the highest stored key plus one: with keys 1, 4 and 7 the result is 8; an empty
     * table gives 1.
     */
    public int getNextId(Class c) {
        Realm realm = openRealm();
        Number currentIdNum = realm.where(c).max(c == TextOverlay.class ? "color" : "id"); // a TextOverlay keeps its id in color
        int nextId;
        if(currentIdNum == null) {
            closeRealm(realm);
            nextId = 1;
        } else {
            closeRealm(realm);
            nextId = currentIdNum.intValue() + 1;
        }
        return nextId;
    }

    List<Feed> getAllFeeds() {
        Realm realm = openRealm();

        List<Feed> feedList = new ArrayList<>();
        for (Feed realmFeed : realm.where(Feed.class).findAll()) {
            feedList.add(Feed.getFeedFromDbModel(realmFeed));
        }
        closeRealm(realm);
        return feedList;
    }

    /**
     * Looks up the feed by id, then searches only that feed's page list for the page id.
     */
    boolean isPageInFeed(Integer pageId, Integer feedId) {
        Realm realm = openRealm();

        Feed feed = realm.where(Feed.class).equalTo("id", feedId).findFirst();
        Page page = feed.getPageRealmList().where().equalTo("id", pageId).findFirst();
        closeRealm(realm);
        return page != null;
    }

    /**
     * Removing the feed leaves the pages it linked to in the database; a missing id does nothing.
     */
    void deleteFeed(int feedId) {
        Realm realm = openRealm();
        Feed feed = realm.where(Feed.class).equalTo("id", feedId).findFirst();
        if (feed != null) {
            realm.beginTransaction();
            feed.deleteFromRealm();
            realm.commitTransaction();
        }
        closeRealm(realm);
    }

    /**
     * Returns detached copies of the pages linked to the feed with the given id.
     */
    List<Page> getFeedPages(Integer feedId) {
        Realm realm = openRealm();

        List<Page> resultPages = new ArrayList<>();
        Feed feed = realm.where(Feed.class).equalTo("id", feedId).findFirst();
        for (Page page : feed.getPageRealmList()) {
            resultPages.add(Page.getPageFromDbModel(page));
        }
        closeRealm(realm);
        return resultPages;
    }

    /**
     * The preference for a feed is the PageCollection whose count field equals the feed id;
     * without one, an empty PageCollection is returned.
     */
    PageCollection getFeedPreference(int feedId) {
        Realm realm = openRealm();

        PageCollection pageCollection = new PageCollection();

        PageCollection realmPageCollection = realm.where(PageCollection.class).equalTo("count", feedId).findFirst();
        if (realmPageCollection != null) {
            pageCollection = PageCollection.copyOf(realmPageCollection);
        }
        closeRealm(realm);
        return pageCollection;
    }

    /**
     * Collects the pages of the visible posts and sets the visible flag when any of them has a
     * user. The list must not be empty, since its first post decides the enabled flag.
     */
    void saveFeedPreference(int feedId, List<Post> visiblePostsList) {
        Realm realm = openRealm();
        PageCollection pageCollection = new PageCollection();
        for (Post post : visiblePostsList) {
            if (post.getPage() != null) {
                pageCollection.addPage(post.getPage());
            }
            if (post.getUser() != null) {
                pageCollection.setVisible(true);
            }
        }
        pageCollection.setEnabled(visiblePostsList.get(0).isDelayedPost());
        // Receives the feed id that getFeedPreference later matches against the count field.
        pageCollection.updateCount(feedId);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(pageCollection);
        realm.commitTransaction();
        closeRealm(realm);
    }

    /**
     * Uses the same lookup keys as savePost, with one difference: a post with a non-zero vkId is
     * never looked up by local id. A post that is not found leaves the store unchanged.
     */
    void deletePost(Post post) {
        Realm realm = openRealm();

        Post realmPost = null;
        if (post.getVkId() != 0) {
            if (post.hasGroup()) {
                realmPost = realm.where(Post.class).equalTo("vkId", post.getVkId()).equalTo("page.id", post.getPage().getId()).findFirst();
            } else {
                realmPost = realm.where(Post.class).equalTo("vkId", post.getVkId()).equalTo("user.userId", post.getUser().getId()).findFirst();
            }

        } else {
            if (post.getId() != 0)
                realmPost = realm.where(Post.class).equalTo("id", post.getId()).findFirst();
        }
        if (realmPost != null) {
            realm.beginTransaction();
            realmPost.deleteFromRealm();
            realm.commitTransaction();
        }
        closeRealm(realm);
    }

    /**
     * Finds stored posts whose originalPost matches this post's vkId and owner, and splits them
     * into reposts and copies by their repost flag. A post with neither page nor user is left
     * untouched.
     */
    void linkRepostedPosts(Post post) {
        Realm realm = openRealm();

        List<Post> copyPosts = new ArrayList<>();
        List<Post> repostPosts = new ArrayList<>();
        RealmResults<Post> repostedcopedPosts;
        if (post.hasGroup()) {
            repostedcopedPosts = realm.where(Post.class)
                    .equalTo("originalPost.vkId", post.getVkId())
                    .equalTo("originalPost.page.id", post.getPage().getId())
                    .findAll();
        } else if (post.hasUser()) {
            repostedcopedPosts = realm.where(Post.class)
                    .equalTo("originalPost.vkId", post.getVkId())
                    .equalTo("originalPost.user.userId", post.getUser().getId())
                    .findAll();
        } else {
            closeRealm(realm);
            return;
        }

        // Each match is converted to a detached copy, because the lists outlive this method's
        // Realm instance.
        for (Post realmPost : repostedcopedPosts) {
            if (realmPost.getIsRepost()) {
                repostPosts.add(Post.getPostFromDbModel(realmPost));
            } else {
                copyPosts.add(Post.getPostFromDbModel(realmPost));
            }
        }

        post.setRepostedPosts(repostPosts);
        post.setCopiedPosts(copyPosts);

        // Also fills the lists of the post this one reposts, one level further down the chain per
        // recursive call.
        if (post.hasRepost()) {
            linkRepostedPosts(post.getRepost());
        }
        closeRealm(realm);
    }

    /**
     * Returns new Signature objects carrying only the stored text.
     */
    List<Signature> getSignatures() {
        Realm realm = openRealm();
        List<Signature> signatures = new ArrayList<>();
        for (Signature signature : realm.where(Signature.class).findAll()) {
            signatures.add(new Signature(signature.getStringValue()));
        }
        closeRealm(realm);
        return signatures;
    }

    /**
     * Each added signature gets the next free id, so repeating the same text stores it twice.
     */
    public void addSignature(String signature) {
        Realm realm = openRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new Signature(getNextId(Signature.class), signature));
        realm.commitTransaction();
        closeRealm(realm);
    }

    /**
     * Matches by text and removes only the first stored signature with that text.
     */
    void deleteSignature(Signature signature) {
        Realm realm = openRealm();
        Signature realmSignature = realm.where(Signature.class).equalTo("stringValue", signature.getStringValue()).findFirst();
        if (realmSignature != null) {
            realm.beginTransaction();
            realmSignature.deleteFromRealm();
            realm.commitTransaction();
        }
        closeRealm(realm);
    }

    /**
     * In one transaction, resets the saved and admin flags on all stored pages and then writes the
     * server pages. Pages missing from the server list end up unsaved and non-admin; those present
     * take the server's values.
     */
    public void replacePages(List<Page> fromServerPages) {
        Realm realm = openRealm();
        realm.beginTransaction();
            for (Page realmPage : realm.where(Page.class).findAll()) {
                realmPage.setSaved(false);
                realmPage.setUserIsAdmin(false);
            }
            realm.copyToRealmOrUpdate(fromServerPages);
        realm.commitTransaction();
        closeRealm(realm);
    }

    /**
     * Looks up an overlay by its color key; a missing one yields a new default TextOverlay instead
     * of null.
     */
    public TextOverlay getSettingsById(int id){
        Realm realm = openRealm();

        TextOverlay settings = new TextOverlay();

        TextOverlay realmSettings = realm.where(TextOverlay.class).equalTo("color", id).findFirst();
        if (realmSettings != null) {
            settings = TextOverlay.copyOf(realmSettings);
        }
        closeRealm(realm);
        return settings;
    }

    /**
     * Inserts or replaces the overlay with the same key.
     */
    public void saveSettings(TextOverlay settings) {
        Realm realm = openRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();

        closeRealm(realm);
    }

    /**
     * Returns detached copies of all stored overlays.
     */
    public List<TextOverlay> getAllSettings() {
        Realm realm = openRealm();

        List<TextOverlay> settingsList = new ArrayList<>();

        for (TextOverlay realmOverlay : realm.where(TextOverlay.class).findAll()) {
            settingsList.add(TextOverlay.copyOf(realmOverlay));
        }

        closeRealm(realm);
        return settingsList;
    }

    /**
     * Finds the stored overlay with the same color key and deletes it; a missing one does nothing.
     */
    public void deleteSettings(TextOverlay overlay){
        Realm realm = openRealm();

        TextOverlay realmSettings = realm.where(TextOverlay.class).equalTo("color", overlay.getColor()).findFirst();
        if (realmSettings != null) {
            realm.beginTransaction();
            realmSettings.deleteFromRealm();
            realm.commitTransaction();
        }
        closeRealm(realm);
    }

    /**
     * True when an overlay with the same color key is stored.
     */
    boolean hasSettings(TextOverlay settings) {
        Realm realm = openRealm();

        TextOverlay realmSettings = realm.where(TextOverlay.class).equalTo("color", settings.getColor()).findFirst();
        closeRealm(realm);
        if (realmSettings != null) return true;
        else return false;
    }

    /**
     * Trims the cache by table. Posts are checked oldest-added first, and only those added more
     * than 24 hours ago are removed. The other tables are cut by count only: at most 5000 photos,
     * and 1000 gifs, audios, videos or users per run.
     */
    public static Completable cleanOldData() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // A cleanup that is already running makes this one finish at once.
                if (cleanupRunning) emitter.onComplete();
                else{
                    cleanupRunning = true;

                    Realm realm = Realm.getDefaultInstance();

                    RealmResults<Post> posts = realm.where(Post.class).findAllSorted("dateAddedToDb", Sort.ASCENDING);

                    // Nothing is removed until a table is over its threshold: 500 for posts,
                    // photos, audios, videos and users, 200 for gifs.
                    if (posts.size() > 500) {
                        long timeNow = System.currentTimeMillis();

                        realm.beginTransaction();
                        for (int i = 0; i < posts.size() && i < 5000; i++) {
                            Post realmPost = posts.get(i);
                            // 24 × 60 × 60 × 1000 = 86,400,000 ms: a post added 25 hours ago is
                            // removed, one added 23 hours ago is kept.
                            if (timeNow - realmPost.getDateAddedToDb() > 24 * 60 * 60 * 1000) {
                                realmPost.deleteFromRealm();
                            }
                        }
                        realm.commitTransaction();
                    }

                    RealmResults<Photo> photos = realm.where(Photo.class).findAll();
                    if (photos.size() > 500) {
                        realm.beginTransaction();
                        for (int i = 0; i < photos.size() && i < 5000; i++) {
                            photos.get(i).deleteFromRealm();
                        }
                        realm.commitTransaction();
                    }

                    RealmResults<Gif> gifs = realm.where(Gif.class).findAll();
                    if (gifs.size() > 200) {
                        realm.beginTransaction();
                        for (int i = 0; i < gifs.size() && i < 1000; i++) {
                            gifs.get(i).deleteFromRealm();
                        }
                        realm.commitTransaction();
                    }

                    RealmResults<Audio> audios = realm.where(Audio.class).findAll();
                    if (audios.size() > 500) {
                        realm.beginTransaction();
                        for (int i = 0; i < audios.size() && i < 1000; i++) {
                            audios.get(i).deleteFromRealm();
                        }
                        realm.commitTransaction();
                    }

                    RealmResults<Video> videos = realm.where(Video.class).findAll();
                    if (videos.size() > 500) {
                        realm.beginTransaction();
                        for (int i = 0; i < videos.size() && i < 1000; i++) {
                            videos.get(i).deleteFromRealm();
                        }
                        realm.commitTransaction();
                    }

                    RealmResults<User> users = realm.where(User.class).findAll();
                    if (users.size() > 500) {
                        // A detached copy of the owner is taken before the users are deleted and
                        // written back afterwards, so the owner mark survives the cut.
                        User vkUser = User.getUserFromDbModel(realm.where(User.class).equalTo("isOwner", true).findFirst());
                        realm.beginTransaction();
                        for (int i = 0; i < users.size() && i < 1000; i++) {
                            users.get(i).deleteFromRealm();
                        }
                        realm.commitTransaction();
                        if (vkUser != null)
                            realm.executeTransaction(transaction -> {
                                transaction.copyToRealmOrUpdate(vkUser);
                            });
                    }

                    closeRealm(realm);

                    // Cleared before completing, so a later subscription runs again.
                    cleanupRunning = false;
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Empties posts, photos, gifs, audios, videos and users, each table in its own transaction;
     * other tables stay. It shares the running flag with cleanOldData.
     */
    public static Completable clearAllData() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (cleanupRunning) emitter.onComplete();
                else{
                    cleanupRunning = true;
                    Realm realm = Realm.getDefaultInstance();

                    RealmResults<Post> posts = realm.where(Post.class).findAll();
                    realm.executeTransaction(transaction -> {
                        posts.deleteAllFromRealm();
                    });

                    RealmResults<Photo> photos = realm.where(Photo.class).findAll();
                    realm.executeTransaction(transaction -> {
                        photos.deleteAllFromRealm();
                    });

                    RealmResults<Gif> gifs = realm.where(Gif.class).findAll();
                    realm.executeTransaction(transaction -> {
                        gifs.deleteAllFromRealm();
                    });

                    RealmResults<Audio> audios = realm.where(Audio.class).findAll();
                    realm.executeTransaction(transaction -> {
                        audios.deleteAllFromRealm();
                    });

                    RealmResults<Video> videos = realm.where(Video.class).findAll();
                    realm.executeTransaction(transaction -> {
                        videos.deleteAllFromRealm();
                    });

                    // the first stored user is kept and written back after the users are cleared
                    User user = User.getUserFromDbModel(realm.where(User.class).findFirst());
                    RealmResults<User> users = realm.where(User.class).findAll();
                    realm.executeTransaction(transaction -> {users.deleteAllFromRealm();});
                    if (user != null)
                        realm.executeTransaction(transaction -> {
                            transaction.copyToRealmOrUpdate(user);
                        });

                    closeRealm(realm);

                    cleanupRunning = false;
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * The configuration is read before closing, and the instance is closed first, because
     * Realm.deleteRealm refuses to delete a file that still has open instances.
     */
    public static void deleteRealm() {
        Realm realm = Realm.getDefaultInstance();
        RealmConfiguration configuration = realm.getConfiguration();
        realm.close();
        Realm.deleteRealm(configuration);
    }

    /**
     * Returns detached copies of all stored schedule items.
     */
    List<ScheduleItem> getSchedule() {
        Realm realm = openRealm();
        List<ScheduleItem> schedule = new ArrayList<>();
        for (ScheduleItem scheduleItem : realm.where(ScheduleItem.class).findAll()) {
            schedule.add(ScheduleItem.getScheduleItemFromDbModel(scheduleItem));
        }
        closeRealm(realm);
        return schedule;
    }

    /**
     * The item gets the next free id before it is written, so its previous id is replaced.
     */
    void addScheduleItem(final ScheduleItem scheduleItem) {
        Realm realm = openRealm();

        scheduleItem.setId(getNextId(ScheduleItem.class));
        realm.executeTransaction(transaction -> {
            final ScheduleItem daysItem = realm.copyToRealmOrUpdate(scheduleItem);
        });
        closeRealm(realm);
    }

    /**
     * Loads the stored item with the same id, takes the new days and times from the detached one,
     * and writes them in one transaction.
     */
    void updateScheduleItem(final ScheduleItem scheduleItem) {
        Realm realm = openRealm();

        realm.executeTransaction(transaction -> {
            ScheduleItem daysItem = realm.where(ScheduleItem.class).equalTo("id", scheduleItem.getId()).findFirst();
            daysItem.setDaysOfWeek(scheduleItem.getDaysOfWeek());
            daysItem.setSchedule(scheduleItem.getSchedule());
            daysItem.copyToRealmList();
            realm.copyToRealmOrUpdate(daysItem);
        });
        closeRealm(realm);
    }

    /**
     * Deletes the stored item with the same id; a missing one does nothing.
     */
    void deleteScheduleItem(final ScheduleItem scheduleItem) {
        Realm realm = openRealm();

        realm.executeTransaction(transaction -> {
            ScheduleItem item = transaction.where(ScheduleItem.class).equalTo("id", scheduleItem.getId()).findFirst();
            if (item != null)
                item.deleteFromRealm();
        });
        closeRealm(realm);
    }

    /**
     * Reloads days and times from the stored item with the same id into the passed object.
     */
    void refreshScheduleItem(ScheduleItem item) {
        Realm realm = openRealm();

        ScheduleItem freshItem = ScheduleItem.getScheduleItemFromDbModel(realm.where(ScheduleItem.class).equalTo("id", item.getId()).findFirst());
        item.setDaysOfWeek(freshItem.getDaysOfWeek());
        item.setSchedule(freshItem.getSchedule());
        closeRealm(realm);
    }

    /**
     * Brings the stored future posts of a page, or of the owner when pageId is null, in line with
     * the server list. With stored A and B and server B and C, B is re-saved from the server, C is
     * saved as new, and A is deleted.
     */
    void syncPosts(List<Post> posts, Integer pageId) {
        Realm realm = openRealm();
        RealmResults<Post> realmPosts;
        if (pageId != null) {
            // Only posts dated after now are compared, so past posts are never deleted here.
            realmPosts = realm.where(Post.class).equalTo("page.id", pageId).greaterThan("date", Calendar.getInstance().getTime()).findAll();
        } else {
            realmPosts = realm.where(Post.class).equalTo("user.userId", getOwnerUser().getId()).greaterThan("date", Calendar.getInstance().getTime()).findAll();
        }

        // Deletions are collected and run after both loops, and the Realm stays open until they
        // are done, because the collected posts are managed objects of this instance.
        List<Post> toDelete = new ArrayList<>();
        for (Post realmPost : realmPosts) {
            boolean posIsActual = false;
            Post restPostToSave = null;
            for (Post restPost : posts) {
                if (AppUtils.isSamePost(realmPost, restPost)) {
                    posIsActual = true;
                    restPostToSave = restPost;
                    break;
                }
            }
            if (!posIsActual) {
                toDelete.add(realmPost);
            } else {
                savePost(restPostToSave);
            }
        }

        // Server posts with no stored match are saved as new.
        for (Post restPost : posts) {
            boolean postIsSaved = false;
            for (Post realmPost : realmPosts) {
                if (AppUtils.isSamePost(realmPost, restPost)) {
                    postIsSaved = true;
                    break;
                }
            }
            if (!postIsSaved) {
                savePost(restPost);
            }
        }
        for (Post post : toDelete) {
            deletePost(post);
        }

        closeRealm(realm);
    }

    /**
     * isGroup chooses whether id is a page id or a user id; the result holds every post dated
     * strictly after the given time, with no upper bound.
     */
    public List<Post> getPostsOnDate(Integer id, Calendar date, boolean isGroup) {
        Realm realm = openRealm();

        RealmResults<Post> realmPosts = realm.where(Post.class).equalTo("page.id", id).findAll();

        realmPosts = realm.where(Post.class)
                .equalTo(isGroup ? "page.id" : "user.userId", id)
                .greaterThan("date", date.getTime()).findAll();

        List<Post> posts = new ArrayList<>();
        for (Post post : realmPosts) {
            posts.add(Post.getPostFromDbModel(post));
        }

        closeRealm(realm);
        return posts;
    }

    /**
     * Starts from the later of now and the last delay date stored for the page (or -1 for user
     * posts), then adds twice RANDOM_MINUTES_PREF minutes; with the default 5 that is 10 minutes.
     * The result is the first schedule time after that point on the same weekday, else the first
     * time on one of the next 7 days, else now rounded up to the next half hour.
     */
    Calendar getNextPublishDate(Post post) {

        Realm realm = openRealm();

        Calendar today = Calendar.getInstance();
        RealmResults<ScheduleEntry> scheduleEntries = realm.where(ScheduleEntry.class)
                .equalTo("position", post.hasGroup() ? post.getPage().getId() : -1)
                .findAll();
        if (scheduleEntries.size() > 0) {
            today.setTime(scheduleEntries.get(0).getDate());
            if (today.compareTo(Calendar.getInstance()) < 0) {
                today = Calendar.getInstance();
            }
        }
        today.add(Calendar.MINUTE, 2 * preferences.getInt("RANDOM_MINUTES_PREF", 5));
        // day of week as 1 = Monday ... 7 = Sunday
        int todayOfWeek = today.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar numbers Sunday as 1, so minus one gives 0 for Sunday, which becomes 7; Monday
        // gives 1.
        if (todayOfWeek == 0) {
            todayOfWeek = 7;
        }


        ScheduleItem relevantSchedule = null;
        // No break on a match, so when several items list the same weekday the last one in stored
        // order is used.
        for (ScheduleItem scheduleItem : getSchedule()) {
            List<Integer> itemDays = scheduleItem.getDaysOfWeek();
            Collections.sort(itemDays);
            for (Integer day : itemDays) {
                if (day.intValue() == todayOfWeek) {
                    relevantSchedule = scheduleItem;
                }
            }
        }

        Calendar nextPublishDate = null;

        if (relevantSchedule != null) {

            List<Date> daySchedule = relevantSchedule.getSchedule();
            Collections.sort(daySchedule);

            for (Date date : daySchedule) {
                Calendar postTime = Calendar.getInstance();
                postTime.setTime(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(today.getTime());
                calendar.set(Calendar.HOUR_OF_DAY, postTime.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, postTime.get(Calendar.MINUTE));
                // Compares the full instant, so a time equal to the starting point is skipped.
                // With a start of 14:10 on a weekday and the default times 12:00, 15:00, 18:00,
                // 21:00 and 22:00, the result is 15:00.
                if (calendar.compareTo(today) > 0) {
                    nextPublishDate = calendar;
                    break;
                }
            }
        }
        if (nextPublishDate == null) {
            // look for the first scheduled time within the next week
            boolean isScheduled = false;
            nextPublishDate = Calendar.getInstance();
            nextPublishDate.setTime(today.getTime());
            // Advances one day at a time and uses the earliest time of the first item that lists
            // that weekday. From a Friday start of 23:30 with the defaults, Saturday is reached
            // first and yields 9:00.
            for (int i = 0; i < 7; i++) {
                nextPublishDate.add(Calendar.DAY_OF_YEAR, 1);
                int day = nextPublishDate.get(Calendar.DAY_OF_WEEK) - 1;
                if (day == 0) day = 7;
                findLabel:
                for (ScheduleItem scheduleItem : getSchedule()) {
                    List<Integer> itemDays = scheduleItem.getDaysOfWeek();
                    Collections.sort(itemDays);
                    for (Integer itemDay : itemDays) {
                        if (itemDay.intValue() == day) {
                            List<Date> schedule = scheduleItem.getSchedule();
                            // An item with no times is passed over, and the remaining items are
                            // checked for the same day.
                            if (schedule.size() == 0)
                                continue;
                            Collections.sort(schedule);
                            Calendar postTime = Calendar.getInstance();
                            postTime.setTime(schedule.get(0));
                            nextPublishDate.set(Calendar.HOUR_OF_DAY, postTime.get(Calendar.HOUR_OF_DAY));
                            nextPublishDate.set(Calendar.MINUTE, postTime.get(Calendar.MINUTE));
                            isScheduled = true;
                            break findLabel;
                        }
                    }
                }
                if (isScheduled) break;
            }
            // Reached only when no item lists a weekday with times; this fallback counts from now,
            // not from the stored delay date.
            if (!isScheduled) {
                // round up to the next half hour
                nextPublishDate = Calendar.getInstance();
                // 14:10 becomes 14:30 and 14:30 becomes 15:00, since a minute value of 0 adds a
                // full 30 minutes; seconds are kept.
                nextPublishDate.add(Calendar.MINUTE, 30 - nextPublishDate.get(Calendar.MINUTE) % 30);
            }
        }
        closeRealm(realm);
        return nextPublishDate;
    }

    /**
     * Keeps one date per page (or -1 for user posts): the first stored entry is updated, otherwise
     * a new entry is written. getNextPublishDate reads this date back as its starting point.
     */
    public void saveDelayDate(Post post) {
        Realm realm = openRealm();

        RealmResults<ScheduleEntry> scheduleEntries = realm.where(ScheduleEntry.class)
                .equalTo("position", post.hasGroup() ? post.getPage().getId() : -1)
                .findAll();
        if (scheduleEntries.size() > 0) {
            realm.executeTransaction(transaction -> {
                ScheduleEntry scheduleEntry = scheduleEntries.get(0);
                scheduleEntry.setDate(post.getDate());
                transaction.copyToRealmOrUpdate(scheduleEntry);
            });
        } else {
            final ScheduleEntry scheduleEntry = new ScheduleEntry(post.hasGroup() ? post.getPage().getId() : -1, post.getDate());
            realm.executeTransaction(transaction -> {
                transaction.copyToRealmOrUpdate(scheduleEntry);
            });
        }
        closeRealm(realm);
    }

    /**
     * Maps each stored schedule time for the weekday of scheduleDay to true when free or false
     * when a post of that day lies near it. Times already past are left out entirely, and a day
     * with no matching item or no times gives an empty map.
     */
    Map<Date, Boolean> getAvailableSlots(Integer pageId, Calendar scheduleDay) {

        // Same weekday numbering as getNextPublishDate: Sunday becomes 7, Monday 1.
        int todayOfWeek = scheduleDay.get(Calendar.DAY_OF_WEEK) - 1;
        if (todayOfWeek == 0) {
            todayOfWeek = 7;
        }

        ScheduleItem relevantSchedule = null;

        for (ScheduleItem scheduleItem : getSchedule()) {
            List<Integer> itemDays = scheduleItem.getDaysOfWeek();
            Collections.sort(itemDays);
            for (Integer day : itemDays) {
                if (day.intValue() == todayOfWeek) {
                    relevantSchedule = scheduleItem;
                }
            }
        }

        // LinkedHashMap keeps the schedule's stored order. The keys are the stored schedule dates;
        // the times placed on scheduleDay are used only for comparison.
        Map<Date, Boolean> availableSlots = new LinkedHashMap<>();
        if (relevantSchedule != null && relevantSchedule.getSchedule().size() != 0) {

            Long nowMillis = Calendar.getInstance().getTime().getTime();
            for (Date date : relevantSchedule.getSchedule()) {
                Calendar timeCalendar = (Calendar) scheduleDay.clone();
                Calendar dateCalendar = (Calendar) scheduleDay.clone();
                dateCalendar.setTime(date);
                timeCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
                timeCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));
                // Each time is placed on scheduleDay's date before being compared with now, so on
                // a future day every time is kept.
                if (timeCalendar.getTime().getTime() > nowMillis) {
                    availableSlots.put(date, true);
                }
            }

            // a slot is taken when a post lies within this many milliseconds of it
            long fiveMinutesMillis = preferences.getInt("RANDOM_MINUTES_PREF", 5) * 60 * 1000;
            getPostsForDay(pageId, scheduleDay);
            // A null pageId checks the owner's own posts. Each post marks at most one slot: the
            // first still-free slot within reach.
            for (Post post : getPostsForDay(pageId, scheduleDay)) {
                for (Map.Entry<Date, Boolean> entry : availableSlots.entrySet()) {
                    if (entry.getValue()) {
                        Calendar timeCalendar = (Calendar) scheduleDay.clone();
                        Calendar dateCalendar = (Calendar) scheduleDay.clone();
                        dateCalendar.setTime(entry.getKey());
                        timeCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
                        timeCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));
                        // The bounds are strict: with the default 5 minutes (300,000 ms) a post at
                        // 15:03 takes the 15:00 slot, since 14:58 < 15:00 < 15:08, while a post at
                        // 15:05 leaves it free.
                        if (post.getDate().getTime() - fiveMinutesMillis < timeCalendar.getTime().getTime() && timeCalendar.getTime().getTime() < post.getDate().getTime() + fiveMinutesMillis) {
                            entry.setValue(false);
                            break;
                        }
                    }
                }
            }
        }
        return availableSlots;
    }
}
