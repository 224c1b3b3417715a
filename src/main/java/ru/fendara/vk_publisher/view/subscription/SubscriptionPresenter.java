/*
 * Derives everything the subscription screen shows from BillingManager: price strings, discount
 * labels, button captions and enabled flags for four plans, keyed by the current subscription SKU.
 * A click on a plan goes through purchase. That method decides which old SKU to replace and asks
 * the view to launch the store flow with request code 10001; the result returns through
 * handleActivityResult. onViewAttached checks billing state first and may show a dialog that
 * closes the screen.
 */
package ru.fendara.vk_publisher.view.subscription;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.billing.IabHelper;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;

public class SubscriptionPresenter extends BasePresenter<SubscriptionView> {

    Context context;

    /**
     * Package-private so the same-package injector can set it.
     * SubscriptionPresenterMembersInjector reassigns it after the constructor has stored its
     * value.
     */
    BillingManager billing;

    public SubscriptionPresenter(Context context, BillingManager billingManager) {
        super();
        this.billing = billingManager;
        this.context = context;
    }

    @Override
    protected void onViewAttached() {
        // There are three cases. Billing available but setup unfinished shows
        // subscription_disabled. Billing unavailable shows the device message. Setup done with
        // billing available shows no dialog.
        if (!billing.isSetupDone() && billing.isBillingAvailable()) {
            getView().showAttentionDialog(R.string.subscription_disabled);
        }
        else if (!billing.isBillingAvailable()) {
            getView().showAttentionDialog(R.string.subscription_disabled_in_current_devise);
        }
    }

    public String getWeekSku() {
        return billing.getWeekPrice();
    }

    public String getMonthSku() {
        return billing.getMonthPrice();
    }

    public String get3MonthSku() {
        return billing.getMonth3Price();
    }

    public String get6MonthSku() {
        return billing.getMonth6Price();
    }

    public String getTrialPrice() {
        return "";
    }

    /**
     * The undiscounted figure, the week micros value times four, is shown only when it exceeds the
     * month price. For example, week 100 and month 300 give "400" plus a currency sign, while a
     * month price of 400 or more gives an empty string. The 3- and 6-month variants scale by 12
     * and 24 weeks.
     */
    public String getMonthPrice() {
        return billing.getWeekPriceMicros() * 4 > billing.getMonthPriceMicros() ?
                Long.toString(billing.getWeekPriceMicros() * 4) + " \u20BD" : "";
    }

    public String get3MonthPrice() {
        return billing.getWeekPriceMicros() * 4 * 3 > billing.getMonth3PriceMicros() ?
                Long.toString(billing.getWeekPriceMicros() * 4 * 3) + " \u20BD" : "";
    }

    public String get6MonthPrice() {
        return billing.getWeekPriceMicros() * 4 * 6 > billing.getMonth6PriceMicros() ?
                Long.toString(billing.getWeekPriceMicros() * 4 * 6) + " \u20BD" : "";
    }

    public String getNoDiscountText() {
        return context.getResources().getString(R.string.subscription_no_discount);
    }

    /**
     * The discount is 100 minus the plan price as a percentage of four weekly prices, truncated by
     * the int cast. For example, week 100 and month 300 give 100 - 300/400*100 = 25, shown as the
     * discount text plus "25%". The double cast keeps the division from truncating to zero. An
     * equal or higher plan price gives the no-discount text instead.
     */
    public String getMonthDiscount() {
        return billing.getWeekPriceMicros() * 4 > billing.getMonthPriceMicros() ?
                context.getResources().getString(R.string.subscription_discount) +
                        (int)(100 - (double)billing.getMonthPriceMicros() /
                                (billing.getWeekPriceMicros() * 4) * 100) + "%" :
                context.getResources().getString(R.string.subscription_no_discount);
    }

    /**
     * Same formula over 12 weekly prices; week 100 and 3-month 900 give 100 - 900/1200*100 = 25%.
     */
    public String get3MonthDiscount() {
        return billing.getWeekPriceMicros() * 4 * 3 > billing.getMonth3PriceMicros() ?
                context.getResources().getString(R.string.subscription_discount) +
                        (int)(100 - (double)billing.getMonth3PriceMicros() /
                                (billing.getWeekPriceMicros() * 4 * 3) * 100) + "%" :
                context.getResources().getString(R.string.subscription_no_discount);
    }

