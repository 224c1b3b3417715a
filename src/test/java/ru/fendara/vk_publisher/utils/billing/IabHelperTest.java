/*
 * Drives IabHelper against an InAppBillingService object that Robolectric binds for the billing
 * component of com.android.vending. It checks that owned subscriptions stay empty until the test
 * adds one itself. Setup finishes on the main looper, so the looper is idled before isSetupDone is
 * checked. The purchase flow is then launched and must report a non-OK response with a null SKU;
 * only after addPurchase does getOwnedSkus list the subscription.
 */
package ru.fendara.vk_publisher.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    @Test
    public void subscriptionOnlyWhenTheTestPutsOneIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InAppBillingService play = new InAppBillingService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), play);
        IabHelper helper = new IabHelper(app);
        // One-element arrays let the lambdas record callback values, since locals captured by a
        // lambda must be effectively final.
        int[] setup = {-1};
        helper.startSetup(response -> setup[0] = response);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isSetupDone());
        assertEquals(Collections.emptyList(), helper.getOwnedSkus(IabHelper.ITEM_TYPE_SUBS));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] bought = {"none"};
        int[] purchase = {-1};
        helper.launchPurchaseFlow(activity, "subscription_month", IabHelper.ITEM_TYPE_SUBS, null, 10001,
                (response, sku) -> {
                    purchase[0] = response;
                    bought[0] = sku;
                }, "");
        // Any response other than OK passes, and the SKU handed to the listener must be null.
        assertTrue(purchase[0] != IabHelper.BILLING_RESPONSE_RESULT_OK);
        assertNull(bought[0]);
        assertEquals(Collections.emptyList(), helper.getOwnedSkus(IabHelper.ITEM_TYPE_SUBS));

        // The purchase is added under the app's own package name, and the next getOwnedSkus call
        // reports it.
        play.addPurchase(app.getPackageName(), "subscription_month", IabHelper.ITEM_TYPE_SUBS);
        assertEquals(Collections.singletonList("subscription_month"), helper.getOwnedSkus(IabHelper.ITEM_TYPE_SUBS));
    }
}
