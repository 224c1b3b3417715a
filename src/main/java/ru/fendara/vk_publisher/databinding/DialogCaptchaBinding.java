/*
 * Keeps references to the views of a captcha dialog, a label, an image view and an edit field,
 * under a root LinearLayout that is held privately. Nothing is bound from data, so a rebinding
 * pass only clears the dirty flags, and bind refuses any root whose tag belongs to another layout.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class DialogCaptchaBinding extends android.databinding.ViewDataBinding {
    public final EditText editText;
    public final AppCompatImageView imageView;
    /**
     * Kept private; callers reach the root through the binding's getRoot instead.
     */
    private final LinearLayout root;
    public final TextView textView1;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // Three views are found by id in slots 1 to 3, with the root in slot 0, giving the 4-entry
        // array passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv1, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.editText, 3);
    }
    public DialogCaptchaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no objects are observed, because nothing here is bound from data.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editText = (EditText) bindings[3];
        this.imageView = (AppCompatImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.textView1 = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone keeps hasPendingBindings true until the next executeBindings
                // clears it.
                dirtyFlags = 0x1L;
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
        // No variables exist, so every id is reported as set and the value is discarded.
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
        // The pass has no view writes; it only resets the flags to 0.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogCaptchaBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this check, because equals is called on the literal and not on the
        // tag.
        if (!"layout/dialog_captcha_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCaptchaBinding(bindingComponent, view);
    }
}
