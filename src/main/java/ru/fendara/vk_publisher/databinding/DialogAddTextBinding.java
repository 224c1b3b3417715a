/*
 * Keeps references to the views of a dialog for adding a text mark: a text field with a preview, a
 * colour picker view, a font label and a font spinner, all under a root LinearLayout. Nothing is
 * bound from data, so the class finds the views once and keeps the usual dirty-flag cycle, whose
 * passes only clear the flags. bind checks the root's tag before construction.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class DialogAddTextBinding extends android.databinding.ViewDataBinding {
    public final View colorPicker;
    public final LinearLayout root;
    public final TextView selectFont;
    public final Spinner spinnerFonts;
    public final TextView textView13;
    public final EditText waterMarkText;
    public final TextView waterMarkTextPreview;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // Each view except the root is located by its id; slots 1 to 6 plus the root in slot 0
        // give the 7-entry array passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.waterMarkText, 1);
        sViewsWithIds.put(R.id.waterMarkTextPrewiew, 2);
        sViewsWithIds.put(R.id.textView13, 3);
        sViewsWithIds.put(R.id.colorpicker, 4);
        sViewsWithIds.put(R.id.selectfont, 5);
        sViewsWithIds.put(R.id.spinnerFonts, 6);
    }
    public DialogAddTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no objects are observed, since no values are bound.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Typed only as a plain View, so callers must cast it to reach any picker-specific
        // methods.
        this.colorPicker = (View) bindings[4];
        this.root = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // instead.
        this.root.setTag(null);
        this.selectFont = (TextView) bindings[5];
        this.spinnerFonts = (Spinner) bindings[6];
        this.textView13 = (TextView) bindings[3];
        this.waterMarkText = (EditText) bindings[1];
        this.waterMarkTextPreview = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone makes hasPendingBindings return true until the next pass runs.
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
        // Any variable id is accepted and its value dropped, and true is returned.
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
        // The pass makes no view writes; it only resets the flags, so hasPendingBindings becomes
        // false again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogAddTextBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from any other layout carries a different tag and is rejected with a
        // RuntimeException naming that tag.
        if (!"layout/dialog_add_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddTextBinding(bindingComponent, view);
    }
}
