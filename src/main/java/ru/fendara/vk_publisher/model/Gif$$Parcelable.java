/*
 * Carries a Gif through an Android Parcel by recording its two URLs, access key, id and owner, and
 * rebuilds it on the other side. CREATOR and writeToParcel each start a fresh IdentityCollection
 * and call the static read and write. Those methods give each distinct Gif an int key, and a
 * repeat is written as that key alone. read must take the values in the order write puts them.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

// Parcel Gif
public class Gif$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<Gif> {
    private Gif gif;

    public static final Parcelable.Creator<Gif$$Parcelable> CREATOR = new Creator<Gif$$Parcelable>() {
        @Override
        public Gif$$Parcelable createFromParcel(Parcel parcel) {
            return new Gif$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Gif$$Parcelable[] newArray(int size) {
            return new Gif$$Parcelable[size];
        }
    };

    public Gif$$Parcelable(Gif gif) {
        this.gif = gif;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(gif, parcel, flags, new IdentityCollection());
    }

    public static void write(Gif gif, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this Gif has not been written with this map, so its fields follow the new key.
        // Otherwise only the old key is sent.
        int identity = identityMap.getKey(gif);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = identityMap.put(gif);
            parcel.writeInt(newIdentity);
            // Thumbnail height and width are not part of this layout, so a Gif read back through
            // this wrapper has both at 0.
            parcel.writeString(gif.getGifUrl());
            parcel.writeString(gif.getGifUrlThumbnail());
            parcel.writeString(gif.getAccessKey());
            // id and ownerId go out as longs, matching the two readLong calls in read.
            parcel.writeLong(gif.getId());
            parcel.writeLong(gif.getOwnerId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Gif getParcel() {
        return gif;
    }

    public static Gif read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Gif) identityMap.get(identity);
        }
        // The slot is reserved and filled before the fields are read. The Gif is then stored under
        // the parcel's key for any later reference to it.
        int reservation = identityMap.reserve();
        Gif gif = new Gif();
        identityMap.put(reservation, gif);
        gif.setGifUrl(parcel.readString());
        gif.setGifUrlThumbnail(parcel.readString());
        gif.setAccessKey(parcel.readString());
        gif.setId(parcel.readLong());
        gif.setOwnerId(parcel.readLong());
        identityMap.put(identity, gif);
        return gif;
    }
}
