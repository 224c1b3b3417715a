/*
 * Holds one post both as a record stored by Realm and as an in-memory object passed through
 * Parcels. Attachments are kept twice: plain Lists (gallery, audios, videos, gifs) marked @Ignore
 * for in-memory use, and RealmList fields that Realm stores. The full constructor and the copy
 * methods fill the RealmLists from the plain lists. getPostFromDbModel goes the other way,
 * converting each stored element, page, user and original post into a new Post. Owner lookups for
 * avatar, name and id use the page first and fall back to the user.
 */
package ru.fendara.vk_publisher.model;

import android.text.format.DateFormat;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Модель поста. Хранится в базе данных и передаётся через {@link Parcel}.
 */
@Parcel
public class Post extends RealmObject {
    /**
     * Only the constructor taking an id sets this; the other constructor leaves it 0.
     */
    @PrimaryKey
    private long id;
    private int vkId;

    /**
     * Страница, к которой относится пост
     */
    private Page page;
    /**
     * A second page reference, separate from page; hasPageOwner tests it and getPostFromDbModel
     * converts it on its own.
     */
    private Page pageOwner;

    /**
     * Пользователь, к которому относится пост
     */
    private User user;
    /**
     * getPostFromDbModel converts this recursively, so a chain of original posts is converted one
     * level per call.
     */
    private Post originalPost;

    /**
     * Текс поста
     */
    private String body;
    private int likes; //количество лйков поста
    private Date date; // дата поста
    private boolean markedAsAds; //признак того что пост является рекламным
    private int commentsCount; //Колчество комментарев к посту
    private int repostsCount; //Колчество реопстов поста
    private boolean isRepost; //Является ли пост перепостнутым отдругого поста
    //Массив изображений поста
    @Ignore
    private List<Photo> gallery;
    /**
     * Package-private and not stored by Realm; both lists are null after the no-argument
     * constructor and empty after the full one.
     */
    @Ignore
    List<Post> copiedPosts;
    @Ignore
    List<Post> repostedPosts;
    @Ignore
    private List<Audio> audios;
    @Ignore
    private List<Video> videos;
    @Ignore
    private List<Gif> gifs;
    /**
     * Not stored by Realm, though the Parcel wrapper still carries it; nothing here changes it
     * except its setter.
     */
    @Ignore
    private int photosAmountLoaded;//количетсво загруженых изображений

    @Ignore
    private int photosAmountToLoad;

    /*Realm fields*/
    private RealmList<Photo> galleryRealmList;
    private RealmList<Gif> gifsRealmList;
    private RealmList<Audio> audiosRealmList;
    private RealmList<Video> videosRealmList;
    /**
     * Neither constructor sets this; only setDateAddedToDb changes it.
     */
    private long dateAddedToDb;//время добавления в базу данных
    //перепощеный пост
    private Post repost;
    private Gif gif;
    /*Realm fields*/
    @Ignore
    private boolean isLoading;


    /**
     * Used by the Parcel reader before setters fill the fields. All lists start null here;
     * getAudios and getVideos create theirs on demand.
     */
    public Post() {
    }

    /**
     * Delegates to the constructor below, then sets the primary key it does not take.
     */
    public Post(long id, int vkId, Page page, Page pageOwner, User user, String body, int likes,
                List<Photo> gallery, Date date, int comentsCount,
                int repostsCount, List<Gif> gifs, Post originalPost, Boolean markedAsAds,
                List<Audio> audios, List<Video> videos, boolean isRepost) {
        this(vkId, gallery, page, pageOwner, user, body, likes, date, comentsCount, repostsCount,
                gifs, originalPost, markedAsAds, audios, videos, isRepost);
        setId(id);
    }


