package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.SwipeRefreshLayoutWithEmpty;

public class FragmentPostsBinding extends android.a.m {

    private static final android.a.m.b_2 sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.a.m.b_2(8);
        sIncludes.a(1, 
            new String[] {"include_sorting_bottom_sheet"},
            new int[] {2},
            new int[] {R.layout.include_sorting_bottom_sheet});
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
    public final android.support.v7.widget.RecyclerView recyclerPosts;

    public FragmentPostsBinding(android.a.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyView = (android.widget.LinearLayout) bindings[5];
        this.sortingBottomSheet = (IncludeSortingBottomSheetBinding) bindings[2];
        b(this.sortingBottomSheet);
        this.emptyViewText = (android.widget.TextView) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includeContainer = (android.widget.FrameLayout) bindings[1];
        this.includeContainer.setTag(null);
        this.emptyViewImage = (AppCompatImageView) bindings[6];
        this.swipeContainer = (SwipeRefreshLayoutWithEmpty) bindings[3];
        this.recyclerPosts = (android.support.v7.widget.RecyclerView) bindings[4];
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.sortingBottomSheet.invalidateAll();
        g();
    }

    @Override
    public boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sortingBottomSheet.e()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSortingBottomSheet((IncludeSortingBottomSheetBinding) object, fieldId);
        }
        return false;
    }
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
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected void d() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        a(this.sortingBottomSheet);
    }

    public static FragmentPostsBinding bind(View view, android.a.d_2 bindingComponent) {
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
