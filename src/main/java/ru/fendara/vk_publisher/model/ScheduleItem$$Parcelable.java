/*
 * Wraps a ScheduleItem so it can travel through an Android Parcel, writing its id, days-of-week
 * list and schedule list and reading them back in that same order. The static write and read
 * methods share an IdentityCollection that gives each instance an integer key, so an instance met
 * again is written as its key alone and read back as the same object. CREATOR starts read on a
 * fresh collection, and writeToParcel starts write on one.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ScheduleItem.
 */
public class ScheduleItem$$Parcelable
    implements Parcelable, ParcelWrapper<ScheduleItem>
{


    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ScheduleItem$$Parcelable> CREATOR = new Parcelable.Creator<ScheduleItem$$Parcelable>() {


        @Override
        public ScheduleItem$$Parcelable createFromParcel(Parcel parcel) {
            return new ScheduleItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ScheduleItem$$Parcelable[] newArray(int size) {
            return new ScheduleItem$$Parcelable[size] ;
        }

    };

    private ScheduleItem scheduleItem;

    public ScheduleItem$$Parcelable(ScheduleItem scheduleItem) {
        this.scheduleItem = scheduleItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(scheduleItem, parcel, flags, new IdentityCollection());
    }

    public static void write(ScheduleItem scheduleItem, Parcel parcel, int flags, IdentityCollection identitySet) {
        // A key of -1 means this instance has not been written to this parcel yet.
        int identity = identitySet .getKey(scheduleItem);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The new key goes first so read can register the instance before reading its fields.
            parcel .writeInt(identitySet .put(scheduleItem));
            parcel .writeInt(scheduleItem.getId());
            // The field order here must match read exactly, or values land in the wrong fields.
            parcel .writeList(scheduleItem.getDaysOfWeek());
            parcel .writeList(scheduleItem.getSchedule());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public ScheduleItem getParcel() {
        return scheduleItem;
    }

    public static ScheduleItem read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel .readInt();
        ScheduleItem scheduleItem;
        if (identitySet .containsKey(identity)) {
            // A reserved key belongs to an instance still being built, so reaching it again means
            // a reference loop.
            if (identitySet .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            scheduleItem = ((ScheduleItem) identitySet .get(identity));
        } else {
            int reservedIdentity = identitySet .reserve();
            scheduleItem = new ScheduleItem();
            identitySet .put(reservedIdentity, scheduleItem);
            identitySet .put(identity, scheduleItem);
            scheduleItem.setId(parcel .readInt());
            // readList appends into the list the getter returns, so that list must already exist
            // and accept additions.
            parcel .readList(scheduleItem.getDaysOfWeek(), ScheduleItem.class.getClassLoader());
            parcel .readList(scheduleItem.getSchedule(), ScheduleItem.class.getClassLoader());
        }
        return scheduleItem;
    }

}
