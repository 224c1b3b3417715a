/*
 * Holds the GIF viewer's views: a root LinearLayout and a RelativeLayout holder containing an
 * image, a text view and a progress bar. It binds no values, so executeBindings only clears the
 * dirty flags. The constructor schedules one initial bind, and bind accepts only a root tagged for
 * the activity_gif_viewer layout.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;

public class GifViewerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four inner views are found by id in slots 1 to 4; the root is slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gif_holder, 1);
        sViewsWithIds.put(R.id.gif, 2);
        sViewsWithIds.put(R.id.gif_text, 3);
        sViewsWithIds.put(R.id.gif_progress, 4);
    }
    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.AppCompatImageView gifView;
    public final android.widget.RelativeLayout gifHolder;
    public final android.widget.ProgressBar gifProgress;
    public final android.widget.TextView gifText;
    public final android.widget.LinearLayout rootLayout;

    public GifViewerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local field ids.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gifView = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.gifHolder = (android.widget.RelativeLayout) bindings[1];
        this.gifProgress = (android.widget.ProgressBar) bindings[4];
        this.gifText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then sets it again.
        this.rootLayout.setTag(null);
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
        // Accepts any variable id and returns true without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so any change notice is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits is the whole bind; afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static GifViewerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Throws unless the root carries the activity_gif_viewer layout tag.
        if (!"layout/activity_gif_viewer_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new GifViewerBinding(bindingComponent, view);
    }
}
