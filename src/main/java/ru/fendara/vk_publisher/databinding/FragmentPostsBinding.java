/*
 * Gives typed access to the posts screen's swipe container, post list and empty-state views, and
 * owns an included sorting bottom-sheet binding. It binds no variables of its own. Invalidation,
 * pending-work checks and each bind pass are forwarded to the included binding, so the child's
 * state decides whether this screen has work to do.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.SwipeRefreshLayoutWithEmpty;

public class FragmentPostsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in total. Slot 1, the frame layout, contains the
        // include_sorting_bottom_sheet layout, whose binding goes into slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"include_sorting_bottom_sheet"},
            new int[] {2},
            new int[] {R.layout.include_sorting_bottom_sheet});
        // Views found by id rather than by binding tag, in slots 3 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeContainer, 3);
        sViewsWithIds.put(R.id.recycler_posts, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.empty_view_image, 6);
        sViewsWithIds.put(R.id.empty_view_text, 7);
    }
    // views
    public final android.widget.LinearLayout emptyView;
    public final IncludeSortingBottomSheetBinding sortingBottomSheet;
    public final android.widget.TextView emptyViewText;
    public final android.widget.LinearLayout rootLayout;
    private final android.widget.FrameLayout includeContainer;
    public final AppCompatImageView emptyViewImage;
    public final SwipeRefreshLayoutWithEmpty swipeContainer;
    public final android.support.v7.widget.RecyclerView postsRecycler;

    public FragmentPostsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field: slot 0, the included bottom-sheet binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyView = (android.widget.LinearLayout) bindings[5];
        this.sortingBottomSheet = (IncludeSortingBottomSheetBinding) bindings[2];
        // Registers the sheet as contained, so it is rebound as part of this binding rather than
        // on its own.
        setContainedBinding(this.sortingBottomSheet);
        this.emptyViewText = (android.widget.TextView) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includeContainer = (android.widget.FrameLayout) bindings[1];
        this.includeContainer.setTag(null);
        this.emptyViewImage = (AppCompatImageView) bindings[6];
        this.swipeContainer = (SwipeRefreshLayoutWithEmpty) bindings[3];
        this.postsRecycler = (android.support.v7.widget.RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also invalidates the bottom sheet, because this binding has no data of its own. Without that
     * call, a full refresh would not reach the child.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.sortingBottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, even when this binding's own bits are
        // clear.
        if (sortingBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSortingBottomSheet((IncludeSortingBottomSheetBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1. executeBindings does not branch on it, so the bit only ensures a
     * pass is counted as pending.
     */
    private boolean onChangeSortingBottomSheet(IncludeSortingBottomSheetBinding SortingBottomSheet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The copied bits are not used for any view. The pass exists so that executeBindingsOn can
        // bring the included sheet up to date.
        executeBindingsOn(this.sortingBottomSheet);
    }

    public static FragmentPostsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the fragment_posts binding tag on the root view, otherwise throws with the tag
        // that was found.
        if (!"layout/fragment_posts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPostsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sortingBottomSheet
        flag 1 (0x2L): null
    flag mapping end*/
}
