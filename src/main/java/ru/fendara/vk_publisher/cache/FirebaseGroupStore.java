/*
 * Writes app data to the Firebase Realtime Database under "Default". syncPageGroup reads the
 * "Groups2" list once and appends a page id that none of its values matches. It is throttled by a
 * timestamp in PreferenceStore and by two static RemoteConfigManager settings. recordPurchase
 * appends a purchase record under "IAP". Both add children under generated push keys rather than
 * overwriting existing entries.
 */
package ru.fendara.vk_publisher.cache;

import com.google.common.base.Objects;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import ru.fendara.vk_publisher.model.Page;

public class FirebaseGroupStore {
    private final PreferenceStore prefs;
    private DatabaseReference database;

    public FirebaseGroupStore(PreferenceStore prefs) {
        database = FirebaseDatabase.getInstance().getReference("Default");
        this.prefs = prefs;
    }


    // Adds the page id to "Groups2" when it is not listed yet, at most once per configured interval
    void syncPageGroup(final Page page) {
        Long lastUpdate = prefs.getLong("REMOTE_CONFIG_LAST_GROUP_UPDATE_TIME2");
        Long currentTime = new GregorianCalendar().getTimeInMillis();
        // Both settings are statics set by RemoteConfigManager.fetchRemoteConfig, and a missing
        // timestamp reads as 0, so the first enabled call passes. With 60 minutes, an update 61
        // minutes ago (3,660,000 ms) passes the 3,600,000 ms bound.
        if (RemoteConfigManager.updateGroupsEnabled == 1) {
            if (currentTime - lastUpdate > TimeUnit.MINUTES.toMillis(RemoteConfigManager.groupsUpdateFreqMinutes)) {
                DatabaseReference groupTable = database.child("Groups2");
                groupTable.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                        // Stored before the scan, so the interval runs from each successful read,
                        // whether or not an id gets added.
                        prefs.putLong2(new GregorianCalendar().getTimeInMillis(), "REMOTE_CONFIG_LAST_GROUP_UPDATE_TIME2");
                        Object value = dataSnapshot.getValue();
                        // An absent node yields null, treated as an empty map so the id gets
                        // pushed; each value is parsed as an int via its text before the
                        // comparison.
                        Iterator<Long> iter = ((HashMap) (value == null ? new HashMap() : value)).values().iterator();
                        boolean notFound = true;
                        while (iter.hasNext()) {
                            if (Objects.equal(Integer.parseInt(String.valueOf(iter.next())), page.getId())) {
                                notFound = false;
                                break;
                            }
                        }
                        if (notFound) {
                            DatabaseReference groupTable = database.child("Groups2");
                            groupTable.push().setValue(page.getId());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        }
    }

    public void recordPurchase(String productId, int size) {
        PurchaseRecord purchaseRecord = new PurchaseRecord(size, productId, Calendar.getInstance().getTime());
        DatabaseReference root = database.child("IAP");
        // push().getKey() only generates a unique key; the record is written by setValue on that
        // child.
        DatabaseReference push = root.child(root.push().getKey());
        push.setValue(purchaseRecord);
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
