/*
 * Binds the filtering bottom sheet layout by finding its filter image, reset button, sorting list,
 * button switcher and apply/close toggle once through mapBindings and exposing them as fields.
 * Nothing is bound from data: there are no variables or observables, and executeBindings only
 * clears the dirty flag. Any behavior is therefore attached by callers to these views.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import ru.fendara.vk_publisher.R;

public class FilteringBottomSheetBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers for views found by id. Slot 0 is the root layout, and each index must match the
     * cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.filter, 1);
        sViewsWithIds.put(R.id.resetbtn, 2);
        sViewsWithIds.put(R.id.sortingRecyclerView, 3);
        sViewsWithIds.put(R.id.button_switcher, 4);
        sViewsWithIds.put(R.id.apply_close, 5);
    }

    /**
     * Starts with every bit set so the binding counts as pending, until invalidateAll narrows it
     * to 0x1.
     */
    private long mDirtyFlags = -1;

    public final ToggleButton applyCloseToggle;

    public final FrameLayout buttonSwitcher;

    public final ImageView filterImage;

    private final LinearLayout rootLayout;

    public final FrameLayout resetButton;

    public final RecyclerView sortingRecyclerView;

    public FilteringBottomSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observable slots, consistent with onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);

        // 6 slots: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.applyCloseToggle = (ToggleButton) bindings[5];
        this.buttonSwitcher = (FrameLayout) bindings[4];
        this.filterImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's plain tag makes a second bind on the same view fail its tag check;
        // setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.resetButton = (FrameLayout) bindings[2];
        this.sortingRecyclerView = (RecyclerView) bindings[3];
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
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports success for any id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the flags is all a pass does; afterwards hasPendingBindings reports
        // false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FilteringBottomSheetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent
    ) {
        // Fails fast on a view inflated from any other layout and puts the tag actually found into
        // the message.
        if (!"layout/filtering_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilteringBottomSheetBinding(bindingComponent, view);
    }
}
