package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import io.realm.ai;

import org.parceler.Parcels;
import org.parceler.d_2;

import ru.fendara.vk_publisher.model.Photo;

public class PhotoRealmListParceler implements d_2<ai<Photo>> {

    @Override
    public Object a(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void a_(Object object, Parcel parcel) {
        writeList((ai<Photo>)object, parcel);
    }
    public void writeList(ai<Photo> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Photo photo : list){
            parcel.writeParcelable(Parcels.wrap(photo),0);
        }
    }
    public ai<Photo> readList(Parcel parcel){
        ai<Photo> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ai<>();
            for(int i = 0;i<n;i++){
                list.a((Photo) Parcels.unwrap(parcel.readParcelable(Photo.class.getClassLoader())));
            }
        }
        return list;
    }
}