    /**
     * Same formula over 24 weekly prices.
     */
    public String get6MonthDiscount() {
        return billing.getWeekPriceMicros() * 4 * 6 > billing.getMonth6PriceMicros() ?
                context.getResources().getString(R.string.subscription_discount) +
                        (int)(100 - (double)billing.getMonth6PriceMicros() /
                                (billing.getWeekPriceMicros() * 4 * 6) * 100) + "%" :
                context.getResources().getString(R.string.subscription_no_discount);
    }

    /**
     * An empty SKU gives the trial text, this plan's own SKU reads as subscribed, and any other
     * SKU, null included, reads as upgrade. The other three plans follow the same pattern with
     * their own SKU.
     */
    public String getWeekButtonText() {
        if (Objects.equal(billing.getSubscriptionSku(), "")) {
            return context.getResources().getString(R.string.subscription_try);
        } else if (Objects.equal(billing.getSubscriptionSku(), "subscription_week")) {
            return context.getResources().getString(R.string.subscription_subscribed);
        } else {
            return context.getResources().getString(R.string.subscription_upgrade);
        }
    }

    public String getMonthButtonText() {
        if (Objects.equal(billing.getSubscriptionSku(), "")) {
            return context.getResources().getString(R.string.subscription_try);
        } else if (Objects.equal(billing.getSubscriptionSku(), "subscription_month")) {
            return context.getResources().getString(R.string.subscription_subscribed);
        } else {
            return context.getResources().getString(R.string.subscription_upgrade);
        }
    }

    public String get3MonthButtonText() {
        if (Objects.equal(billing.getSubscriptionSku(), "")) {
            return context.getResources().getString(R.string.subscription_try);
        } else if (Objects.equal(billing.getSubscriptionSku(), "subscription_3month")) {
            return context.getResources().getString(R.string.subscription_subscribed);
        } else {
            return context.getResources().getString(R.string.subscription_upgrade);
        }
    }

    public String get6MonthButtonText() {
        if (Objects.equal(billing.getSubscriptionSku(), "")) {
            return context.getResources().getString(R.string.subscription_try);
        } else if (Objects.equal(billing.getSubscriptionSku(), "subscription_6month")) {
            return context.getResources().getString(R.string.subscription_subscribed);
        } else {
            return context.getResources().getString(R.string.subscription_upgrade);
        }
    }

    /**
     * Only the button of the plan already held is disabled; with no subscription, all four stay
     * enabled.
     */
    public boolean isWeekButtonEnabled() {
        return !Objects.equal(billing.getSubscriptionSku(), "subscription_week");
    }

    public boolean isMonthButtonEnabled() {
        return !Objects.equal(billing.getSubscriptionSku(), "subscription_month");
    }

    public boolean is3MonthButtonEnabled() {
        return !Objects.equal(billing.getSubscriptionSku(), "subscription_3month");
    }

    public boolean is6MonthButtonEnabled() {
        return !Objects.equal(billing.getSubscriptionSku(), "subscription_6month");
    }

    /**
     * Each click handler ignores its View argument and passes only its fixed SKU to purchase.
     */
    public void onWeekClicked(View view) {
        purchase("subscription_week");
    }

    public void onMonthClicked(View view) {
        purchase("subscription_month");
    }

    public void on3MonthClicked(View view) {
        purchase("subscription_3month");
    }

    public void on6MonthClicked(View view) {
        purchase("subscription_6month");
    }

    private void purchase(String sku) {
        // Stays null when there is no current subscription or the same plan is chosen again, so no
        // SKU is marked for replacement.
        List<String> oldSkus = null;
        // an existing different subscription is passed on so it gets replaced
        if (!TextUtils.isEmpty(billing.getSubscriptionSku()) &&
                !billing.getSubscriptionSku().equals(sku)) {
            oldSkus = new ArrayList<>();
            oldSkus.add(billing.getSubscriptionSku());
        }
        try {
            // Called before the launch. If an async operation is still reported in progress, the
            // exception is only logged and no purchase starts.
            billing.getBillingHelper().endAsyncOperation();
            // The store result comes back to onActivityResult with request code 10001, and that
            // method hands it to handleActivityResult.
            getView().launchPurchaseFlow(billing, sku, oldSkus,
                    10001, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            timber.log.Timber.d("Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * Returns true only when the billing helper consumed the result; in that case the activity
     * skips its super call.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billing.getBillingHelper().handleActivityResult(requestCode, resultCode, data);
    }
}
