/*
 * Carries a User through an Android Parcel under Parceler's identity scheme, as
 * PostFilter$$Parcelable does when a filter holds a user. A first occurrence writes its key
 * followed by isOwner, name, followersCount, avatar and the id. A later occurrence of the same
 * instance writes its key alone, and read returns the instance it built earlier.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for User.
 */
public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{


    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size] ;
        }

    };

    private User user;

    public User$$Parcelable(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(user, parcel, flags, new IdentityCollection());
    }

    public static void write(User user, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet .getKey(user);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identitySet .put(user));
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel .writeInt(user .isOwner()?1:0);
            parcel .writeString(user .getName());
            parcel .writeInt(user .getFollowersCount());
            parcel .writeString(user .getAvatar());
            // The nullable Integer id is preceded by a flag int: -1 for null, otherwise 1 followed
            // by the value. For example, id 42 writes 1 then 42.
            if (user .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(user .getId());
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public User getParcel() {
        return user;
    }

    public static User read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel .readInt();
        User user;
        if (identitySet .containsKey(identity)) {
            if (identitySet .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            user = ((User) identitySet .get(identity));
        } else {
            // Fields are applied through setters in the same order they were written.
            int reservedIdentity = identitySet .reserve();
            user = new User();
            identitySet .put(reservedIdentity, user);
            user .setOwner(parcel .readInt() == 1);
            user .setName(parcel .readString());
            user .setFollowersCount(parcel .readInt());
            user .setAvatar(parcel .readString());
            // Reads the flag first and, only when it is not negative, a second int as the id. This
            // matches the one or two ints written above.
            user .setId(((parcel .readInt() < 0)?null:parcel .readInt()));
            identitySet .put(identity, user);
        }
        return user;
    }

}
