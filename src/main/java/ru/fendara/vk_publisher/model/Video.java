/*
 * Describes a video by id, owner, title and photo URL, stored in Realm and passed between
 * components by Parceler through its getter and setter pairs. isDeleted is ignored by Realm, so it
 * lives only in memory and in parcels.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN)
public class Video extends RealmObject {
    private long dbId;
    private int id;
    private int ownerId;
    private String title;
    private String photo320url;

    /**
     * Not saved by Realm, but the parcel wrapper does carry it.
     */
    @Ignore
    private boolean isDeleted = false;

    public Video() {

    }

    public Video(int id, int ownerId, String title, String photo320url) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.photo320url = photo320url;
    }

    /**
     * Copies id, owner, title and photo URL into a new plain Video; dbId and isDeleted are not
     * copied, so the copy starts with dbId 0 and isDeleted false.
     */
    public static Video getVideoFromDbModel(Video video) {
        return new Video(video.getId(), video.getOwnerId(), video.getTitle(), video.getPhoto320url());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto320url() {
        return photo320url;
    }

    public void setPhoto320url(String photo320url) {
        this.photo320url = photo320url;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
