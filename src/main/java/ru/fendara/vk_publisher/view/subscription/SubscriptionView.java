/*
 * Contract the subscription presenter uses to drive its screen. It can show a dialog by string
 * resource or start a subscription purchase that may throw IabAsyncInProgressException.
 */
package ru.fendara.vk_publisher.view.subscription;

import java.util.List;

import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.billing.IabHelper;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface SubscriptionView extends ErrorView {

    /**
     * Shows an attention dialog with the given message resource
     */
    void showAttentionDialog(int subscriptionDisabled);

    /**
     * oldSkus is null when nothing is replaced.
     */
    void launchPurchaseFlow(BillingManager billingManager, String sku,
                            List<String> oldSkus, int requestCode, String uid) throws IabHelper.IabAsyncInProgressException;
}
