/*
 * Gives typed access to the watermarks screen's toolbar, header, scroll view, inner layout, image
 * list and add button, without binding any data to them. It observes nothing and has no variables,
 * so each bind pass only clears the dirty bits. Any behaviour of these views comes from code that
 * uses these fields.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;

public class FragmentWatermarksBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All six child views are found by id, in slots 1 to 6. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.header_id, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.LinearLayout1, 4);
        sViewsWithIds.put(R.id.images_recycler, 5);
        sViewsWithIds.put(R.id.addWaterMarkBtn, 6);
    }
    // views
    public final android.widget.LinearLayout innerLayout;
    public final android.widget.Button addWatermarkButton;
    public final android.widget.LinearLayout headerLayout;
    public final android.support.v7.widget.RecyclerView imagesRecycler;
    public final android.support.design.widget.CoordinatorLayout rootLayout;
    public final android.widget.ScrollView scrollView;
    public final android.support.v7.widget.Toolbar toolbar;

    public FragmentWatermarksBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 as the number of observed local fields, since nothing here registers for change
        // notifications.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.innerLayout = (android.widget.LinearLayout) bindings[4];
        this.addWatermarkButton = (android.widget.Button) bindings[6];
        this.headerLayout = (android.widget.LinearLayout) bindings[2];
        this.imagesRecycler = (android.support.v7.widget.RecyclerView) bindings[5];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag("layout/activity_watermark_set_0");
        this.scrollView = (android.widget.ScrollView) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1, so hasPendingBindings reports work until the next pass runs, even though that
     * pass has nothing to apply.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change notification is ever accepted.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected void executeBindings() {
        // Only resets the bits. There are no expressions to evaluate.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentWatermarksBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the fragment_watermarks binding tag on the root view, otherwise throws with the
        // tag that was found.
        if (!"layout/fragment_watermarks_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWatermarksBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
