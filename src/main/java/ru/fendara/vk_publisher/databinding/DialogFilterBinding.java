/*
 * Binds the filter dialog layout by finding its checkbox, two radio groups with their buttons,
 * discrete seek bar and two labels once through mapBindings, then exposing them as final fields.
 * No variables or observables are wired in. The dirty flag therefore only marks the first pass,
 * and executeBindings just clears it, so callers read and change these views directly.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import ru.fendara.vk_publisher.R;

public class DialogFilterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root
     * layout and slots 1 to 11 feed the public fields, so changing an index here means changing
     * the matching cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.chkOnlyOwnersPosts, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.rbtnByDate, 3);
        sViewsWithIds.put(R.id.rbtnByPop, 4);
        sViewsWithIds.put(R.id.discreteBar, 5);
        sViewsWithIds.put(R.id.tv1, 6);
        sViewsWithIds.put(R.id.filter_by_pop_group, 7);
        sViewsWithIds.put(R.id.rbtnByLikes, 8);
        sViewsWithIds.put(R.id.rbtnByReposts, 9);
        sViewsWithIds.put(R.id.rbtnByLikesAndMembers, 10);
        sViewsWithIds.put(R.id.tv2, 11);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1;

    public final CheckBox onlyOwnersPostsCheckBox;
    public final DiscreteSeekBar discreteBar;
    public final RadioGroup filterByPopGroup;

    private final LinearLayout rootLayout;

    public final RadioGroup radioGroup;

    public final RadioButton rbtnByDate;

    public final RadioButton rbtnByLikes;

    public final RadioButton rbtnByLikesAndMembers;

    public final RadioButton rbtnByPop;

    public final RadioButton rbtnByReposts;

    public final TextView tv1;

    public final TextView tv2;

    public DialogFilterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observable slots, which matches onFieldChange ignoring every change.
        super(bindingComponent, root, 0);

        // 12 slots: the root plus the 11 ids in the map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.onlyOwnersPostsCheckBox = (CheckBox) bindings[1];
        this.discreteBar = (DiscreteSeekBar) bindings[5];
        this.filterByPopGroup = (RadioGroup) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so calling bind again on the same view fails
        // its tag check; setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.radioGroup = (RadioGroup) bindings[2];
        this.rbtnByDate = (RadioButton) bindings[3];
        this.rbtnByLikes = (RadioButton) bindings[8];
        this.rbtnByLikesAndMembers = (RadioButton) bindings[10];
        this.rbtnByPop = (RadioButton) bindings[4];
        this.rbtnByReposts = (RadioButton) bindings[9];
        this.tv1 = (TextView) bindings[6];
        this.tv2 = (TextView) bindings[11];
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports success for any id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only takes and resets the flags so hasPendingBindings turns false; there are no
        // expressions to apply.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogFilterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent
    ) {
        // Fails fast on a view inflated from any other layout, and the message includes the tag
        // that was actually found.
        if (!"layout/dialog_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogFilterBinding(bindingComponent, view);
    }
}
