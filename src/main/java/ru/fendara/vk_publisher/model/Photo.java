/*
 * Holds one photo's ids, description, size, access key and image URLs at several sizes, as a Realm
 * object that Parceler can also put in a Parcel. Two URL pickers implement MediaItem methods:
 * getSuitableImageUrlByWidth picks by a target width, and getTheBestImageUrl picks the largest
 * available. bitmap and photoModel are kept only in memory. getPhotoFromDbModel copies the stored
 * fields into a new Photo and leaves those two null.
 */
package ru.fendara.vk_publisher.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.vk.sdk.api.model.VKApiPhoto;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

@Parcel
public class Photo extends RealmObject implements MediaItem {
    /**
     * Ignored by Realm; it is set in memory or carried through Photo$$Parcelable.
     */
    @Ignore
    private Bitmap bitmap;
    /**
     * Ignored by Realm like bitmap, so it is null after a database read or after
     * getPhotoFromDbModel.
     */
    @Ignore
    private VKApiPhoto photoModel;

    public VKApiPhoto getPhotoModel() {
        return photoModel;
    }

    public void setPhotoModel(VKApiPhoto photoModel) {
        this.photoModel = photoModel;
    }

    /**
     * Realm primary key, so there is one stored photo per id.
     */
    @PrimaryKey
    private long id;
    private long ownerId;
    private String description;
    /**
     * The URL fields are chosen by the pickers below, using width thresholds equal to their
     * suffixes; an empty string counts as no image at that size.
     */
    private String url75;
    private String url130;
    private String url604;
    private String url807;
    private String url1280;
    private String url2560;
    private int width;
    private int height;
    private String accessKey;

    /**
     * Used by Realm and by Photo$$Parcelable.read, which then calls each setter.
     */
    public Photo() {
    }

    public Photo(final long id, final long ownerId, final String description,
                 final String url75, final String url130, final String url604,
                 final String url807, final String url1280, final String url2560,
                 final int width, final int height, final String accessKey) {
        this.id = id;
        this.ownerId = ownerId;
        this.description = description;
        this.url75 = url75;
        this.url130 = url130;
        this.url604 = url604;
        this.url807 = url807;
        this.url1280 = url1280;
        this.url2560 = url2560;
        this.width = width;
        this.height = height;
        this.accessKey = accessKey;
    }

    /**
     * Copies the twelve stored fields of dbModel through the full constructor, so bitmap and
     * photoModel stay null.
     */
    public static Photo getPhotoFromDbModel(final Photo dbModel) {
        return new Photo(dbModel.getId(), dbModel.getOwnerId(), dbModel.getDescription(),
                dbModel.getUrl75(), dbModel.getUrl130(), dbModel.getUrl604(),
                dbModel.getUrl807(), dbModel.getUrl1280(), dbModel.getUrl2560(),
                dbModel.getWidth(), dbModel.getHeight(), dbModel.getAccessKey());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(final long ownerId) {
        this.ownerId = ownerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getUrl75() {
        return url75;
    }

    public void setUrl75(final String url75) {
        this.url75 = url75;
    }

    public String getUrl130() {
        return url130;
    }

    public void setUrl130(final String url130) {
        this.url130 = url130;
    }

    public String getUrl604() {
        return url604;
    }

    public void setUrl604(final String url604) {
        this.url604 = url604;
    }

    public String getUrl807() {
        return url807;
    }

    public void setUrl807(final String url807) {
        this.url807 = url807;
    }

    public String getUrl1280() {
        return url1280;
    }

    public void setUrl1280(final String url1280) {
        this.url1280 = url1280;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Walks from the largest size down and takes the first URL whose threshold destWidth reaches
     * and that is not "". For example, destWidth 1000 with url807 set is below 2560 and 1280 but
     * at least 807, so it gives url807. Only "" counts as absent here: a null URL is not equal to
     * "" and can be returned, unlike in getTheBestImageUrl, which skips null through
     * TextUtils.isEmpty.
     */
    @Override
    public String getSuitableImageUrlByWidth(final int destWidth) {
        String suitableImageUrl = "";
        if (destWidth >= 2560 && !Objects.equal(getUrl2560(), ""))
            suitableImageUrl = getUrl2560();
        else if (destWidth >= 1280 && !Objects.equal(getUrl1280(), ""))
            suitableImageUrl = getUrl1280();
        else if (destWidth >= 807 && !Objects.equal(getUrl807(), ""))
            suitableImageUrl = getUrl807();
        else if (destWidth >= 604 && !Objects.equal(getUrl604(), ""))
            suitableImageUrl = getUrl604();
        else if (destWidth >= 130 && !Objects.equal(getUrl130(), ""))
            suitableImageUrl = getUrl130();
        else if (!Objects.equal(getUrl75(), ""))
            suitableImageUrl = getUrl75();

        // Reached when no size fits, as with destWidth 100 and url75 "". The search then goes
        // upward from url130 to url2560 and takes the first URL that is not "". url75 is not
        // retried, and "" is returned when all are empty.
        if (Objects.equal(suitableImageUrl, "")) {
            if (!Objects.equal(getUrl130(), ""))
                suitableImageUrl = getUrl130();
            else if (!Objects.equal(getUrl604(), ""))
                suitableImageUrl = getUrl604();
            else if (!Objects.equal(getUrl807(), ""))
                suitableImageUrl = getUrl807();
            else if (!Objects.equal(getUrl1280(), ""))
                suitableImageUrl = getUrl1280();
            else if (!Objects.equal(getUrl2560(), ""))
                suitableImageUrl = getUrl2560();
        }

        return suitableImageUrl;
    }

    @Override
    public String getTheBestImageUrl() {
        String urlTheBestImage = "";
        if (!TextUtils.isEmpty(getUrl2560()))
            urlTheBestImage = getUrl2560();
        else if (!TextUtils.isEmpty(getUrl1280()))
            urlTheBestImage = getUrl1280();
        else if (!TextUtils.isEmpty(getUrl807()))
            urlTheBestImage = getUrl807();
        else if (!TextUtils.isEmpty(getUrl604()))
            urlTheBestImage = getUrl604();
        else if (!TextUtils.isEmpty(getUrl130()))
            urlTheBestImage = getUrl130();
        else if (!TextUtils.isEmpty(getUrl75()))
            urlTheBestImage = getUrl75();

        return urlTheBestImage;
    }

    public String getUrl2560() {
        return url2560;
    }

    public void setUrl2560(final String url2560) {
        this.url2560 = url2560;
    }
}
