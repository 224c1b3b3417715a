package ru.fendara.vk_publisher.cache;

import com.google.common.base.Objects;
import com.google.firebase.database.b_2;
import com.google.firebase.database.d_2;
import com.google.firebase.database.f_2;
import com.google.firebase.database.m;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import ru.fendara.vk_publisher.model.Page;

public class FirebaseGroupStore {
    private final PreferenceStore prefs;
    private d_2 database;

    public FirebaseGroupStore(PreferenceStore prefs) {
        database = f_2.a().a("Default");
        this.prefs = prefs;
    }


    // Adds the page id to "Groups2" when it is not listed yet, at most once per configured interval
    void syncPageGroup(final Page page) {
        Long lastUpdate = prefs.getLong("REMOTE_CONFIG_LAST_GROUP_UPDATE_TIME2");
        Long currentTime = new GregorianCalendar().getTimeInMillis();
        if (RemoteConfigManager.updateGroupsEnabled == 1) {
            if (currentTime - lastUpdate > TimeUnit.MINUTES.toMillis(RemoteConfigManager.groupsUpdateFreqMinutes)) {
                d_2 groupTable = database.a("Groups2");
                groupTable.a(new m() {
                    @Override
                    public void a(com.google.firebase.database.a_2 dataSnapshot) {
                        prefs.putLong2(new GregorianCalendar().getTimeInMillis(), "REMOTE_CONFIG_LAST_GROUP_UPDATE_TIME2");
                        Iterator<Long> iter = ((HashMap) dataSnapshot.a()).values().iterator();
                        boolean notFound = true;
                        while (iter.hasNext()) {
                            if (Objects.equal(Integer.parseInt(String.valueOf(iter.next())), page.getId())) {
                                notFound = false;
                                break;
                            }
                        }
                        if (notFound) {
                            d_2 groupTable = database.a("Groups2");
                            groupTable.a().a(page.getId());
                        }
                    }

                    @Override
                    public void a(b_2 databaseError) {
                    }
                });
            }
        }
    }

    public void recordPurchase(String productId, int size) {
        PurchaseRecord purchaseRecord = new PurchaseRecord(size, productId, Calendar.getInstance().getTime());
        d_2 root = database.a("IAP");
        d_2 push = root.a(root.a().c());
        push.a(purchaseRecord);
    }

    private class PurchaseRecord {
        public int quantity;
        public String productId;
        public Date purchasedAt;
        public PurchaseRecord(int quantity, String productId, Date purchasedAt) {
            this.quantity = quantity;
            this.productId = productId;
            this.purchasedAt = purchasedAt;
        }
    }

}
