/*
 * Wraps the full-view screen, whose only bound value is a TertiaryPostsPresenter passed to the
 * included content_full_view binding as its view model. setPost stores and registers the presenter
 * and marks it dirty. executeBindings forwards the presenter to the child when it changed or a
 * full invalidation is pending, then always runs the child's bindings. Change notices reach
 * onFieldChange under local id 0 for the child binding and 1 for the presenter. bind requires a
 * root tagged for activity_full_view.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;

public class FullViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes content_full_view, whose binding goes to slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"content_full_view"},
                        new int[] {1},
                        new int[] {R.layout.content_full_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    /**
     * May be null and is forwarded to the child as it is.
     */
    private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter mPost;
    /**
     * Bit 0x1 marks a child change, 0x2 a presenter change and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    public final ru.fendara.vk_publisher.databinding.ContentFullViewBinding contentFullView;
    public final android.support.design.widget.CoordinatorLayout coordinator;
    public final android.support.v7.widget.Toolbar toolbar;

    public FullViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed local field ids: 0 for contentFullView and 1 for the presenter.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentFullView = (ru.fendara.vk_publisher.databinding.ContentFullViewBinding) bindings[1];
        setContainedBinding(this.contentFullView);
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x4, replacing any pending bits; 0x4 still passes the 0x6 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so a full refresh reaches the included layout.
        this.contentFullView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentFullView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 2 is the only variable accepted; other ids return false and change nothing.
            if (2 == variableId) {
                setPost((ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPost(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter Post) {
        // Uses local id 1, which must match the case in onFieldChange that routes notices to
        // onChangePost.
        updateRegistration(1, Post);
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter getPost() {
        return mPost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentFullView((ru.fendara.vk_publisher.databinding.ContentFullViewBinding) object, fieldId);
            case 1 :
                return onChangePost((ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentFullView(ru.fendara.vk_publisher.databinding.ContentFullViewBinding ContentFullView, int fieldId) {
        // Only a whole-object notice, field id 0, marks the child dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePost(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter Post, int fieldId) {
        // Same rule for the presenter, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter post = mPost;
        // Mask 0x6 matches a presenter change (0x2) or a full invalidation (0x4). Worked example:
        // after setPost the bits are 0x2, and 0x2 & 0x6 is nonzero, so the presenter is pushed;
        // with only 0x1 pending, it is not.
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentFullView.setViewModel(post);
        }
        // Runs even when only the child changed, so the child's own pending work is done here.
        executeBindingsOn(contentFullView);
    }
    public static FullViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A missing or different tag throws with the found tag in the message.
        if (!"layout/activity_full_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FullViewBinding(bindingComponent, view);
    }

}
