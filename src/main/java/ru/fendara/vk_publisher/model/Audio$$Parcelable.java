/*
 * Flattens an Audio into an Android Parcel and rebuilds it, wrapping the instance so it can travel
 * as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to
 * the static write and read, which can also be called with a shared map. The map gives each
 * distinct instance an int key, so an object met again is sent as that key alone. read must
 * consume the fields in exactly the order write emits them.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

// Parcel Audio
public class Audio$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<Audio> {
    private Audio audio;

    public static final Parcelable.Creator<Audio$$Parcelable> CREATOR = new Creator<Audio$$Parcelable>() {
        @Override
        public Audio$$Parcelable createFromParcel(Parcel parcel) {
            return new Audio$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Audio$$Parcelable[] newArray(int size) {
            return new Audio$$Parcelable[size];
        }
    };

    public Audio$$Parcelable(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(audio, parcel, flags, new IdentityCollection());
    }

    public static void write(Audio audio, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written with this map. Otherwise only its
        // earlier key goes out, so the second of two writes of one Audio emits a single int.
        int identity = identityMap.getKey(audio);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = identityMap.put(audio);
            parcel.writeInt(newIdentity);
            // The boolean travels as an int, 1 for deleted and 0 otherwise, and read treats only 1
            // as true. dbId is not written, so it comes back as 0.
            parcel.writeInt(audio.isDeleted() ? 1 : 0);
            parcel.writeString(audio.getArtist());
            parcel.writeInt(audio.getId());
            parcel.writeInt(audio.getOwnerId());
            parcel.writeString(audio.getTitle());
            parcel.writeString(audio.getUrl());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Audio getParcel() {
        return audio;
    }

    public static Audio read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map means the instance was built earlier in this parcel, so that
        // object is returned and no fields are read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Audio) identityMap.get(identity);
        }
        // A slot is reserved and filled before any field is read. The finished instance is then
        // stored under the parcel's own key, so later references to it resolve to this object.
        int reservation = identityMap.reserve();
        Audio audio = new Audio();
        identityMap.put(reservation, audio);
        audio.setDeleted(parcel.readInt() == 1);
        audio.setArtist(parcel.readString());
        audio.setId(parcel.readInt());
        audio.setOwnerId(parcel.readInt());
        audio.setTitle(parcel.readString());
        audio.setUrl(parcel.readString());
        identityMap.put(identity, audio);
        return audio;
    }
}