    /**
     * gallery, audios and videos must be non-null because subList is called on each; gifs may be
     * null. markedAsAds is a Boolean assigned to a boolean, so a null value throws
     * NullPointerException. gifs is kept only as the plain list, and gifsRealmList is left unset.
     */
    public Post(int vkId, List<Photo> gallery, Page page, Page pageOwner, User user, String body, int likes,
                Date date, int comentsCount, int repostsCount, List<Gif> gifs,
                Post originalPost, Boolean markedAsAds, List<Audio> audios, List<Video> videos,
                boolean isRepost) {

        this.vkId = vkId;
        this.page = page;
        this.pageOwner = pageOwner;
        this.originalPost = originalPost;
        this.user = user;
        this.body = body;
        this.likes = likes;
        this.date = date;
        this.commentsCount = comentsCount;
        this.repostsCount = repostsCount;
        this.isRepost = isRepost;

        this.gallery = gallery;
        RealmList<Photo> realmList = new RealmList<>();
        // subList(0, size) spans the whole list, and addAll copies its element references into a
        // new RealmList. Later adds or removals on gallery therefore do not change the stored
        // list, but the Photo objects themselves are shared.
        realmList.addAll(gallery.subList(0, gallery.size()));
        setGalleryRealmList(realmList);

        this.audios = audios;
        RealmList<Audio> audiosRealmList = new RealmList<>();
        audiosRealmList.addAll(audios.subList(0, audios.size()));
        setAudiosRealmList(audiosRealmList);

        this.videos = videos;
        RealmList<Video> videosRealmList = new RealmList<>();
        videosRealmList.addAll(videos.subList(0, videos.size()));
        setVideosRealmList(videosRealmList);

        this.gifs = gifs;
        this.markedAsAds = markedAsAds;
        // A post built here starts with empty copied and reposted lists rather than null.
        copiedPosts = new ArrayList<>();
        repostedPosts = new ArrayList<>();

    }

    public static Post getPostFromDbModel(Post realmPost) {
        //gallery
        List<Photo> photos = new ArrayList<>();
        for (Photo realmPhoto : realmPost.getGalleryRealmList()) {
            photos.add(Photo.getPhotoFromDbModel(realmPhoto));
        }

        //audios
        List<Audio> audios = new ArrayList<>();
        for (Audio realmAudio : realmPost.getAudiosRealmList()) {
            audios.add(Audio.getAudioFromDbModel(realmAudio));
        }

        //videos
        List<Video> videos = new ArrayList<>();
        for (Video realmVideo : realmPost.getVideosRealmList()) {
            videos.add(Video.getVideoFromDbModel(realmVideo));
        }

        Page page = null;
        if (realmPost.hasGroup()) {
            page = Page.getPageFromDbModel(realmPost.getPage());
        }

        Page pageOwner = null;
        if (realmPost.hasPageOwner()) {
            pageOwner = Page.getPageFromDbModel(realmPost.getPageOwner());
        }

        User user = null;
        if (realmPost.hasUser()) {
            user = User.getUserFromDbModel(realmPost.getUser());
        }

        //gifs
        List<Gif> gifs = new ArrayList<>();
        for (Gif realmGif : realmPost.getGifsRealmList()) {
            gifs.add(Gif.getGifFromDbModel(realmGif));
        }

        Post originalPost = null;

        if (realmPost.getOriginalPost() != null) {
            originalPost = getPostFromDbModel(realmPost.getOriginalPost());
        }
        // Goes through the id-taking constructor, which rebuilds the gallery, audio and video
        // RealmLists from the converted lists.
        return new Post(realmPost.getId(), realmPost.getVkId(), page, pageOwner, user,
                realmPost.getBody(),
                realmPost.getLikes(), photos, realmPost.getDate(), realmPost.getCommentsCount(),
                realmPost.getRepostsCount(), gifs, originalPost,
                realmPost.isMarkedAsAds(), audios, videos, realmPost.getIsRepost());
    }


    public RealmList<Gif> getGifsRealmList() {
        return gifsRealmList;
    }

    public List<Gif> getGifs() {
        return gifs;
    }

    public void setGifs(List<Gif> gifs) {
        this.gifs = gifs;
    }

    public void setGifsRealmList(RealmList<Gif> gifsRealmList) {
        this.gifsRealmList = gifsRealmList;
    }

