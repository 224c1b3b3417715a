/*
 * Exposes the views of a sorting sheet: a filter image, a reset frame, a sorting list, a discrete
 * seek bar, a title text, a switcher frame and a toggle button. They are looked up by id once, in
 * the constructor. No variables or observed fields exist, so executeBindings only clears the
 * pending flag, and listeners, adapters and values must be attached by callers through the public
 * fields.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import ru.fendara.vk_publisher.R;

public class SortingBottomSheetBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Several fields are renamed from their ids. filterImage is filter (slot 1), resetButton is
     * reset (slot 2) and discreteSeekBar is discreteBar (slot 4). titleText is tv1 (slot 5),
     * buttonSwitcher is button_switcher (slot 6) and applyCloseToggle is apply_close (slot 7).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.filter, 1);
        sViewsWithIds.put(R.id.reset, 2);
        sViewsWithIds.put(R.id.sortingRecyclerView, 3);
        sViewsWithIds.put(R.id.discreteBar, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.button_switcher, 6);
        sViewsWithIds.put(R.id.apply_close, 7);
    }

    @NonNull public final ToggleButton applyCloseToggle;
    @NonNull public final FrameLayout buttonSwitcher;
    @NonNull public final DiscreteSeekBar discreteSeekBar;
    @NonNull public final ImageView filterImage;
    @NonNull private final LinearLayout rootLayout;
    @NonNull public final FrameLayout resetButton;
    @NonNull public final RecyclerView sortingRecyclerView;
    @NonNull public final TextView titleText;
    private long mDirtyFlags = -1L;

    public SortingBottomSheetBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, with the root at 0. Each cast throws if the layout declares a different
        // view type for that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.applyCloseToggle = (ToggleButton) bindings[7];
        this.buttonSwitcher = (FrameLayout) bindings[6];
        this.discreteSeekBar = (DiscreteSeekBar) bindings[4];
        this.filterImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root loses its tag. setRootTag then links it to this binding, and invalidateAll
        // queues one empty pass.
        this.rootLayout.setTag(null);
        this.resetButton = (FrameLayout) bindings[2];
        this.sortingRecyclerView = (RecyclerView) bindings[3];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit, set here and cleared by the next executeBindings pass.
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
        // Reports any variable id as accepted without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing ever marks this binding dirty after
        // construction.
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
    public static SortingBottomSheetBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. Otherwise it throws before any view
        // lookup.
        if (!"layout/sorting_bottom_sheet_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SortingBottomSheetBinding(bindingComponent, root);
    }

}
