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
        int identity = identitySet .b(user);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identitySet .a(user));
            parcel .writeInt(user .isOwner()?1:0);
            parcel .writeString(user .getName());
            parcel .writeInt(user .getFollowersCount());
            parcel .writeString(user .getAvatar());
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
        if (identitySet .a(identity)) {
            if (identitySet .b(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            user = ((User) identitySet .c(identity));
        } else {
            int reservedIdentity = identitySet .a();
            user = new User();
            identitySet .a(reservedIdentity, user);
            user .setOwner(parcel .readInt() == 1);
            user .setName(parcel .readString());
            user .setFollowersCount(parcel .readInt());
            user .setAvatar(parcel .readString());
            user .setId(((parcel .readInt() < 0)?null:parcel .readInt()));
            identitySet .a(identity, user);
        }
        return user;
    }

}
