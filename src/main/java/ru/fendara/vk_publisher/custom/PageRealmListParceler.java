package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import io.realm.ai;

import org.parceler.Parcels;
import org.parceler.d_2;

import ru.fendara.vk_publisher.model.Page;

public class PageRealmListParceler implements d_2<ai<Page>> {

    @Override
    public Object a(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void a_(Object object, Parcel parcel) {
        writeList((ai<Page>)object, parcel);
    }
    public void writeList(ai<Page> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Page page : list){
            parcel.writeParcelable(Parcels.wrap(page),0);
        }
    }
    public ai<Page> readList(Parcel parcel){
        ai<Page> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ai<>();
            for(int i = 0;i<n;i++){
                list.a((Page) Parcels.unwrap(parcel.readParcelable(Page.class.getClassLoader())));
            }
        }
        return list;
    }
}
