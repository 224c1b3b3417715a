/*
 * Moves a PostFilter in and out of an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. These in turn pass it to the Feed,
 * Page and User writers and readers, so an object met twice in one parcel is written once and
 * afterwards referred to by its int key. Fields are read and written by name through InjectionUtil
 * in the order feed, page, filterType, user, and read must follow write exactly.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PostFilter.
 */
public class PostFilter$$Parcelable
    implements Parcelable, ParcelWrapper<PostFilter>
{


    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<PostFilter$$Parcelable> CREATOR = new Parcelable.Creator<PostFilter$$Parcelable>() {


        @Override
        public PostFilter$$Parcelable createFromParcel(Parcel parcel) {
            return new PostFilter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PostFilter$$Parcelable[] newArray(int size) {
            return new PostFilter$$Parcelable[size] ;
        }

    };

    private PostFilter postFilter;

    public PostFilter$$Parcelable(PostFilter postFilter) {
        this.postFilter = postFilter;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(postFilter, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int key first. For an instance already in identitySet that key is all it writes;
     * otherwise it writes a new key followed by the fields. The same identitySet must be threaded
     * through every nested write so shared references stay shared.
     */
    public static void write(PostFilter postFilter, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet .getKey(postFilter);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identitySet .put(postFilter));
            Feed$$Parcelable.write(InjectionUtil .getField(Feed.class, PostFilter.class, postFilter, "feed"), parcel, flags, identitySet);
            Page$$Parcelable.write(InjectionUtil .getField(Page.class, PostFilter.class, postFilter, "page"), parcel, flags, identitySet);
            SourceType sourceType = InjectionUtil .getField(SourceType.class, PostFilter.class, postFilter, "filterType");
            // The enum travels as its constant name, with null kept as a null string; read maps it
            // back with valueOf.
            parcel .writeString((sourceType == null)?null:sourceType .name());
            User$$Parcelable.write(InjectionUtil .getField(User.class, PostFilter.class, postFilter, "user"), parcel, flags, identitySet);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public PostFilter getParcel() {
        return postFilter;
    }

    public static PostFilter read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel .readInt();
        PostFilter postFilter;
        if (identitySet .containsKey(identity)) {
            if (identitySet .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            postFilter = ((PostFilter) identitySet .get(identity));
        } else {
            // The new instance is registered under a freshly reserved key before its fields are
            // read, and under the parcel's key only after all of them are set.
            int reservedIdentity = identitySet .reserve();
            postFilter = new PostFilter();
            identitySet .put(reservedIdentity, postFilter);
            InjectionUtil .setField(PostFilter.class, postFilter, "feed", Feed$$Parcelable.read(parcel, identitySet));
            InjectionUtil .setField(PostFilter.class, postFilter, "page", Page$$Parcelable.read(parcel, identitySet));
            String name = parcel .readString();
            // valueOf throws IllegalArgumentException if the stored name matches no SourceType
            // constant.
            InjectionUtil .setField(PostFilter.class, postFilter, "filterType", ((name == null)?null:SourceType.valueOf(name)));
            InjectionUtil .setField(PostFilter.class, postFilter, "user", User$$Parcelable.read(parcel, identitySet));
            identitySet .put(identity, postFilter);
        }
        return postFilter;
    }

}
