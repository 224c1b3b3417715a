/*
 * Writes a Photo into an Android Parcel and rebuilds it under Parceler's ParcelWrapper contract.
 * writeToParcel and CREATOR start a fresh IdentityCollection and call the static write and read,
 * which can also share one collection across nested objects. Besides the Realm-stored fields, the
 * unstored VKApiPhoto model and the Bitmap travel as nested Parcelables. read must take values in
 * the same order that write emits them.
 */
package ru.fendara.vk_publisher.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.vk.sdk.api.model.VKApiPhoto;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * getParcel returns either the Photo given to the constructor or the one built by CREATOR.
 */
public class Photo$$Parcelable implements Parcelable, ParcelWrapper<Photo> {
	private Photo photo;

	public Photo$$Parcelable(Photo photo) {
		this.photo = photo;
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Parcelable.Creator<Photo$$Parcelable>() {
		@Override
		public Photo$$Parcelable createFromParcel(Parcel parcel) {
			// A new IdentityCollection per parcel keeps keys local to that parcel.
			return new Photo$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public Photo$$Parcelable[] newArray(int size) {
			return new Photo$$Parcelable[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(photo, parcel, flags, new IdentityCollection());
	}

	public static void write(Photo photo, Parcel parcel, int flags, IdentityCollection identity) {
		// An instance that was already written is stored only as its key
		int identityHash = identity.getKey(photo);
		// A key other than -1 means the photo was already written into this collection, so only
		// the key is emitted.
		if (identityHash != -1) {
			parcel.writeInt(identityHash);
		} else {
			parcel.writeInt(identity.put(photo));
			parcel.writeString(photo.getUrl130());
			parcel.writeString(photo.getUrl1280());
			parcel.writeString(photo.getUrl2560());
			// A null model is written as null and read back as null by readParcelable.
			parcel.writeParcelable(photo.getPhotoModel(), flags);
			parcel.writeString(photo.getDescription());
			parcel.writeString(photo.getUrl75());
			// ownerId and id are longs and must be read with readLong, while width and height use
			// ints.
			parcel.writeLong(photo.getOwnerId());
			parcel.writeString(photo.getUrl807());
			parcel.writeString(photo.getUrl604());
			parcel.writeString(photo.getAccessKey());
			parcel.writeParcelable(photo.getBitmap(), flags);
			parcel.writeInt(photo.getWidth());
			parcel.writeLong(photo.getId());
			parcel.writeInt(photo.getHeight());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Photo getParcel() {
		return photo;
	}

	/**
	 * Reads the identity key first. A known key returns the earlier instance; otherwise a new
	 * Photo is filled from the following fourteen values.
	 */
	public static Photo read(Parcel parcel, IdentityCollection identity) {
		int identityKey = parcel.readInt();
		if (identity.containsKey(identityKey)) {
			// A key that is only reserved belongs to an object still being built, so reading
			// aborts rather than returning it.
			if (identity.isReserved(identityKey)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Photo) identity.get(identityKey);
		}
		int key = identity.reserve();
		Photo photo = new Photo();
		identity.put(key, photo);
		photo.setUrl130(parcel.readString());
		photo.setUrl1280(parcel.readString());
		photo.setUrl2560(parcel.readString());
		// This class's class loader is passed so that readParcelable can resolve the VKApiPhoto
		// and Bitmap classes.
		photo.setPhotoModel((VKApiPhoto) parcel.readParcelable(Photo$$Parcelable.class.getClassLoader()));
		photo.setDescription(parcel.readString());
		photo.setUrl75(parcel.readString());
		photo.setOwnerId(parcel.readLong());
		photo.setUrl807(parcel.readString());
		photo.setUrl604(parcel.readString());
		photo.setAccessKey(parcel.readString());
		photo.setBitmap((Bitmap) parcel.readParcelable(Photo$$Parcelable.class.getClassLoader()));
		photo.setWidth(parcel.readInt());
		photo.setId(parcel.readLong());
		photo.setHeight(parcel.readInt());
		// Stores the finished photo under the parcel's key, so repeated references in the same
		// parcel resolve to this object.
		identity.put(identityKey, photo);
		return photo;
	}
}
