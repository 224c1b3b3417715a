/*
 * Binds the subscription banner layout: the root LinearLayout and its show-more button, both found
 * when the binding is built. Nothing is bound to data, so a binding pass only resets the dirty
 * flag, and callers handle the button through its public field.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.fendara.vk_publisher.R;

public class SubscriptionBannerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One id, mapped to slot 1. Slot 0 is the root, reached by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnShowMore, 1);
    }

    @NonNull
    public final Button showMoreButton;

    @NonNull
    public final LinearLayout subscriptionBanner;
    private long mDirtyFlags = -1L;

    public SubscriptionBannerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // No observer slots, and two binding slots: the root at 0 and the button at 1.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.showMoreButton = (Button) bindings[1];
        this.subscriptionBanner = (LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then links the root to this binding.
        this.subscriptionBanner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending pass, which clears the bit and changes no view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as accepted, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SubscriptionBannerBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag string throws instead of being bound.
        if (!"layout/subscription_banner_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SubscriptionBannerBinding(bindingComponent, root);
    }

}
