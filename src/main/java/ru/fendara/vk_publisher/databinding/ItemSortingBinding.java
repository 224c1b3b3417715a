/*
 * Holds direct references to the five views of a sorting row, found by view id when the binding is
 * built. The layout binds no variables, so a binding pass only clears the dirty flag, and any
 * content must be set by callers through the public fields.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class ItemSortingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, which
     * is reached by its tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.choice_icon, 4);
    }

    @NonNull public final ImageView choiceIcon;
    @NonNull public final ImageView itemIcon;
    @NonNull private final RelativeLayout rootLayout;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView titleText;
    private long mDirtyFlags = -1L;

    public ItemSortingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observer slots, so no observable field is ever watched.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above. A cast throws here if a layout view has a
        // different type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.choiceIcon = (ImageView) bindings[4];
        this.itemIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared. The other views are found by id, and their tags are not
        // touched here.
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used. The next executeBindings pass clears it with nothing to
            // apply.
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
        // Reports any variable id as accepted and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ItemSortingBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag string throws instead of being bound.
        if (!"layout/item_sorting_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemSortingBinding(bindingComponent, root);
    }

}
