/*
 * A Realm user record with a nullable Integer primary key, plus two ways to build a detached copy.
 * Getters and setters go through the realmGet$ and realmSet$ accessors, which read and write the
 * fields directly. The full constructor fills every field. The no-argument one leaves them at
 * null, 0 and false for User$$Parcelable and the setters to fill.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@Parcel
public class User extends RealmObject implements UserRealmProxyInterface {

    private String avatar;
    private String name;
    /**
     * A boxed Integer, so the id can be null; User$$Parcelable writes a flag to keep that
     * distinction.
     */
    @PrimaryKey
    private Integer userId;
    private int followersCount;
    private boolean isOwner;

    public User(String avatar, String name, Integer userId, int followersCount, boolean isOwner) {
        // lets a Realm proxy subclass set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$avatar(avatar);
        realmSet$name(name);
        realmSet$userId(userId);
        realmSet$followersCount(followersCount);
        realmSet$isOwner(isOwner);
    }

    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies every field of dbUser into a new User made with the full constructor; null input
     * gives null.
     */
    public static User getUserFromDbModel(User dbUser) {
        if (dbUser != null) {
            return new User(dbUser.getAvatar(), dbUser.getName(), dbUser.getId(), dbUser.getFollowersCount(), dbUser.isOwner());
        }
        return null;
    }

    /**
     * Builds a User from a Page. The big avatar URL, name, id and member count become avatar,
     * name, userId and followersCount, and isOwner is always false. group must be non-null.
     */
    public static User getUserFromGroup(Page group) {
        return new User(group.getUrlAvatarBig(), group.getName(), group.getId(), group.getCountOfMembers(), false);
    }

    public int getFollowersCount() {
        return realmGet$followersCount();
    }

    public void setFollowersCount(int followersCount) {
        realmSet$followersCount(followersCount);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setId(Integer id) {
        realmSet$userId(id);
    }

    public Integer getId() {
        return realmGet$userId();
    }

    public boolean isOwner() {
        return realmGet$isOwner();
    }

    public void setOwner(boolean owner) {
        realmSet$isOwner(owner);
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$followersCount() {
        return followersCount;
    }

    @Override
    public boolean realmGet$isOwner() {
        return isOwner;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$followersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    @Override
    public void realmSet$isOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$userId(Integer userId) {
        this.userId = userId;
    }
}
