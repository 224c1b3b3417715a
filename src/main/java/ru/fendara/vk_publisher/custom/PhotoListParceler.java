/*
 * Serializes a nullable List of Photo to and from a Parcel. The layout is a leading count, -1
 * standing for null, then every Photo as a Parcelable produced by Parcels.wrap.
 */
package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

import ru.fendara.vk_publisher.model.Photo;

public class PhotoListParceler implements ParcelConverter {

    @Override
    public Object fromParcel(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void toParcel(Object object, Parcel parcel) {
        writeList((List<Photo>)object, parcel);
    }
    public void writeList(List<Photo> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Photo photo : list){
            parcel.writeParcelable(Parcels.wrap(photo),0);
        }
    }
    /**
     * Must read fields in the same order writeList wrote them. A negative count gives null, and
     * any other count n builds an ArrayList of n Photos, each read with the Photo class loader and
     * unwrapped. An empty list round-trips as empty.
     */
    public List<Photo> readList(Parcel parcel){
        List<Photo> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ArrayList<>();
            for(int i = 0;i<n;i++){
                list.add((Photo) Parcels.unwrap(parcel.readParcelable(Photo.class.getClassLoader())));
            }
        }
        return list;
    }
}