    public int getCommentsCount() {
        return commentsCount;
    }


    public int getRepostsCount() {
        return repostsCount;
    }

    public int getVkId() {
        return vkId;
    }


    /**
     * Android's DateFormat pattern, with hours from kk (1–24). The result has two spaces between
     * date and time and ends with a space.
     */
    public String getDateString() {
        return (String) DateFormat.format("dd MMMM yyyy  kk:mm ", this.date);
    }

    /**
     * Short form with an abbreviated month and the same kk hour field, also ending with a space.
     */
    public String getShortDateString() {
        return (String) DateFormat.format("dd MMM kk:mm ", this.date);
    }


    public Date getDate() {
        return date;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getBody() {
        return body;
    }


    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }


    public RealmList<Photo> getGalleryRealmList() {
        return galleryRealmList;
    }

    public RealmList<Audio> getAudiosRealmList() {
        return audiosRealmList;
    }

    public RealmList<Video> getVideosRealmList() {
        return videosRealmList;
    }



    public List<Photo> getGallery() {
        return gallery;
    }

    /**
     * Created on first use, so this never returns null.
     */
    public List<Audio> getAudios() {
        if (audios == null)
            audios = new ArrayList<>();
        return audios;
    }

    public List<Video> getVideos() {
        if (videos == null)
            videos = new ArrayList<>();
        return videos;
    }

