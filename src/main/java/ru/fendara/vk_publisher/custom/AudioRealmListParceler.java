package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import io.realm.ai;

import org.parceler.Parcels;
import org.parceler.d_2;

import ru.fendara.vk_publisher.model.Audio;

public class AudioRealmListParceler implements d_2<ai<Audio>> {

    @Override
    public Object a(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void a_(Object object, Parcel parcel) {
        writeList((ai<Audio>)object, parcel);
    }
    public void writeList(ai<Audio> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Audio audio : list){
            parcel.writeParcelable(Parcels.wrap(audio),0);
        }
    }
    public ai<Audio> readList(Parcel parcel){
        ai<Audio> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ai<>();
            for(int i = 0;i<n;i++){
                list.a((Audio) Parcels.unwrap(parcel.readParcelable(Audio.class.getClassLoader())));
            }
        }
        return list;
    }
}
