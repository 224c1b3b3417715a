/*
 * Carries a Signature through an Android Parcel using Parceler's identity scheme. write puts an
 * int key and, for a first occurrence, the string value. read returns the already built instance
 * for a known key, or else creates a Signature and fills in its string value. Only stringValue is
 * written, so a Signature read back here has id 0.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Signature.
 */
public class Signature$$Parcelable
    implements Parcelable, ParcelWrapper<Signature>
{


    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<Signature$$Parcelable> CREATOR = new Parcelable.Creator<Signature$$Parcelable>() {


        @Override
        public Signature$$Parcelable createFromParcel(Parcel parcel) {
            return new Signature$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Signature$$Parcelable[] newArray(int size) {
            return new Signature$$Parcelable[size] ;
        }

    };

    private Signature signature;

    public Signature$$Parcelable(Signature signature) {
        this.signature = signature;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(signature, parcel, flags, new IdentityCollection());
    }

    /**
     * The key comes first so read can tell a back-reference (key only) from a full entry (key then
     * string). A null stringValue is written and read back as null.
     */
    public static void write(Signature signature, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet .getKey(signature);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identitySet .put(signature));
            parcel .writeString(signature .getStringValue());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Signature getParcel() {
        return signature;
    }

    public static Signature read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel .readInt();
        Signature signature;
        if (identitySet .containsKey(identity)) {
            if (identitySet .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            signature = ((Signature) identitySet .get(identity));
        } else {
            // The instance is bound to a reserved key before its value is read, and to the
            // parcel's key afterwards.
            int reservedIdentity = identitySet .reserve();
            signature = new Signature();
            identitySet .put(reservedIdentity, signature);
            signature .setStringValue(parcel .readString());
            identitySet .put(identity, signature);
        }
        return signature;
    }

}
