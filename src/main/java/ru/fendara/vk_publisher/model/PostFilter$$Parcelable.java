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

    public static void write(PostFilter postFilter, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet .b(postFilter);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identitySet .a(postFilter));
            Feed$$Parcelable.write(InjectionUtil .a(Feed.class, PostFilter.class, postFilter, "feed"), parcel, flags, identitySet);
            Page$$Parcelable.write(InjectionUtil .a(Page.class, PostFilter.class, postFilter, "page"), parcel, flags, identitySet);
            SourceType sourceType = InjectionUtil .a(SourceType.class, PostFilter.class, postFilter, "filterType");
            parcel .writeString((sourceType == null)?null:sourceType .name());
            User$$Parcelable.write(InjectionUtil .a(User.class, PostFilter.class, postFilter, "user"), parcel, flags, identitySet);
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
        if (identitySet .a(identity)) {
            if (identitySet .b(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            postFilter = ((PostFilter) identitySet .c(identity));
        } else {
            int reservedIdentity = identitySet .a();
            postFilter = new PostFilter();
            identitySet .a(reservedIdentity, postFilter);
            InjectionUtil .a(PostFilter.class, postFilter, "feed", Feed$$Parcelable.read(parcel, identitySet));
            InjectionUtil .a(PostFilter.class, postFilter, "page", Page$$Parcelable.read(parcel, identitySet));
            String name = parcel .readString();
            InjectionUtil .a(PostFilter.class, postFilter, "filterType", ((name == null)?null:SourceType.valueOf(name)));
            InjectionUtil .a(PostFilter.class, postFilter, "user", User$$Parcelable.read(parcel, identitySet));
            identitySet .a(identity, postFilter);
        }
        return postFilter;
    }

}
