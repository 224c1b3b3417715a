/*
 * Holds typed references to the views of a help screen: a toolbar, a scroll view, one text view,
 * ten ExpandableTextViews and the LinearLayout root. The constructor walks the inflated tree once
 * with mapBindings and reads each view from its numbered slot in the static ID table. The layout
 * has no variables and no observed fields, so the dirty flag only marks the first pass, and
 * executeBindings just clears it. bind is the entry point for an already inflated view, and it
 * checks the root's layout tag before constructing.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.ExpandableTextView;

public class ActivityHelpBinding extends ViewDataBinding {

    /**
     * The layout has no include tags, so there is no includes table to pass to mapBindings.
     */
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 is the root, so IDs use slots 1
     * to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 /**
  * Starts with all bits set, so the binding reports pending work even before invalidateAll runs.
  */
 private long dirtyFlags = -1;
 public final ExpandableTextView expandableTextView1;
 public final ExpandableTextView expandableTextView10;
 public final ExpandableTextView expandableTextView2;
 public final ExpandableTextView expandableTextView3;
 public final ExpandableTextView expandableTextView4;
 public final ExpandableTextView expandableTextView5;
 public final ExpandableTextView expandableTextView6;
 public final ExpandableTextView expandableTextView7;
 public final ExpandableTextView expandableTextView8;
 public final ExpandableTextView expandableTextView9;
 public final LinearLayout rootLayout;
 public final ScrollView scrollView;
 public final TextView textView1;
 public final Toolbar toolbar;

    static {
                sViewsWithIds.put(R.id.toolbar, 1);
                sViewsWithIds.put(R.id.scrollView, 2);
                sViewsWithIds.put(R.id.textView1, 3);
                sViewsWithIds.put(R.id.expandableTextView1, 4);
                sViewsWithIds.put(R.id.expandableTextView2, 5);
                sViewsWithIds.put(R.id.expandableTextView3, 6);
                sViewsWithIds.put(R.id.expandableTextView4, 7);
                sViewsWithIds.put(R.id.expandableTextView5, 8);
                sViewsWithIds.put(R.id.expandableTextView6, 9);
                sViewsWithIds.put(R.id.expandableTextView7, 10);
                sViewsWithIds.put(R.id.expandableTextView8, 11);
                sViewsWithIds.put(R.id.expandableTextView9, 12);
                sViewsWithIds.put(R.id.expandableTextView10, 13);
    }

    /**
     * A local field count of 0 means nothing is registered for change notifications, so
     * onFieldChange has no slot to report.
     */
    public ActivityHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 14 is one more than the highest slot, 13, in sViewsWithIds; a smaller size
        // would leave no room for expandableTextView10.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // The slot numbers come from the static table: expandableTextView1 is registered at 4, so
        // it is read from bindings[4].
        this.expandableTextView1 = (ExpandableTextView) bindings[4];
        this.expandableTextView10 = (ExpandableTextView) bindings[13];
        this.expandableTextView2 = (ExpandableTextView) bindings[5];
        this.expandableTextView3 = (ExpandableTextView) bindings[6];
        this.expandableTextView4 = (ExpandableTextView) bindings[7];
        this.expandableTextView5 = (ExpandableTextView) bindings[8];
        this.expandableTextView6 = (ExpandableTextView) bindings[9];
        this.expandableTextView7 = (ExpandableTextView) bindings[10];
        this.expandableTextView8 = (ExpandableTextView) bindings[11];
        this.expandableTextView9 = (ExpandableTextView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag string on the root; setRootTag then links this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[2];
        this.textView1 = (TextView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
    // One bit is enough because the layout has no variables; the value only has to be non-zero for
    // hasPendingBindings.
    dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variableId and reports it as set, because the layout declares no variables
        // to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only takes and clears the pending flag under the lock; no view property is bound here.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag string is set on the root of this layout. Any other view, or a view from another
        // layout, throws before a binding is built.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHelpBinding(bindingComponent, view);
    }
}
