/*
 * Holds typed references to a posts screen built around a collapsing toolbar: an app bar with a
 * collapsing layout, a header image, title containers, a member count text, a toolbar, tabs and a
 * ViewPager. The constructor fills an 11-slot array with mapBindings, using the static ID table,
 * and reads each view from its slot. There are no variables and nothing is observed, so the dirty
 * flag only marks the first pass, and executeBindings just clears it. bind checks the root's
 * layout tag before building the binding.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class ActivityPostsCollapseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 10 follow the nesting order of the views, from the app bar down to the ViewPager.
     * Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 /**
  * Starts with all bits set, so the binding reports pending work from the moment it is built.
  */
 private long dirtyFlags = -1;
 public final LinearLayout activityPostsCollapseContent;
 public final AppBarLayout appBarLayout;
 public final FrameLayout mainFrameLayoutTitle;
 public final LinearLayout mainLinearLayoutTitle;
 public final TextView mainTextViewMembers;
 public final Toolbar mainToolbar;
    /**
     * The root is kept private; callers reach the screen through the public child views.
     */
    private final CoordinatorLayout rootLayout;
    public final TabLayout tabs;
    public final android.support.v7.widget.AppCompatImageView toolbarImage;
    public final CollapsingToolbarLayout toolbarLayout;
 public final ViewPager viewPager;

    static {
                sViewsWithIds.put(R.id.appBarLayout, 1);
                sViewsWithIds.put(R.id.toolbar_layout, 2);
                sViewsWithIds.put(R.id.toolbar_image, 3);
                sViewsWithIds.put(R.id.main_framelayout_title, 4);
                sViewsWithIds.put(R.id.main_linearlayout_title, 5);
                sViewsWithIds.put(R.id.main_textview_members, 6);
                sViewsWithIds.put(R.id.main_toolbar, 7);
                sViewsWithIds.put(R.id.tabs, 8);
                sViewsWithIds.put(R.id.activityPostsCollapseContent, 9);
                sViewsWithIds.put(R.id.viewpager, 10);
    }

    public ActivityPostsCollapseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 11 is one more than the highest slot in the table, 10, which holds the
        // ViewPager.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activityPostsCollapseContent = (LinearLayout) bindings[9];
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.mainFrameLayoutTitle = (FrameLayout) bindings[4];
        this.mainLinearLayoutTitle = (LinearLayout) bindings[5];
        this.mainTextViewMembers = (TextView) bindings[6];
        this.mainToolbar = (Toolbar) bindings[7];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the layout tag string on the root; setRootTag then links this binding to it.
        this.rootLayout.setTag(null);
        this.tabs = (TabLayout) bindings[8];
        // Slot 3 is the view with ID toolbar_image, so the layout must use an AppCompatImageView
        // there for this cast to succeed.
        this.toolbarImage = (android.support.v7.widget.AppCompatImageView) bindings[3];
        // The collapsing layout is found by the ID toolbar_layout, which the table maps to slot 2.
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[10];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
    // Any non-zero value works, because hasPendingBindings only tests for zero.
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
        // With no declared variables, every variableId is answered with true and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clears the pending flag under the lock; no view property is set by this binding.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityPostsCollapseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_posts_collapse carries this tag; any other view throws.
        if (!"layout/activity_posts_collapse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPostsCollapseBinding(bindingComponent, view);
    }
}
