/*
 * Connects the subscription screen's views to a SubscriptionPresenter. The constructor resolves 23
 * view slots from the inflated layout. Each setSubscription call or presenter change event sets a
 * dirty bit and asks for a rebind. executeBindings then reads every text, SKU, price, discount and
 * enabled flag from the presenter in one pass and pushes them to four buttons and twelve text
 * views. Four reusable listener objects route button clicks back to the presenter. dirtyFlags is
 * the state shared between threads, and it is read and changed only under the object's lock.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.ListViewWithoutScroll;
import ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter;

public class SubscriptionBinding extends android.databinding.ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings resolves nothing beyond this layout's own views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain resource ids to slots 17 to 22 of the bindings array, for views that have no
     * binding expression; slots 0 to 16 are the views found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.content_post_vk, 18);
        sViewsWithIds.put(R.id.scrollViewVkPost, 19);
        sViewsWithIds.put(R.id.linear_layout, 20);
        sViewsWithIds.put(R.id.layout_subscr, 21);
        sViewsWithIds.put(R.id.list_info, 22);
    }
    // views
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final Button buttonFourth;
    public final LinearLayout contentPostVk;
    public final CardView cardLayoutSubscr;
    public final LinearLayout linearLayout;
    public final ListViewWithoutScroll listInfo;
    public final LinearLayout rootLayout;
    public final TextView title;
    public final TextView subtitle;
    public final TextView count;
    public final TextView status;
    public final TextView description;
    public final TextView footer;
    public final TextView caption;
    public final TextView label;
    public final TextView info;
    public final TextView name;
    public final TextView date;
    public final TextView extra;
    public final ScrollView scrollView;
    public final Toolbar toolbar;
    // variables
    private ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription;
    /**
     * Created lazily in executeBindings the first time a presenter is present, then reused and
     * rebound on every later pass.
     */
    private SubscriptionBinding.FirstClickListener firstListener;
    private SubscriptionBinding.SecondClickListener secondListener;
    private SubscriptionBinding.ThirdClickListener thirdListener;
    private SubscriptionBinding.FourthClickListener fourthListener;
    /**
     * Bit 0x1 means the presenter changed and bit 0x2 means everything is invalid; the starting
     * value of -1 has every bit set, until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    public SubscriptionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields, matching the single registration slot 0
        // used in setSubscription.
        super(bindingComponent, root, 1);
        // Fills 23 slots: index 0 is the root, 1 to 16 are tagged views and 17 to 22 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.buttonFirst = (Button) bindings[8];
        // Clears the binding tag once the view has been located, here and for each tagged view
        // below.
        this.buttonFirst.setTag(null);
        this.buttonSecond = (Button) bindings[4];
        this.buttonSecond.setTag(null);
        this.buttonThird = (Button) bindings[12];
        this.buttonThird.setTag(null);
        this.buttonFourth = (Button) bindings[16];
        this.buttonFourth.setTag(null);
        this.contentPostVk = (LinearLayout) bindings[18];
        this.cardLayoutSubscr = (CardView) bindings[21];
        this.linearLayout = (LinearLayout) bindings[20];
        this.listInfo = (ListViewWithoutScroll) bindings[22];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[5];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[1];
        this.subtitle.setTag(null);
        this.count = (TextView) bindings[9];
        this.count.setTag(null);
        this.status = (TextView) bindings[13];
        this.status.setTag(null);
        this.description = (TextView) bindings[6];
        this.description.setTag(null);
        this.footer = (TextView) bindings[2];
        this.footer.setTag(null);
        this.caption = (TextView) bindings[10];
        this.caption.setTag(null);
        this.label = (TextView) bindings[14];
        this.label.setTag(null);
        this.info = (TextView) bindings[7];
        this.info.setTag(null);
        this.name = (TextView) bindings[3];
        this.name.setTag(null);
        this.date = (TextView) bindings[11];
        this.date.setTag(null);
        this.extra = (TextView) bindings[15];
        this.extra.setTag(null);
        this.scrollView = (ScrollView) bindings[19];
        this.toolbar = (Toolbar) bindings[17];
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if no presenter is ever
        // set.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, but 0x2 alone still passes the 0x3
                // test in executeBindings, so nothing is skipped.
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 before the constructor finishes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 2 is the only variable this binding accepts; any other id returns false and the
            // value is ignored.
            case 2 : {
                setSubscription((ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter) variable);
                return true;
            }
        }
        return false;
    }

    public void setSubscription(ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription) {
        // Registers the presenter as observable local field 0, so its change events arrive in
        // onFieldChange with localFieldId 0; a new presenter replaces the previous registration.
        updateRegistration(0, subscription);
        this.subscription = subscription;
        synchronized(this) {
            // OR keeps any bit already pending, such as the 0x2 from invalidateAll.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local field 0 is the presenter registered in setSubscription; there are no other
        // observed fields.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscription((ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscription(ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter Subscription, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the presenter dirty, and the true result is what lets the base
            // class schedule a rebind; other field ids return false and leave the views as they
            // are.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing it under the lock means that changes arriving during this
        // pass set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults (null text, false enabled, null listener) are what the views receive when
        // no presenter is set.
        java.lang.String weekButtonText = null;
        SubscriptionBinding.FirstClickListener weekClickListener = null;
        java.lang.String month3Discount = null;
        SubscriptionBinding.SecondClickListener month3ClickListener = null;
        java.lang.String month3Sku = null;
        java.lang.String weekDiscount = null;
        java.lang.String monthSku = null;
        boolean monthButtonEnabled = false;
        java.lang.String month3ButtonText = null;
        java.lang.String month6Price = null;
        boolean month3ButtonEnabled = false;
        java.lang.String monthButtonText = null;
        SubscriptionBinding.ThirdClickListener month6ClickListener = null;
        boolean month6ButtonEnabled = false;
        boolean weekButtonEnabled = false;
        java.lang.String monthPrice = null;
        java.lang.String weekPrice = null;
        java.lang.String month6ButtonText = null;
        java.lang.String monthDiscount = null;
        SubscriptionBinding.FourthClickListener monthClickListener = null;
        java.lang.String weekSku = null;
        java.lang.String month3Price = null;
        java.lang.String month6Sku = null;
        java.lang.String month6Discount = null;
        // One local copy, so every getter in this pass reads the same presenter even if
        // setSubscription runs meanwhile.
        ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscriptionPresenter = subscription;

        // Both bits, 0x1 and 0x2, force a full reread; with a null presenter this block is skipped
        // and the defaults above stay in place.
        if ((dirtyFlags & 0x3L) != 0 && subscriptionPresenter != null) {
            weekButtonText = subscriptionPresenter.getWeekButtonText();
            // click listeners are created once and rebound to the current presenter
            weekClickListener = (((firstListener == null) ? (firstListener = new SubscriptionBinding.FirstClickListener()) : firstListener).bindSubscription((subscriptionPresenter)));
            month3Discount = subscriptionPresenter.get3MonthDiscount();
            month3ClickListener = (((secondListener == null) ? (secondListener = new SubscriptionBinding.SecondClickListener()) : secondListener).bindSubscription((subscriptionPresenter)));
            month3Sku = subscriptionPresenter.get3MonthSku();
            // The week row takes its discount text from getNoDiscountText and its price from
            // getTrialPrice, not from week-named getters.
            weekDiscount = subscriptionPresenter.getNoDiscountText();
            monthSku = subscriptionPresenter.getMonthSku();
            monthButtonEnabled = subscriptionPresenter.isMonthButtonEnabled();
            month3ButtonText = subscriptionPresenter.get3MonthButtonText();
            month6Price = subscriptionPresenter.get6MonthPrice();
            month3ButtonEnabled = subscriptionPresenter.is3MonthButtonEnabled();
            monthButtonText = subscriptionPresenter.getMonthButtonText();
            month6ClickListener = (((thirdListener == null) ? (thirdListener = new SubscriptionBinding.ThirdClickListener()) : thirdListener).bindSubscription((subscriptionPresenter)));
            month6ButtonEnabled = subscriptionPresenter.is6MonthButtonEnabled();
            weekButtonEnabled = subscriptionPresenter.isWeekButtonEnabled();
            monthPrice = subscriptionPresenter.getMonthPrice();
            weekPrice = subscriptionPresenter.getTrialPrice();
            month6ButtonText = subscriptionPresenter.get6MonthButtonText();
            monthDiscount = subscriptionPresenter.getMonthDiscount();
            monthClickListener = (((fourthListener == null) ? (fourthListener = new SubscriptionBinding.FourthClickListener()) : fourthListener).bindSubscription((subscriptionPresenter)));
            weekSku = subscriptionPresenter.getWeekSku();
            month3Price = subscriptionPresenter.get3MonthPrice();
            month6Sku = subscriptionPresenter.get6MonthSku();
            month6Discount = subscriptionPresenter.get6MonthDiscount();
        }
        // There is no null check here, so a null presenter clears the screen. For example,
        // setSubscription(null) sets dirtyFlags to 0x1; 0x1 & 0x3 = 1, so every button is
        // disabled, its listener becomes null and every text becomes null.
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener class number does not match the button number. buttonFirst gets
            // FourthClickListener (onMonthClicked), buttonSecond gets FirstClickListener
            // (onWeekClicked), buttonThird gets SecondClickListener (on3MonthClicked) and
            // buttonFourth gets ThirdClickListener (on6MonthClicked).
            this.buttonFirst.setEnabled(monthButtonEnabled);
            this.buttonFirst.setOnClickListener(monthClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonFirst, monthButtonText);
            this.buttonSecond.setEnabled(weekButtonEnabled);
            this.buttonSecond.setOnClickListener(weekClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSecond, weekButtonText);
            this.buttonThird.setEnabled(month3ButtonEnabled);
            this.buttonThird.setOnClickListener(month3ClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonThird, month3ButtonText);
            this.buttonFourth.setEnabled(month6ButtonEnabled);
            this.buttonFourth.setOnClickListener(month6ClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonFourth, month6ButtonText);
            // The twelve text views come in rows of four, in the order month, week, 3-month,
            // 6-month: first the SKUs, then the prices, then the discounts.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, monthSku);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, weekSku);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, month3Sku);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, month6Sku);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, monthPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.footer, weekPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.caption, month3Price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, month6Price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.info, monthDiscount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, weekDiscount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, month3Discount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.extra, month6Discount);
        }
    }
    public static ru.fendara.vk_publisher.databinding.SubscriptionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag or any other tag fails the equals check and throws, with the actual tag in
        // the message.
        if (!"layout/activity_subscription_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubscriptionBinding(bindingComponent, view);
    }

    // each listener forwards clicks to the presenter; bindSubscription returns null when no presenter is bound
    public static class FirstClickListener implements View.OnClickListener{
        /**
         * The presenter the clicks go to; it is replaced on every binding pass that has a
         * presenter.
         */
        private ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription;

        public FirstClickListener bindSubscription(ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription) {
            this.subscription = subscription;
            // A null result lets executeBindings hand null to setOnClickListener, which removes
            // the click handler when no presenter is bound.
            return this.subscription == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a button this listener was attached to, which happens only when
            // bindSubscription returned non-null.
            this.subscription.onWeekClicked(arg0);
        }
    }
    /**
     * Forwards clicks to on3MonthClicked; it is attached to buttonThird.
     */
    public static class SecondClickListener implements View.OnClickListener{
        private ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription;

        public SecondClickListener bindSubscription(ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription) {
            this.subscription = subscription;
            return this.subscription == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.subscription.on3MonthClicked(arg0);
        }
    }
    /**
     * Forwards clicks to on6MonthClicked; it is attached to buttonFourth.
     */
    public static class ThirdClickListener implements View.OnClickListener{
        private ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription;

        public ThirdClickListener bindSubscription(ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription) {
            this.subscription = subscription;
            return this.subscription == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.subscription.on6MonthClicked(arg0);
        }
    }
    /**
     * Forwards clicks to onMonthClicked; it is attached to buttonFirst.
     */
    public static class FourthClickListener implements View.OnClickListener{
        private ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription;

        public FourthClickListener bindSubscription(ru.fendara.vk_publisher.view.subscription.SubscriptionPresenter subscription) {
            this.subscription = subscription;
            return this.subscription == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.subscription.onMonthClicked(arg0);
        }
    }
}
