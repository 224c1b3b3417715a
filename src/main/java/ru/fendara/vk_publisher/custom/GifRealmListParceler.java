package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import io.realm.ai;

import org.parceler.Parcels;
import org.parceler.d_2;

import ru.fendara.vk_publisher.model.Gif;

public class GifRealmListParceler implements d_2<ai<Gif>> {

    @Override
    public Object a(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void a_(Object object, Parcel parcel) {
        writeList((ai<Gif>)object, parcel);
    }
    public void writeList(ai<Gif> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Gif gif : list){
            parcel.writeParcelable(Parcels.wrap(gif),0);
        }
    }
    public ai<Gif> readList(Parcel parcel){
        ai<Gif> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ai<>();
            for(int i = 0;i<n;i++){
                list.a((Gif) Parcels.unwrap(parcel.readParcelable(Gif.class.getClassLoader())));
            }
        }
        return list;
    }
}
