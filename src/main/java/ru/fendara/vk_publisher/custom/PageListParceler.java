/*
 * Serializes a nullable List of Page to and from a Parcel. It writes a count, using -1 to mark
 * null, then each Page wrapped as a Parcelable by Parcels.wrap.
 */
package ru.fendara.vk_publisher.custom;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

import ru.fendara.vk_publisher.model.Page;

public class PageListParceler implements ParcelConverter {

    @Override
    public Object fromParcel(Parcel parcel) {
        return readList(parcel);
    }

    @Override
    public void toParcel(Object object, Parcel parcel) {
        writeList((List<Page>)object, parcel);
    }
    public void writeList(List<Page> list, Parcel parcel){
        if(list==null){
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for(Page page : list){
            parcel.writeParcelable(Parcels.wrap(page),0);
        }
    }
    /**
     * The layout read here must match writeList. A negative count returns null, and otherwise an
     * ArrayList of exactly n Pages is built, each read with the Page class loader and unwrapped. A
     * count of 0 therefore gives an empty list, not null.
     */
    public List<Page> readList(Parcel parcel){
        List<Page> list;
        int n = parcel.readInt();
        if(n<0){
            list = null;
        }else{
            list = new ArrayList<>();
            for(int i = 0;i<n;i++){
                list.add((Page) Parcels.unwrap(parcel.readParcelable(Page.class.getClassLoader())));
            }
        }
        return list;
    }
}
