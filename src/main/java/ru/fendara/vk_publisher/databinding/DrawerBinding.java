/*
 * Holds the drawer screen's three views: the root DrawerLayout, a FrameLayout and a
 * NavigationView. It has no variables and observes nothing, so a rebind only clears the dirty
 * state. The constructor schedules one initial bind, and bind accepts only a root tagged for the
 * activity_drawer layout.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;

public class DrawerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The frame and the navigation view are found by id in slots 1 and 2; the root is slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawer_frame, 1);
        sViewsWithIds.put(R.id.nav_view, 2);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.FrameLayout drawerFrame;
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.support.design.widget.NavigationView navView;

    public DrawerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local field ids, since nothing here sends change notices.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawerFrame = (android.widget.FrameLayout) bindings[1];
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.navView = (android.support.design.widget.NavigationView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // A single bit, 0x1, stands for a full invalidation.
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
        // Returns true for any id without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notice returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits makes hasPendingBindings false afterwards; no view is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DrawerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Throws unless the root carries the activity_drawer layout tag.
        if (!"layout/activity_drawer_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new DrawerBinding(bindingComponent, view);
    }
}
