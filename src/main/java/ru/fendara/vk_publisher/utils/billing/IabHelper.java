/*
 * Wraps the binding to Play's billing service. startSetup binds asynchronously and marks setup
 * done only when Play reports subscriptions supported at API 5. getOwnedSkus and getSkuDetails are
 * then blocking calls into the service that parse the returned JSON strings. A purchase spans two
 * calls: launchPurchaseFlow stores the request code and listener and marks an operation in
 * progress, and handleActivityResult, fed the activity's result, clears them and tells the
 * listener. A service disconnect drops the service and the setup flag.
 */
package ru.fendara.vk_publisher.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to Google Play's in-app billing service (billing API v3, v5 to replace one subscription by another).
 */
public class IabHelper {

    /**
     * Play's response codes as this class reports them; other codes from Play reach listeners
     * unchanged.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Version 3 serves the queries and plain purchases; version 5 is used for the setup check and
     * for replacing owned subscriptions.
     */
    private static final int API_VERSION = 3;
    private static final int API_VERSION_REPLACE_SKUS = 5;
    /**
     * Key of the response code in Play's bundles and intents; when it is absent, the code is read
     * as OK.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(int response);
    }

    public interface OnIabPurchaseFinishedListener {
        // sku is the bought product, null when nothing was bought
        void onIabPurchaseFinished(int response, String sku);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context context;
    private IInAppBillingService service;
    private boolean setupDone;
    /**
     * Name of the operation under way, or null; while set, a second purchase flow is refused.
     */
    private String asyncOperation;
    /**
     * Set when a buy screen opens; handleActivityResult matches results against it and the
     * listener.
     */
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    // Binds Play's billing service and checks that it sells subscriptions
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                // Starts as unavailable, so a null interface reports 3.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                if (service != null) {
                    try {
                        response = service.isBillingSupported(API_VERSION_REPLACE_SKUS, context.getPackageName(),
                                ITEM_TYPE_SUBS);
                    } catch (RemoteException e) {
                        response = BILLING_RESPONSE_RESULT_ERROR;
                    }
                }
                // Only OK (0) counts as set up; the listener still receives any other code.
                setupDone = response == BILLING_RESPONSE_RESULT_OK;
                listener.onIabSetupFinished(response);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                setupDone = false;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // When binding fails, the listener hears BILLING_UNAVAILABLE at once, inside startSetup,
        // and no connection callback follows.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        }
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    // The products of this type the user owns now (a call to Play: not on the main thread)
    public List<String> getOwnedSkus(String itemType) throws RemoteException {
        // Uses the bound service, so it belongs after setup has succeeded.
        Bundle purchases = service.getPurchases(API_VERSION, context.getPackageName(), itemType, null);
        List<String> owned = new ArrayList<>();
        List<String> dataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // A non-OK response or a missing data list yields an empty list, which callers read as
        // owning nothing.
        if (purchases.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK || dataList == null) {
            return owned;
        }
        for (String data : dataList) {
            try {
                JSONObject purchase = new JSONObject(data);
                // An entry without purchaseState reads as -1 and is left out, as is any string
                // that is not valid JSON or lacks productId.
                if (purchase.optInt("purchaseState", -1) == 0) {
                    owned.add(purchase.getString("productId"));
                }
            } catch (JSONException e) {
                // not a purchase Play would send: it counts for nothing
            }
        }
        return owned;
    }

    // Product id -> its details from Play ("price", "price_amount_micros", ...)
    public Map<String, JSONObject> getSkuDetails(String itemType, List<String> skus) throws RemoteException {
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, query);
        Map<String, JSONObject> result = new HashMap<>();
        List<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (details.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK || detailsList == null) {
            return result;
        }
        for (String json : detailsList) {
            try {
                JSONObject sku = new JSONObject(json);
                // Keyed by productId; a later entry with the same id replaces the earlier one.
                result.put(sku.getString("productId"), sku);
            } catch (JSONException e) {
                // skipped
            }
        }
        return result;
    }

    // Opens Play's buy screen; the result comes back through handleActivityResult
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
                                   int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start purchase of " + sku + ": " + asyncOperation
                    + " is in progress");
        }
        if (!setupDone) {
            // Without setup the listener hears 3 with no product, and no operation is marked.
            listener.onIabPurchaseFinished(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            return;
        }
        asyncOperation = "launchPurchaseFlow";
        try {
            // Owned subscriptions to replace select the v5 call; null or empty oldSkus makes a
            // plain purchase.
            Bundle buy = oldSkus == null || oldSkus.isEmpty()
                    ? service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData)
                    : service.getBuyIntentToReplaceSkus(API_VERSION_REPLACE_SKUS, context.getPackageName(), oldSkus,
                            sku, itemType, extraData);
            int response = buy.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // An OK code without an intent is reported as ERROR (6), so the listener never sees OK
            // without a product.
            if (response != BILLING_RESPONSE_RESULT_OK || buyIntent == null) {
                endAsyncOperation();
                listener.onIabPurchaseFinished(response != BILLING_RESPONSE_RESULT_OK ? response
                        : BILLING_RESPONSE_RESULT_ERROR, null);
                return;
            }
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            endAsyncOperation();
            // Cleared so a later activity result is not matched to this failed flow.
            purchaseListener = null;
            listener.onIabPurchaseFinished(BILLING_RESPONSE_RESULT_ERROR, null);
        }
    }

    // True when the result is the one of the purchase flow (then its listener has been told)
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, or no flow waiting, leaves the result to the caller.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the callback, so a result reaches the listener only once and a new flow
        // may start from inside it.
        purchaseListener = null;
        endAsyncOperation();
        // Any result other than RESULT_OK, or missing data, is reported as a user cancel (1).
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            return true;
        }
        int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String sku = null;
        if (response == BILLING_RESPONSE_RESULT_OK) {
            try {
                // Missing purchase data becomes empty text, which fails to parse, turning the OK
                // into ERROR (6) with a null sku.
                sku = new JSONObject(purchaseData == null ? "" : purchaseData).getString("productId");
            } catch (JSONException e) {
                response = BILLING_RESPONSE_RESULT_ERROR;
            }
        }
        listener.onIabPurchaseFinished(response, sku);
        return true;
    }

    public void endAsyncOperation() {
        asyncOperation = null;
    }
}
