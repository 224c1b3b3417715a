/*
 * Lets a Post travel inside an Android Parcel by writing its fields in one fixed order and reading
 * them back in that same order. One identity map is shared through each whole write or read, so
 * every Post, Page or User instance is written once and later references to it become just its
 * key. writeToParcel and CREATOR each start with a fresh map. write and read recurse into nested
 * posts (the copied and reposted lists, repost, originalPost) and pass pages and users to their
 * own wrappers with the same map. The read order must mirror the write order field by field, or
 * every later value is misread.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.fendara.vk_publisher.custom.AudioListConverter;
import ru.fendara.vk_publisher.custom.AudioRealmListParceler;
import ru.fendara.vk_publisher.custom.GifListParceler;
import ru.fendara.vk_publisher.custom.GifRealmListParceler;
import ru.fendara.vk_publisher.custom.PhotoListParceler;
import ru.fendara.vk_publisher.custom.PhotoRealmListParceler;
import ru.fendara.vk_publisher.custom.VideoListParceler;
import ru.fendara.vk_publisher.custom.VideoRealmListParceler;

public class Post$$Parcelable
        implements Parcelable, org.parceler.ParcelWrapper<Post> {
    private Post post$$0;
    /**
     * Rebuilds the wrapper with a new identity map, so keys from one parcel never mix with keys
     * from another.
     */
    public static final Parcelable.Creator<Post$$Parcelable> CREATOR = new Parcelable.Creator<Post$$Parcelable>() {
        @Override
        public Post$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Post$$Parcelable(Post$$Parcelable.read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public Post$$Parcelable[] newArray(int size) {
            return new Post$$Parcelable[size];
        }
    };

    public Post$$Parcelable(Post post$$2) {
        post$$0 = post$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write gets its own map, matching the fresh map CREATOR gives the reading
        // side, so both sides number instances from the same start.
        write(post$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(Post post$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$1) {
        // A key other than -1 means this post was already written in this parcel, so only its key
        // goes out; shared or looping references are neither duplicated nor followed forever.
        int identity$$0 = identityMap$$1.getKey(post$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // Example: post A has repost B, and B's originalPost is A. A writes a new key and its
            // fields, B is written in full at A's repost slot, and at B's originalPost slot only
            // A's key is written.
            parcel$$1.writeInt(identityMap$$1.put(post$$1));
            parcel$$1.writeSerializable(post$$1.getDate());
            new GifRealmListParceler().writeList(post$$1.getGifsRealmList(), parcel$$1);
            // A null list is written as length -1 so read can restore null; an empty list writes 0
            // and comes back empty.
            if (post$$1.getCopiedPosts() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(post$$1.getCopiedPosts() .size());
                for (Post post$$4 : post$$1.getCopiedPosts()) {
                    write(post$$4, parcel$$1, flags, identityMap$$1);
                }
            }
            parcel$$1.writeParcelable(post$$1.getGif(), flags);
            parcel$$1.writeInt(post$$1.getVkId());
            new VideoListParceler().writeList(post$$1.getVideos(), parcel$$1);
            parcel$$1.writeLong(post$$1.getDateAddedToDb());
            parcel$$1.writeString(post$$1.getBody());
            parcel$$1.writeInt(post$$1.getRepostsCount());
            new AudioRealmListParceler().writeList(post$$1.getAudiosRealmList(), parcel$$1);
            parcel$$1.writeInt(post$$1.getPhotosAmountToLoad());
            parcel$$1.writeLong(post$$1.getId());
            // Booleans go out as ints 1 or 0; read treats only 1 as true.
            parcel$$1.writeInt(post$$1.isMarkedAsAds() ? 1 : 0);
            new PhotoListParceler().writeList(post$$1.getGallery(), parcel$$1);
            new GifListParceler().writeList(post$$1.getGifs(), parcel$$1);
            parcel$$1.writeInt(post$$1.getLikes());
            // Nested posts reuse the same map and flags, so a post already seen anywhere in this
            // parcel costs only its key.
            write(post$$1.getRepost(), parcel$$1, flags, identityMap$$1);
            new VideoRealmListParceler().writeList(post$$1.getVideosRealmList(), parcel$$1);
            parcel$$1.writeInt(post$$1.getIsRepost() ? 1 : 0);
            new PhotoRealmListParceler().writeList(post$$1.getGalleryRealmList(), parcel$$1);
            // Pages and users share the map with posts, so one Page object used as both pageOwner
            // and page is written in full only once.
            Page$$Parcelable.write(post$$1.getPageOwner(), parcel$$1, flags, identityMap$$1);
            parcel$$1.writeInt(post$$1.isLoading() ? 1 : 0);
            if (post$$1.getRepostedPosts() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(post$$1.getRepostedPosts() .size());
                for (Post post$$5 : post$$1.getRepostedPosts()) {
                    write(post$$5, parcel$$1, flags, identityMap$$1);
                }
            }
            parcel$$1.writeInt(post$$1.getPhotosAmountLoaded());
            parcel$$1.writeInt(post$$1.getCommentsCount());
            new AudioListConverter().writeList(post$$1.getAudios(), parcel$$1);
            Page$$Parcelable.write(post$$1.getPage(), parcel$$1, flags, identityMap$$1);
            write(post$$1.getOriginalPost(), parcel$$1, flags, identityMap$$1);
            User$$Parcelable.write(post$$1.getUser(), parcel$$1, flags, identityMap$$1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Post getParcel() {
        return post$$0;
    }

    /**
     * Reverses write: reads the key first, returns the instance already built for a known key, and
     * otherwise builds a new Post from the fields that follow.
     */
    public static Post read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$0.containsKey(identity$$1)) {
            // A key that is still only reserved belongs to an instance not yet registered, so
            // reading cannot go on and an exception is thrown.
            if (identityMap$$0.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Post) identityMap$$0.get(identity$$1);
        } else {
            int key$$0$$ = identityMap$$0.reserve();
            Post post$$3;
            post$$3 = new Post();
            // The empty post is registered before its fields are read, so a nested reference back
            // to it (as in A → B → A) resolves to this same partly filled object instead of
            // recursing.
            identityMap$$0.put(key$$0$$, post$$3);
            post$$3.setDate((java.util.Date)parcel$$2.readSerializable());
            post$$3.setGifsRealmList(new GifRealmListParceler().readList(parcel$$2));
            int int$$1 = parcel$$2.readInt();
            java.util.List<Post> list$$2;
            // A negative count restores null, matching the -1 that write uses for a null list.
            if (int$$1 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new java.util.ArrayList<Post>(int$$1);
                int int$$0 = 0;
                while (int$$0 < int$$1) {
                    list$$2.add(read(parcel$$2, identityMap$$0));
                    int$$0++;
                }
            }
            post$$3.setCopiedPosts(list$$2);
            // The gif is read with this class's class loader.
            post$$3.setGif(((Gif)parcel$$2.readParcelable(Post$$Parcelable.class.getClassLoader())));
            post$$3.setVkId(parcel$$2.readInt());
            post$$3.setVideos(new VideoListParceler().readList(parcel$$2));
            post$$3.setDateAddedToDb(parcel$$2.readLong());
            post$$3.setBody(parcel$$2.readString());
            post$$3.setRepostsCount(parcel$$2.readInt());
            post$$3.setAudiosRealmList(new AudioRealmListParceler().readList(parcel$$2));
            post$$3.setPhotosAmountToLoad(parcel$$2.readInt());
            post$$3.setId(parcel$$2.readLong());
            post$$3.setMarkedAsAds(parcel$$2.readInt()==1);
            post$$3.setGallery(new PhotoListParceler().readList(parcel$$2));
            post$$3.setGifs(new GifListParceler().readList(parcel$$2));
            post$$3.setLikes(parcel$$2.readInt());
            post$$3.setRepost(read(parcel$$2, identityMap$$0));
            post$$3.setVideosRealmList(new VideoRealmListParceler().readList(parcel$$2));
            post$$3.setIsRepost(parcel$$2.readInt()==1);
            post$$3.setGalleryRealmList(new PhotoRealmListParceler().readList(parcel$$2));
            post$$3.setPageOwner(Page$$Parcelable.read(parcel$$2, identityMap$$0));
            post$$3.setLoading(parcel$$2.readInt()==1);
            int int$$2 = parcel$$2.readInt();
            java.util.List<Post> list$$3;
            if (int$$2 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new java.util.ArrayList<Post>(int$$2);
                int int$$3 = 0;
                while (int$$3 < int$$2) {
                    list$$3.add(read(parcel$$2, identityMap$$0));
                    int$$3++;
                }
            }
            post$$3.setRepostedPosts(list$$3);
            post$$3.setPhotosAmountLoaded(parcel$$2.readInt());
            post$$3.setCommentsCount(parcel$$2.readInt());
            post$$3.setAudios(new AudioListConverter().readList(parcel$$2));
            post$$3.setPage(Page$$Parcelable.read(parcel$$2, identityMap$$0));
            post$$3.setOriginalPost(read(parcel$$2, identityMap$$0));
            post$$3.setUser(User$$Parcelable.read(parcel$$2, identityMap$$0));
            // Stores the finished post under the key read from the parcel, so later references in
            // this parcel return this instance.
            identityMap$$0.put(identity$$1, post$$3);
            return post$$3;
        }
    }
}
