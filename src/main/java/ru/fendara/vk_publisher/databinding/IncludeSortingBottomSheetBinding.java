/*
 * Gives typed access to the sorting bottom sheet's views, all found by id under a LinearLayout
 * root. These are the sorting row and its icon, a divider, and the filter row with its count text.
 * No variables are bound, and executeBindings writes nothing to these views. It only clears the
 * dirty flags that the constructor's invalidateAll set.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class IncludeSortingBottomSheetBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The slot numbers index the array mapBindings returns. The constructor's casts must match the
     * view types at these slots, or construction fails with a ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sorting, 1);
        sViewsWithIds.put(R.id.sort_icon, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.filter, 4);
        sViewsWithIds.put(R.id.filter_count, 5);
    }

    private long mDirtyFlags = -1L;
    /**
     * Typed as a plain View, so any view type at slot 3 is accepted.
     */
    public final View divider;
    public final LinearLayout filter;
    public final TextView filterCountText;

    public final LinearLayout root;

    public final ImageView sortIcon;
    public final LinearLayout sorting;

    public IncludeSortingBottomSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[3];
        this.filter = (LinearLayout) bindings[4];
        this.filterCountText = (TextView) bindings[5];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.sortIcon = (ImageView) bindings[2];
        this.sorting = (LinearLayout) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Only the full-invalidation bit exists, because there are no variables to mark
                // separately.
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
        // Accepts every id and returns true, though no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so no localFieldId can match and false is
        // returned.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all this pass does; hasPendingBindings becomes false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static IncludeSortingBottomSheetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        // Throws a RuntimeException naming the found tag unless the view is this layout's tagged
        // root.
        if (!"layout/include_sorting_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSortingBottomSheetBinding(bindingComponent, view);
    }

}
