package ru.fendara.vk_publisher.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseGroupStoreTest {

    @Test
    public void recordedPurchaseIsInTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        FirebaseGroupStore store = new FirebaseGroupStore(
                new PreferenceStore(app.getSharedPreferences("app-prefs", Context.MODE_PRIVATE)));

        store.recordPurchase("subscription_month", 3);

        Object[] iap = new Object[1];
        FirebaseDatabase.getInstance().getReference("Default").child("IAP")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        iap[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        Map<?, ?> records = (Map<?, ?>) iap[0];
        assertEquals(1, records.size());
        Map<?, ?> record = (Map<?, ?>) records.values().iterator().next();
        assertEquals("subscription_month", record.get("productId"));
        assertEquals(3, record.get("quantity"));
    }
}
