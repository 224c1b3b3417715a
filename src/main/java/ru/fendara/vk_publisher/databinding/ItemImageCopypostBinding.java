/*
 * Binds a PostViewModel to an image tile that has an action button inside a container. setPost
 * stores the view model and subscribes to it. executeBindings reads the editable and selected
 * flags, an image string and a bitmap, then sets the container's visibility, the button drawable,
 * the image and the alpha. One listener instance handles taps on both the button and the image and
 * forwards them to onSelectClick.
 */
package ru.fendara.vk_publisher.databinding;

import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewModel;

public class ItemImageCopypostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private PostViewModel post;

    public final FrameLayout container;

    public final RelativeLayout root;

    public final AppCompatImageView actionButton;

    private final AppCompatImageView imageView;

    private PostImageClickListener postListener;

    /**
     * Bit 0x1 means the post changed and 0x2 means a full refresh; bits 0x4 to 0x80 are set only
     * on the local copy in executeBindings.
     */
    private long dirtyFlags = -1;

    public ItemImageCopypostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four tagged views, all collected by binding position.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionButton = (AppCompatImageView) bindings[3];
        this.actionButton.setTag(null);
        this.container = (FrameLayout) bindings[2];
        this.container.setTag(null);
        this.imageView = (AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setPost((PostViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPost(PostViewModel Post) {
        // Observation moves to the new view model before it is stored, so changes to the previous
        // one stop dirtying this binding.
        updateRegistration(0, Post);
        this.post = Post;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Returns the last value given to setPost, which may be null.
     */
    public PostViewModel getPost() {
        return post;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePost((PostViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangePost(PostViewModel Post, int fieldId) {
        // Only whole-object notifications (field id 0) cause a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so changes made during the pass
            // set fresh bits for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int containerVisibility = 0;
        int actionButtonRes = 0;
        java.lang.String photo = null;
        float alpha = 0;
        Bitmap bitmap = null;
        PostImageClickListener postListenerStub = null;
        PostViewModel post = this.post;


        if ((dirtyFlags & 0x3L) != 0) {
                // These defaults apply when post is null: not editable and not selected, so the
                // container is GONE and the tile gets the delete drawable at alpha 1.
                boolean editable = false;
                boolean selected = false;

                if (post != null) {
                    // read post.bitmap
                    bitmap = post.getPhoto();
                    // read post.editable
                    editable = post.isEditable();
                    // read post.selected
                    selected = post.isSelected();
                    // read post.photo
                    photo = post.getText();
                    if (postListener == null) {
                        postListener = new PostImageClickListener();
                    }
                    postListenerStub = postListener.setPostViewModel(post);

                }

            if((dirtyFlags & 0x3L) != 0) {
                if(editable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }

            // read editable ? View.VISIBLE : View.GONE
            containerVisibility = (editable) ? View.VISIBLE : View.GONE;
                // read selected ? R.drawable.ic_add_btn_with_backgr : R.drawable.ic_delete_btn_with_backgr
                actionButtonRes = (selected) ? R.drawable.ic_add_btn_with_backgr : R.drawable.ic_delete_btn_with_backgr;
                // read selected ? 0.5f : 1f
                alpha = (selected) ? 0.5f : 1f;


        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                this.actionButton.setOnClickListener(postListenerStub);
                AppUtils.setImageFromResource(this.actionButton, actionButtonRes);
                this.container.setVisibility(containerVisibility);
                this.imageView.setOnClickListener(postListenerStub);
                // The string is loaded first and setImageBitmapIfPresent runs afterwards, so the
                // bitmap step comes after the URL load call.
                AppUtils.loadAvatar(this.imageView, photo);
                AppUtils.setImageBitmapIfPresent(this.imageView, bitmap);
            // View.setAlpha needs API 11
            if(getBuildSdkInt() >= 11) {
                    // The container and the image get the same alpha, so a selected tile shows at
                    // half opacity.
                    this.container.setAlpha(alpha);
                    this.imageView.setAlpha(alpha);
            }
        }
    }
    // Listener Stub Implementations

    public static class PostImageClickListener implements android.view.View.OnClickListener{

        private PostViewModel postViewModel;



        public PostImageClickListener setPostViewModel(PostViewModel postViewModel) {

            this.postViewModel = postViewModel;

            // For a null view model this returns null, so both views have their listener cleared.
            return (postViewModel == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Taps on the image and on the action button both arrive here.
            this.postViewModel.onSelectClick(arg0);

        }

    }


    public static ItemImageCopypostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag differs from the one this layout places on its root.
        if (!"layout/item_image_copypost_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ItemImageCopypostBinding(bindingComponent, view);
    }

}
