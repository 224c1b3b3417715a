/*
 * Binds a screen whose root CoordinatorLayout contains an included fragment_posts layout, and
 * declares no variables of its own. Each bookkeeping call on this binding is passed on to the
 * included FragmentPostsBinding: invalidating it, checking it for pending work and running its
 * bindings.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import ru.fendara.vk_publisher.R;

public class ContentNewsfeedBinding extends android.databinding.ViewDataBinding {
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    private final FragmentPostsBinding postsFragment;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;

    static {
        // The table is sized for the two slots; the root in slot 0 includes fragment_posts, whose
        // binding is placed in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"fragment_posts"}, new int[] {1}, new int[] {R.layout.fragment_posts});
        sViewsWithIds = null;
    }
    public ContentNewsfeedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no objects are observed, because nothing is bound from data here.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        postsFragment = (FragmentPostsBinding) bindings[1];
        // Marks the included binding as contained by this one, so its rebinds are carried out from
        // this binding.
        setContainedBinding(this.postsFragment);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The included binding is invalidated as well, so a full refresh reaches its views too.
        postsFragment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (postsFragment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as set and its value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The copied flags are not consulted; each pass only runs the included binding's pending
        // bindings.
        executeBindingsOn(postsFragment);
    }

    public static ContentNewsfeedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/content_newsfeed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentNewsfeedBinding(bindingComponent, view);
    }
}
