/*
 * Describes a GIF attachment by id, owner, full and thumbnail URLs, thumbnail size and access key,
 * stored by Realm under id and offered as a MediaItem. The class implements Parcelable itself,
 * writing all seven fields through writeToParcel and reading them through CREATOR, and its @Parcel
 * annotation lets Parceler carry it too. Every image accessor answers with the thumbnail's URL and
 * dimensions.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

@Parcel
public class Gif extends RealmObject implements Parcelable, MediaItem {
    private String gifUrl;
    private String gifUrlThumbnail;
    private String accessKey;
    private int thumbnailHeight;
    private int thumbnailWidth;
    @PrimaryKey
    private long id;
    private long ownerId;

    public Gif(long id, long ownerId, String gifUrl, String gifUrlThumbnail, int thumbnailHeight
            , int thumbnailWidth, String accessKey) {
        this.gifUrl = gifUrl;
        this.gifUrlThumbnail = gifUrlThumbnail;
        this.id = id;
        this.ownerId = ownerId;
        this.thumbnailHeight = thumbnailHeight;
        this.thumbnailWidth = thumbnailWidth;
        this.accessKey = accessKey;
    }

    /**
     * Returns null for a null source. Otherwise it builds a new instance from every field, taking
     * the size from getHeight and getWidth, which return the thumbnail values.
     */
    public static Gif getGifFromDbModel(Gif attachmentDbModel) {
        return attachmentDbModel == null ? null : new Gif(attachmentDbModel.getId(), attachmentDbModel.getOwnerId()
                , attachmentDbModel.getGifUrl(), attachmentDbModel.getGifUrlThumbnail()
                , attachmentDbModel.getHeight(), attachmentDbModel.getWidth(), attachmentDbModel.getAccessKey());
    }

    public Gif() {
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrlThumbnail() {
        return gifUrlThumbnail;
    }

    public void setGifUrlThumbnail(String gifUrlThumbnail) {
        this.gifUrlThumbnail = gifUrlThumbnail;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Height and width report the thumbnail's size, not the full GIF's.
     */
    @Override
    public int getHeight() {
        return thumbnailHeight;
    }

    @Override
    public int getWidth() {
        return thumbnailWidth;
    }

    @Override
    public String getTheBestImageUrl() {
        return gifUrlThumbnail;
    }

    /**
     * requiredWidth is ignored, so any width yields the thumbnail URL.
     */
    @Override
    public String getSuitableImageUrlByWidth(int requiredWidth) {
        return gifUrlThumbnail;
    }

    public static final Parcelable.Creator<Gif> CREATOR = new Parcelable.Creator<Gif>() {
        @Override
        public Gif createFromParcel(android.os.Parcel in) {
            // Java evaluates arguments left to right, so these reads follow writeToParcel: two
            // longs, two strings, two ints, then the access key, in the constructor's parameter
            // order.
            return new Gif(in.readLong(), in.readLong(), in.readString(), in.readString()
                    , in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public Gif[] newArray(int size) {
            return new Gif[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This order must stay in step with createFromParcel. Swapping two writes of the same type
        // would silently swap the fields.
        dest.writeLong(id);
        dest.writeLong(ownerId);
        dest.writeString(gifUrl);
        dest.writeString(gifUrlThumbnail);
        dest.writeInt(thumbnailHeight);
        dest.writeInt(thumbnailWidth);
        dest.writeString(accessKey);
    }
}
