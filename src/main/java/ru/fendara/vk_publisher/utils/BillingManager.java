/*
 * Keeps the app's view of the Pro subscription in step with Google Play through an IabHelper it
 * creates and owns. Once the helper's asynchronous setup succeeds, one background query fetches
 * the subscription prices and the owned product. The owned id lands in subscriptionSku on the main
 * thread and is posted as a sticky SubscriptionChangedEvent. Purchase results reach the same state
 * through the listener handed out for the buy flow. Until the query ends, the getters report no
 * subscription, empty prices and zero micros.
 */
package ru.fendara.vk_publisher.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.billing.IabHelper;
import ru.fendara.vk_publisher.utils.events.Events;
import timber.log.Timber;

/**
 * The Pro subscription as Google Play knows it: what the user owns and what the subscriptions cost.
 */
public class BillingManager {

    /**
     * The product ids asked of Play; each price getter looks up one of them, so an id missing here
     * reads as an empty price and zero micros.
     */
    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList(
            "subscription_week", "subscription_month", "subscription_3month", "subscription_6month");

    private final IabHelper billingHelper;
    private final FirebaseGroupStore firebaseGroupStore;
    private final PostRepository postRepository;
    /**
     * Turns false only when setup reports exactly BILLING_UNAVAILABLE (3); a failed remote call
     * (6) leaves it true while isSetupDone stays false.
     */
    private boolean billingAvailable = true;
    private volatile String subscriptionSku = "";
    /**
     * Replaced whole on the io thread and read from the getters, hence volatile.
     */
    private volatile Map<String, JSONObject> skuDetails = new HashMap<>();

    public BillingManager(Context context, FirebaseGroupStore firebaseGroupStore, PostRepository postRepository,
                          PreferenceStore preferenceStore) {
        this.firebaseGroupStore = firebaseGroupStore;
        this.postRepository = postRepository;
        billingHelper = new IabHelper(context);
        // The callback can run after the constructor returns, when Play's service connects; the
        // query starts only after a successful setup, since it calls into the bound service.
        billingHelper.startSetup(response -> {
            billingAvailable = response != IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
            if (billingHelper.isSetupDone()) {
                loadSubscription();
            }
        });
    }

    // Asks Play which subscription the user owns and what each one costs
    private void loadSubscription() {
        // Runs on the io scheduler because both helper calls block on Play; only the resulting id
        // moves back to the main thread.
        Single.fromCallable(() -> {
            skuDetails = billingHelper.getSkuDetails(IabHelper.ITEM_TYPE_SUBS, SUBSCRIPTION_SKUS);
            List<String> owned = billingHelper.getOwnedSkus(IabHelper.ITEM_TYPE_SUBS);
            // Of several owned subscriptions only the first is kept; none gives the empty string,
            // which means Free.
            return owned.isEmpty() ? "" : owned.get(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setSubscriptionSku, Timber::e);
    }

    // Screens showing Pro or Free (the Dashboard label) learn of the change
    private void setSubscriptionSku(String sku) {
        subscriptionSku = sku;
        // Sticky, so a screen that registers later still gets the latest state.
        EventBus.getDefault().postSticky(new Events.SubscriptionChangedEvent(!sku.isEmpty()));
    }

    public boolean checkSubscription() {
        return !subscriptionSku.isEmpty();
    }

    public String getSubscriptionSku() {
        return subscriptionSku;
    }

    public IabHelper getBillingHelper() {
        return billingHelper;
    }

    public IabHelper.OnIabPurchaseFinishedListener getPurchaseListener() {
        return this::onPurchaseFinished;
    }

    // A bought subscription is the user's now; it is also recorded in Firebase with the user's group count
    private void onPurchaseFinished(int response, String sku) {
        // A cancel, an error, or an OK without a product id changes nothing and is only logged.
        if (response == IabHelper.BILLING_RESPONSE_RESULT_OK && sku != null) {
            setSubscriptionSku(sku);
            firebaseGroupStore.recordPurchase(sku, postRepository.countPages(false));
        } else {
            Timber.w("Purchase not completed, response %d", response);
        }
    }

    public boolean isBillingAvailable() {
        return billingAvailable;
    }

    public boolean isSetupDone() {
        return billingHelper.isSetupDone();
    }

    public String getWeekPrice() {
        return price("subscription_week");
    }

    public String getMonthPrice() {
        return price("subscription_month");
    }

    public String getMonth3Price() {
        return price("subscription_3month");
    }

    public String getMonth6Price() {
        return price("subscription_6month");
    }

    public long getWeekPriceMicros() {
        return priceMicros("subscription_week");
    }

    public long getMonthPriceMicros() {
        return priceMicros("subscription_month");
    }

    public long getMonth3PriceMicros() {
        return priceMicros("subscription_3month");
    }

    public long getMonth6PriceMicros() {
        return priceMicros("subscription_6month");
    }

    private String price(String sku) {
        JSONObject details = skuDetails.get(sku);
        return details == null ? "" : details.optString("price");
    }

    private long priceMicros(String sku) {
        JSONObject details = skuDetails.get(sku);
        // Micros are millionths of the currency unit, so 1990000 means 1.99.
        return details == null ? 0 : details.optLong("price_amount_micros");
    }
}
