/*
 * Robolectric tests that FirebaseGroupStore writes to the Firebase Realtime Database: a recorded
 * purchase appears under Default/IAP and a first group sync lists the page under Default/Groups2.
 * Each test builds its store over the app's shared preferences and reads the nodes back with
 * single-value listeners.
 */
package ru.fendara.vk_publisher.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.fendara.vk_publisher.model.Page;

@RunWith(RobolectricTestRunner.class)
public class FirebaseGroupStoreTest {

    private static FirebaseGroupStore newStore() {
        Application app = RuntimeEnvironment.getApplication();
        // FirebaseDatabase.getInstance in read needs this default app, so newStore has to run
        // before read.
        FirebaseApp.initializeApp(app);
        return new FirebaseGroupStore(new PreferenceStore(app.getSharedPreferences("app-prefs", Context.MODE_PRIVATE)));
    }

    /** The value under Default/{node}, read as the app's listeners read it. */
    private static Map<?, ?> read(String node) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("Default").child(node)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // value[0] is returned right after the listener is added, so it is filled only when
        // onDataChange runs before addListenerForSingleValueEvent returns; otherwise read returns
        // null.
        return (Map<?, ?>) value[0];
    }

    @Test
    public void recordedPurchaseIsInTheDatabase() {
        newStore().recordPurchase("subscription_month", 3);

        Map<?, ?> records = read("IAP");
        assertEquals(1, records.size());
        // One purchase makes one record under a key the test does not know, so it takes the map's
        // only value.
        Map<?, ?> record = (Map<?, ?>) records.values().iterator().next();
        assertEquals("subscription_month", record.get("productId"));
        assertEquals(3, record.get("quantity"));
    }

    @Test
    public void firstGroupSyncListsThePageInTheEmptyGroupsNode() {
        FirebaseGroupStore store = newStore();
        RemoteConfigManager.updateGroupsEnabled = 1; // as remote config turns it on
        try {
            store.syncPageGroup(new Page(101, true));
        } finally {
            // Reset in finally so later tests see the flag off even if the sync throws.
            RemoteConfigManager.updateGroupsEnabled = 0;
        }

        assertEquals(Arrays.asList(101), new ArrayList<>(read("Groups2").values()));
    }
}
