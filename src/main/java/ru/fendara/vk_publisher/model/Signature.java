/*
 * Holds a string value under a long Realm primary key, and is also Android Parcelable on its own.
 * writeToParcel writes id then stringValue, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that order. Signature$$Parcelable is a separate path that carries
 * only the string.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.SignatureRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@Parcel
public class Signature extends RealmObject implements Parcelable, SignatureRealmProxyInterface {

    @PrimaryKey
    private long id;
    private String stringValue;

    public Signature(long id, String stringValue) {
        // lets a Realm proxy subclass set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        setStringValue(stringValue);
    }

    /**
     * Leaves id at 0, so every signature made this way has the primary key value 0.
     */
    public Signature(String stringValue) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setStringValue(stringValue);
    }

    /**
     * id stays 0 and stringValue null until they are set.
     */
    public Signature() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getStringValue() {
        return realmGet$stringValue();
    }

    public long getId() {
        return realmGet$id();
    }

    public void setStringValue(String stringValue) {
        realmSet$stringValue(stringValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor; changing one without the other
     * misreads the parcel.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$stringValue());
    }

    protected Signature(android.os.Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$stringValue(in.readString());
    }

    public static final Creator<Signature> CREATOR = new Creator<Signature>() {
        @Override
        public Signature createFromParcel(android.os.Parcel in) {
            return new Signature(in);
        }

        @Override
        public Signature[] newArray(int size) {
            return new Signature[size];
        }
    };

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$stringValue() {
        return stringValue;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$stringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
