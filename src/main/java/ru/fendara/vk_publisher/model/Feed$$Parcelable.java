/*
 * Writes a Feed into an Android Parcel and reads it back, handing the realm page list and the
 * plain page list each to its own list parceler. writeToParcel and CREATOR start a fresh
 * IdentityCollection, while the static write and read accept a shared one. Each distinct Feed gets
 * an int key, and a repeat is written as that key only. Field order in write and read must match
 * exactly, or every later value is misread.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

import ru.fendara.vk_publisher.custom.PageListParceler;
import ru.fendara.vk_publisher.custom.PageRealmListParceler;

// Parcel Feed
public class Feed$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<Feed> {
    private Feed feed;

    public static final Parcelable.Creator<Feed$$Parcelable> CREATOR = new Creator<Feed$$Parcelable>() {
        @Override
        public Feed$$Parcelable createFromParcel(Parcel parcel) {
            return new Feed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Feed$$Parcelable[] newArray(int size) {
            return new Feed$$Parcelable[size];
        }
    };

    public Feed$$Parcelable(Feed feed) {
        this.feed = feed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(feed, parcel, flags, new IdentityCollection());
    }

    public static void write(Feed feed, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 marks a Feed not yet seen with this map. A known one is written as its earlier key
        // alone, and read then returns the object built for that key.
        int identity = identityMap.getKey(feed);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = identityMap.put(feed);
            parcel.writeInt(newIdentity);
            // The order is realm list, name, id, plain list, then planned count. read mirrors it
            // one to one, and the two list parcelers must each read back exactly what they wrote.
            new PageRealmListParceler().writeList(feed.getPageRealmList(), parcel);
            parcel.writeString(feed.getName());
            parcel.writeInt(feed.getId());
            new PageListParceler().writeList(feed.getPageList(), parcel);
            parcel.writeInt(feed.getCountOfPlannedPosts());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Feed getParcel() {
        return feed;
    }

    public static Feed read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Feed) identityMap.get(identity);
        }
        // The reserved slot holds the new Feed while its lists are read. A reference to this key
        // that arrives before reading finishes hits isReserved and throws.
        int reservation = identityMap.reserve();
        Feed feed = new Feed();
        identityMap.put(reservation, feed);
        feed.setPageRealmList(new PageRealmListParceler().readList(parcel));
        feed.setName(parcel.readString());
        feed.setId(parcel.readInt());
        feed.setPageList(new PageListParceler().readList(parcel));
        // readInt's value is boxed to the Integer the setter takes.
        feed.setCountOfPlannedPosts(parcel.readInt());
        identityMap.put(identity, feed);
        return feed;
    }
}
