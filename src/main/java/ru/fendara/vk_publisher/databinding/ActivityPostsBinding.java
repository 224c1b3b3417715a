/*
 * Holds typed references to a posts screen: a toolbar and a content LinearLayout under a
 * CoordinatorLayout root. The constructor fills a three-slot array through mapBindings. There are
 * no variables or observed fields, so executeBindings only clears the single dirty flag.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import ru.fendara.vk_publisher.R;

public class ActivityPostsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root, and this table places the toolbar in slot 1 and the content layout in
     * slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 private long dirtyFlags = -1;
 public final LinearLayout activityPostsContent;
 public final CoordinatorLayout rootLayout;
 public final Toolbar toolbar;

    static {
                sViewsWithIds.put(R.id.toolbar, 1);
                sViewsWithIds.put(R.id.activityPostsContent, 2);
    }

    public ActivityPostsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 3 covers the root plus the two mapped IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.activityPostsContent = (LinearLayout) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Removes the layout tag string from the root before setRootTag links this binding to it.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
    // Any non-zero value is enough, because hasPendingBindings only tests for zero.
    dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityPostsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag of activity_posts; anything else throws before construction.
        if (!"layout/activity_posts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPostsBinding(bindingComponent, view);
    }
}
