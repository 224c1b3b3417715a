/*
 * Shows the subscription screen: a toolbar with an up arrow, a list of seven description strings,
 * and four text views drawn with strike-through. It acts as the SubscriptionView, so the presenter
 * calls back into it to show a dialog that closes the screen or to start a subscription purchase
 * through the billing helper. Purchase results come back through onActivityResult. There the
 * presenter's billing helper gets the first chance to handle them, before the base class does.
 */
package ru.fendara.vk_publisher.view.subscription;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.SubscriptionBinding;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.billing.IabHelper;
import ru.fendara.vk_publisher.view.base.BaseActivity;

public class SubscriptionActivity extends BaseActivity<SubscriptionBinding, SubscriptionPresenter>
        implements SubscriptionView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is used right after super.onCreate, so it must already exist when that call
        // returns; getSupportActionBar is read only after the toolbar is set, so it is non-null
        // below.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.subscription_title);

        String[] values = new String[]{
                getString(R.string.subscription_desc_1),
                getString(R.string.subscription_desc_2),
                getString(R.string.subscription_desc_3),
                getString(R.string.subscription_desc_4),
                getString(R.string.subscription_desc_5),
                getString(R.string.subscription_desc_6),
                getString(R.string.subscription_desc_7),
        };
        // Each string fills the R.id.label view inside one item_subscription_info row.
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                R.layout.item_subscription_info, R.id.label, values);
        binding.listInfo.setAdapter(adapter);
        // OR-ing in the flag adds strike-through and keeps the view's existing paint flags; the
        // next three views get the same treatment.
        binding.description.setPaintFlags(binding.description.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.footer.setPaintFlags(binding.footer.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.caption.setPaintFlags(binding.caption.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.label.setPaintFlags(binding.label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the billing helper for handling
        if (!presenter.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper, so let the activity handle it
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            timber.log.Timber.d("onActivityResult handled by IABUtil.");
        }
        // Runs whether or not the billing helper took the result, so the presenter is notified
        // after every returned activity.
        presenter.notifyChange();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar up arrow only closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAttentionDialog(int subscriptionDisabled) {
        // Confirming the dialog closes the activity, so the screen is left once the presenter
        // reports billing as unusable.
        AppUtils.showConfirmDialogFromResources(this, R.string.subscription_attention,
                subscriptionDisabled, (dialog, which) -> finish(), false);
    }

    @Override
    public void launchPurchaseFlow(BillingManager billingManager, String sku,
                                   List<String> oldSkus, int requestCode, String uid)
            throws IabHelper.IabAsyncInProgressException {
        // Starts the store flow as a "subs" purchase, and the billing manager's listener receives
        // the outcome. IabAsyncInProgressException is not caught here; it goes to the presenter,
        // which logs it.
        billingManager.getBillingHelper().launchPurchaseFlow(this, sku, "subs",
                oldSkus, requestCode, billingManager.getPurchaseListener(), uid);
    }
}
