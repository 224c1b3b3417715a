/*
 * Serializes a nullable RealmList of Gif to and from a Parcel. The list is written as a count, or
 * -1 for null, followed by each Gif wrapped through Parcels.wrap.
 */
package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import io.realm.RealmList;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

import ru.fendara.vk_publisher.model.Gif;

public class GifRealmListParceler implements ParcelConverter {

    @Override
    public Object fromParcel(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void toParcel(Object object, Parcel parcel) {
        writeList((RealmList<Gif>)object, parcel);
    }
    public void writeList(RealmList<Gif> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Gif gif : list){
            parcel.writeParcelable(Parcels.wrap(gif),0);
        }
    }
    /**
     * This reverses writeList step for step. A negative count yields null, and otherwise a fresh
     * RealmList is filled with n elements, each unwrapped after being read with the Gif class
     * loader. An empty list therefore comes back empty rather than null.
     */
    public RealmList<Gif> readList(Parcel parcel){
        RealmList<Gif> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new RealmList<>();
            for(int i = 0;i<n;i++){
                list.add((Gif) Parcels.unwrap(parcel.readParcelable(Gif.class.getClassLoader())));
            }
        }
        return list;
    }
}
