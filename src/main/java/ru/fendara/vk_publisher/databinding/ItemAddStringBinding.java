/*
 * Exposes the add-string list item's text view and image view, found by id under a LinearLayout
 * root. The item has no variables, observers or values to push, and executeBindings only resets
 * the dirty flags.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class ItemAddStringBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * txtIngredient takes slot 1 and imageView3 slot 2. Slot 0 is the root, which is private here
     * while the other two views are public.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtIngredient, 1);
        sViewsWithIds.put(R.id.imageView3, 2);
    }

    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.AppCompatImageView imageView3;

    private final LinearLayout root;

    public final TextView txtIngredient;

    public ItemAddStringBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView3 = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.txtIngredient = (TextView) bindings[1];

        setRootTag(root);
        // Leaves 0x1 set, so hasPendingBindings reports true until the first executeBindings runs.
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
        // Returns true for any id without storing a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so nothing can match and false is returned.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only clears the flags; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemAddStringBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        // Throws a RuntimeException unless the view carries this layout's tag.
        if (!"layout/item_add_string_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddStringBinding(bindingComponent, view);
    }

}
