/*
 * Serializes a nullable List of Video to and from a Parcel. The format is a count, -1 for null,
 * followed by each Video wrapped as a Parcelable through Parcels.wrap.
 */
package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

import ru.fendara.vk_publisher.model.Video;

public class VideoListParceler implements ParcelConverter {

    @Override
    public Object fromParcel(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void toParcel(Object object, Parcel parcel) {
        writeList((List<Video>)object, parcel);
    }
    public void writeList(List<Video> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Video video : list){
            parcel.writeParcelable(Parcels.wrap(video),0);
        }
    }
    /**
     * Mirrors writeList's order. A negative count returns null, and otherwise an ArrayList of n
     * Videos is filled, each read with the Video class loader and unwrapped. Writing an empty list
     * stores 0, which reads back as an empty list.
     */
    public List<Video> readList(Parcel parcel){
        List<Video> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ArrayList<>();
            for(int i = 0;i<n;i++){
                list.add((Video) Parcels.unwrap(parcel.readParcelable(Video.class.getClassLoader())));
            }
        }
        return list;
    }
}
