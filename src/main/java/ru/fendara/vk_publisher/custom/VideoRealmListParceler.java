package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import io.realm.ai;

import org.parceler.Parcels;
import org.parceler.d_2;

import ru.fendara.vk_publisher.model.Video;

public class VideoRealmListParceler implements d_2<ai<Video>> {

    @Override
    public Object a(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void a_(Object object, Parcel parcel) {
        writeList((ai<Video>)object, parcel);
    }
    public void writeList(ai<Video> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Video video : list){
            parcel.writeParcelable(Parcels.wrap(video),0);
        }
    }
    public ai<Video> readList(Parcel parcel){
        ai<Video> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ai<>();
            for(int i = 0;i<n;i++){
                list.a((Video) Parcels.unwrap(parcel.readParcelable(Video.class.getClassLoader())));
            }
        }
        return list;
    }
}
