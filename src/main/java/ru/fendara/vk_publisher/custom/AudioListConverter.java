/*
 * Parceler converter for a List<Audio>: it writes the size, then each element wrapped by
 * Parcels.wrap. readList reads in exactly that order, so any change to writeList must be mirrored
 * there.
 */
package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

import ru.fendara.vk_publisher.model.Audio;

public class AudioListConverter implements ParcelConverter {

    @Override
    public Object fromParcel(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void toParcel(Object object, Parcel parcel) {
        writeList((List<Audio>)object, parcel);
    }
    public void writeList(List<Audio> list, Parcel parcel){
        if(list==null){
            // -1 marks a null list, so readList can tell null apart from an empty list, which is
            // written as 0.
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Audio audio : list){
            parcel.writeParcelable(Parcels.wrap(audio),0);
        }
    }
    public List<Audio> readList(Parcel parcel){
        List<Audio> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ArrayList<>();
            for(int i = 0;i<n;i++){
                // Audio's class loader is used so the wrapped parcelable can be recreated.
                list.add((Audio) Parcels.unwrap(parcel.readParcelable(Audio.class.getClassLoader())));
            }
        }
        return list;
    }
}