    public void setVkId(int vkId) {
        this.vkId = vkId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setGallery(List<Photo> gallery) {
        this.gallery = gallery;
    }

    public void setGalleryRealmList(RealmList<Photo> galleryRealmList) {
        this.galleryRealmList = galleryRealmList;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public void setAudiosRealmList(RealmList<Audio> audiosRealmList) {
        this.audiosRealmList = audiosRealmList;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setVideosRealmList(RealmList<Video> videosRealmList) {
        this.videosRealmList = videosRealmList;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setRepostsCount(int repostsCount) {
        this.repostsCount = repostsCount;
    }


    public long getDateAddedToDb() {
        return dateAddedToDb;
    }

    public void setDateAddedToDb(long dateAddedToDb) {
        this.dateAddedToDb = dateAddedToDb;
    }

    /**
     * Requires a non-empty gifs list and checks only the first gif's URL against the empty string.
     * Objects.equal is null-safe, so a null URL still counts as having a gif.
     */
    public boolean hasGif() {
        return (gifs != null && gifs.size() != 0 && !com.google.common.base.Objects.equal(gifs.get(0).getGifUrl(), ""));
    }

    public boolean hasAudios() {
        return (audios != null && audios.size() != 0);
    }

    public boolean hasVideos() {
        return (videos != null && videos.size() != 0);
    }

    /**
     * Replaces gallery with one Photo per attachment whose isSelected is false. Example: three
     * attachments with only the second selected give a gallery of two. The best image URL goes
     * into url75.
     */
    public void setCopyPostGallery(List<Attachment> attachments) {
        gallery = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (!attachment.isSelected()) {
                Photo photo = new Photo();
                photo.setUrl75(attachment.getBestImageUrl());
                photo.setId(attachment.getMediaId());
                photo.setOwnerId(attachment.getMediaOwnerId());
                photo.setBitmap(attachment.getBitmap());
                gallery.add(photo);
            }
        }
    }

    /**
     * Each copy method replaces its RealmList with a new one holding the given elements; a null
     * argument throws at addAll.
     */
    public void copyGifsToRealmList(List<Gif> gifs) {
        this.gifsRealmList = new RealmList<>();
        this.gifsRealmList.addAll(gifs);
    }

    public void copyToGalleryRealmList(List<Photo> photos) {
        this.galleryRealmList = new RealmList<>();
        this.galleryRealmList.addAll(photos);
    }

    public void copyToAudiosRealmList(List<Audio> audios) {
        this.audiosRealmList = new RealmList<>();
        this.audiosRealmList.addAll(audios);
    }

    public void copyToVideosRealmList(List<Video> videos) {
        this.videosRealmList = new RealmList<>();
        this.videosRealmList.addAll(videos);
    }



    /**
     * True when the post's date is later than the current time; requires date to be non-null.
     */
    public boolean isDelayedPost() {
        return (getDate().getTime() >Calendar.getInstance().getTime().getTime());
    }


    public boolean isMarkedAsAds() {
        return markedAsAds;
    }

    public void setMarkedAsAds(boolean markedAsAds) {
        this.markedAsAds = markedAsAds;
    }

    public boolean getIsRepost() {
        return isRepost;
    }

    public void setIsRepost(boolean repost) {
        isRepost = repost;
    }

    public List<Post> getCopiedPosts() {
        return copiedPosts;
    }

    public void setCopiedPosts(List<Post> copiedPosts) {
        this.copiedPosts = copiedPosts;
    }

    public List<Post> getRepostedPosts() {
        return repostedPosts;
    }

    public void setRepostedPosts(List<Post> repostedPosts) {
        this.repostedPosts = repostedPosts;
    }

    public Post getRepost() {
        return repost;
    }

    public boolean hasRepost() {
        return repost != null;
    }

    public boolean hasGroup() {
        return page != null;
    }

    public boolean hasUser() {
        return user != null;
    }

    public void setRepost(Post repost) {
        this.repost = repost;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Uses the page first, then the user, else the empty string; getOwnerName and getOwnerId
     * follow the same order, and getOwnerId returns 0 when neither is set.
     */
    public String getAvatar() {
        if (page != null)
            return page.getUrlAvatarBig();
        else if (user != null)
            return user.getAvatar();
        else
            return "";
    }

    public String getOwnerName() {
        if (page != null)
            return page.getName();
        else if (user != null)
            return user.getName();
        else
            return "";
    }

    public int getOwnerId() {
        if (page != null)
            return page.getId();
        else if (user != null)
            return user.getId();
        else
            return 0;
    }

    /**
     * Replaces an existing slot, so gallery must be non-null and index within its bounds.
     */
    public void setPhoto(int index, Photo photo) {
        gallery.set(index, photo);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getPhotosAmountToLoad() {
        return photosAmountToLoad;
    }

    public void setPhotosAmountToLoad(int photosAmountToLoad) {
        this.photosAmountToLoad = photosAmountToLoad;
    }

    public int getPhotosAmountLoaded() {
        return photosAmountLoaded;
    }

    public void setPhotosAmountLoaded(int photosAmountLoaded) {
        this.photosAmountLoaded = photosAmountLoaded;
    }

    /**
     * gallery must be non-null here, unlike in hasPhotos. getAudios and getVideos create their
     * lists, so those two checks never see null.
     */
    public boolean hasAttachments() {
        return (getGallery().size() > 0 || hasGif() || getAudios().size() > 0
                || getVideos().size() > 0);
    }

    public Page getPageOwner() {
        return pageOwner;
    }

    public boolean hasPageOwner() {
        return pageOwner != null;
    }

    public void setPageOwner(Page pageOwner) {
        this.pageOwner = pageOwner;
    }

    public Gif getGif() {
        return gif;
    }

    public void setGif(Gif gif) {
        this.gif = gif;
    }

    /**
     * Rebuilds gifs from attachments whose isSelected is false; each such attachment's media must
     * be a Gif, or the cast throws ClassCastException.
     */
    public void copyPostGifs(List<Attachment> attachments) {
        gifs = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (!attachment.isSelected()) {
                gifs.add((Gif) attachment.getMedia());
            }
        }
    }

    public Post getOriginalPost() {
        return originalPost;
    }

    public void setOriginalPost(Post originalPost) {
        this.originalPost = originalPost;
    }

    public boolean hasOriginalPost() {
        return originalPost != null;
    }

    /**
     * Null-safe: a missing gallery counts as having no photos.
     */
    public boolean hasPhotos() {
        return getGallery() != null && getGallery().size() > 0;
    }
}
