/*
 * Flattens a Page into an Android Parcel and rebuilds it, following Parceler's ParcelWrapper
 * contract. writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the
 * static write and read, which can also be called directly with a shared collection. write emits
 * an identity key and then sixteen fields in a fixed order. read must consume them in exactly that
 * order, so any field added, removed or reordered in one method has to be mirrored in the other.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Page$$Parcelable implements Parcelable, ParcelWrapper<Page> {
	/**
	 * Holds the instance that writeToParcel serializes and that getParcel returns;
	 * createFromParcel fills it from read.
	 */
	private Page page;

	public Page$$Parcelable(Page page) {
		this.page = page;
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Page$$Parcelable> CREATOR = new Parcelable.Creator<Page$$Parcelable>() {
		@Override
		public Page$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level parcel gets its own IdentityCollection, so keys written by write are
			// resolved only within this one parcel.
			return new Page$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public Page$$Parcelable[] newArray(int size) {
			return new Page$$Parcelable[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(page, parcel, flags, new IdentityCollection());
	}

	public static void write(Page page, Parcel parcel, int flags, IdentityCollection identity) {
		// An instance that was already written is stored only as its key
		int identityHash = identity.getKey(page);
		// A key other than -1 means this page was already written earlier into the same
		// collection, so read will return that earlier instance for the key.
		if (identityHash != -1) {
			parcel.writeInt(identityHash);
		} else {
			parcel.writeInt(identity.put(page));
			// Booleans travel as the ints 1 or 0, and read treats only 1 as true.
			parcel.writeInt(page.getSaved() ? 1 : 0);
			parcel.writeInt(page.getUserIsMember() ? 1 : 0);
			// Both the int code and the enum name are written and read back independently, so the
			// pair arrives exactly as it was set, even when the two disagree.
			parcel.writeInt(page.getPageTypeInt());
			parcel.writeString(page.getDescription());
			parcel.writeInt(page.getUserIsAdmin() ? 1 : 0);
			parcel.writeString(page.getUrlAvatar());
			parcel.writeInt(page.getCountOfPlannedPosts());
			parcel.writeString(page.getUrlAvatarBig());
			parcel.writeString(page.getSite());
			// A null pageType is written as a null string and read back as null.
			parcel.writeString(page.getPageType() == null ? null : page.getPageType().name());
			parcel.writeString(page.getName());
			parcel.writeInt(page.isAddedInFeed() ? 1 : 0);
			parcel.writeInt(page.isClosed() ? 1 : 0);
			parcel.writeInt(page.getId());
			parcel.writeInt(page.getCountOfMembers());
			parcel.writeInt(page.getSelected() ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Page getParcel() {
		return page;
	}

	/**
	 * Reads a key first. A key already known yields the shared instance without consuming any
	 * field data; otherwise a new Page is built from the next sixteen values.
	 */
	public static Page read(Parcel parcel, IdentityCollection identity) {
		int identityKey = parcel.readInt();
		if (identity.containsKey(identityKey)) {
			// A key that is still marked reserved belongs to an object under construction, so
			// returning it would hand out an incomplete page and reading stops with an exception.
			if (identity.isReserved(identityKey)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Page) identity.get(identityKey);
		}
		// The new page is registered before any of its fields are read, so the key is taken before
		// any nested read could use the collection.
		int key = identity.reserve();
		Page page = new Page();
		identity.put(key, page);
		page.setSaved(parcel.readInt() == 1);
		page.setUserIsMember(parcel.readInt() == 1);
		page.setPageTypeInt(parcel.readInt());
        page.setDescription(parcel.readString());
		page.setUserIsAdmin(parcel.readInt() == 1);
		page.setUrlAvatar(parcel.readString());
		page.setCountOfPlannedPosts(parcel.readInt());
		page.setUrlAvatarBig(parcel.readString());
		page.setSite(parcel.readString());
        String enumName = parcel.readString();
		// Enum.valueOf throws IllegalArgumentException if the name matches no PageType constant.
		page.setPageType(enumName == null ? null : Enum.valueOf(Page.PageType.class, enumName));
		page.setName(parcel.readString());
		page.setAddedInFeed(parcel.readInt() == 1);
		page.setClosed(parcel.readInt() == 1);
        page.setId(parcel.readInt());
        page.setCountOfMembers(parcel.readInt());
        page.setSelected(parcel.readInt() == 1);
        // Stores the page under the key read from the parcel, so a later occurrence of that key in
        // the same parcel resolves to this instance.
        identity.put(identityKey, page);
		return page;
	}
}
