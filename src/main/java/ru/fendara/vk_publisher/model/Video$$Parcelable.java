/*
 * Lets a Video travel through an Android Parcel, using Parceler's identity tracking. write sends
 * an identity number and, the first time a Video is seen, its deleted flag, id, photo URL, owner
 * id and title. read consumes the same sequence in the same order, rebuilds the Video, and returns
 * the earlier instance when an identity repeats.
 */
package ru.fendara.vk_publisher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Video$$Parcelable
  implements Parcelable, ParcelWrapper<Video>
{
  /**
   * Each top-level unparcel starts a fresh IdentityCollection, as writeToParcel does, so
   * identities are shared only within one parcel operation.
   */
  public static final Parcelable.Creator<Video$$Parcelable> CREATOR = new Parcelable.Creator<Video$$Parcelable>()
  {
    @Override
    public Video$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Video$$Parcelable(Video$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public Video$$Parcelable[] newArray(int size)
    {
      return new Video$$Parcelable[size];
    }
  };
  private Video video;
  
  public Video$$Parcelable(Video video) {
    this.video = video;
  }
  
  public static Video read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An identity already present means this Video was read earlier in the same parcel; a reserved
    // but unfilled slot means it is still being built, which is a reference loop.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Video) identityMap.get(identity);
    }
    
    // The new object is filed under a reservation before its fields are read, and then under its
    // real identity once it is complete.
    int reservation = identityMap.reserve();
    Video result = new Video();
    
    identityMap.put(reservation, result);
    // These reads must keep the same order and types as the writes in write below; dbId is not
    // part of the parcel.
    result.setDeleted((parcel.readInt() == 1) ? true : false);
    result.setId(parcel.readInt());
    result.setPhoto320url(parcel.readString());
    result.setOwnerId(parcel.readInt());
    result.setTitle(parcel.readString());
    
    identityMap.put(identity, result);
    return result;
  }
  
  public static void write(Video video, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
    // getKey returns -1 for an object not yet written. A repeat sends only the identity int, so a
    // Video written twice in one collection costs six values the first time and one the second.
    int identity = identityMap.getKey(video);
    if (identity != -1) {
      parcel.writeInt(identity);
    }
    else {
      parcel.writeInt(identityMap.put(video));
      parcel.writeInt(video.isDeleted() ? 1 : 0);
      parcel.writeInt(video.getId());
      parcel.writeString(video.getPhoto320url());
      parcel.writeInt(video.getOwnerId());
      parcel.writeString(video.getTitle());
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public Video getParcel() {
    return this.video;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.video, parcel, flags, new IdentityCollection());
  }
  
}
