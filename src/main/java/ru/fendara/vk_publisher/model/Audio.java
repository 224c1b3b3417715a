/*
 * Holds one audio track's ids, artist, title and URL as a Realm-stored record that Parceler can
 * also carry in a Parcel. id and ownerId are indexed and dbId is the primary key, while the
 * deleted flag lives only in memory. getAudioFromDbModel copies a stored record into a fresh
 * unmanaged instance.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

@Parcel
public class Audio extends RealmObject {
    @Index
    private int id;
    @Index
    private int ownerId;
    private String artist;
    private String title;
    private String url;
    @PrimaryKey
    private long dbId;
    // Поле не сохраняется в базу данных.
    @Ignore
    private boolean isDeleted = false;

    public Audio() {
    }

    public Audio(int id, int ownerId, String artist, String title, String url) {
        this.id = id;
        this.ownerId = ownerId;
        this.artist = artist;
        this.title = title;
        this.url = url;
    }

    /**
     * Only id, ownerId, artist, title and url are copied, so the result has dbId 0 and isDeleted
     * false whatever the source holds.
     */
    public static Audio getAudioFromDbModel(Audio audioDbModel) {
        return new Audio(audioDbModel.getId(), audioDbModel.getOwnerId(), audioDbModel.getArtist()
                , audioDbModel.getTitle(), audioDbModel.getUrl());
    }

    /**
     * Joins the two parts with a spaced hyphen, so artist "A" and title "B" give "A - B". String
     * concatenation renders a null part as the text null.
     */
    public String getFullName() {
        return artist + " - " + title;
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

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
