/*
 * Holds typed references to the empty-groups layout's root and its five child views, each located
 * once by id. The layout has no bound variables or observed fields. The dirty-flag cycle still
 * runs: the constructor invalidates, and executeBindings only clears the flags, because there is
 * nothing to push.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class IncludeEmptyGroupsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These ids fill bindings slots 1 to 5. Slot 0 is the root, the only view whose tag the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tip_image, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.messageView, 4);
        sViewsWithIds.put(R.id.actionView, 5);
    }

    /**
     * After construction only bit 0x1, full invalidation, is ever set. hasPendingBindings stays
     * true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout root;

    public final ImageView tipImage;
    public final TextView tipText;
    public final TextView titleView;
    public final TextView messageView;
    public final View actionView;

    public IncludeEmptyGroupsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, since nothing is ever registered for observation here.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tipImage = (ImageView) bindings[1];

        this.tipText = (TextView) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.messageView = (TextView) bindings[4];
        this.actionView = (View) bindings[5];


        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no localFieldId can match and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the entire pass: hasPendingBindings turns false, and no view
            // is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static IncludeEmptyGroupsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        // Throws a RuntimeException unless the view is this layout's tagged root.
        if (!"layout/include_empty_groups_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEmptyGroupsBinding(bindingComponent, view);
    }

}
