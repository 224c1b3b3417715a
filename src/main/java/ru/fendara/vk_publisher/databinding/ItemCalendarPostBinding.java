/*
 * Binds one calendar post card to an observable post presenter. setPost, or a change reported on
 * that presenter, sets bit 0x1 and requests a rebind. executeBindings then reads summary,
 * formatted time and date, owner name, status color and the ad flag, and writes them to the card's
 * views. It also wires two click listeners that call back into the presenter. With no presenter
 * every text is null, both handlers are removed, the color strip gets color 0 and the footer is
 * GONE.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter;

public class ItemCalendarPostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the location text is mapped by id, at slot 8. Slots 0 to 7 are the views whose tags the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_agenda_event_location, 8);
    }

    /**
     * 0x1 means the post presenter changed and 0x2 a full invalidation; executeBindings tests both
     * through mask 0x3. The field holds -1 until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.CardView cardView;
    public final android.support.v7.widget.AppCompatImageView imageView;

    public final TextView dateText;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView timeText;

    public final View colorView;

    public final TextView locationText;
    public final LinearLayout footer;


    private SecondaryPostsPresenter post;
    /**
     * Both listeners are created on the first pass with a non-null post and re-pointed on later
     * passes, so one instance of each is reused.
     */
    private PostClickListener postClickListener;
    private PostMenuClickListener postMenuListener;
    public ItemCalendarPostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field: registration slot 0, used for the post.
        super(bindingComponent, root, 1);
        // Nine slots, indices 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.imageView.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.authorText = (TextView) bindings[5];
        this.authorText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.colorView = (View) bindings[1];
        this.colorView.setTag(null);

        this.locationText = (TextView) bindings[8];
        this.footer = (LinearLayout) bindings[6];
        this.footer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false and leaves the post
        // unchanged.
        if (2 == variableId) {

            setPost((ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPost(SecondaryPostsPresenter Post) {
        // Moves observation slot 0 to the new presenter, so its later changes arrive as
        // localFieldId 0.
        updateRegistration(0, Post);
        this.post = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePost((ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(SecondaryPostsPresenter Post, int fieldId) {
        // Only fieldId 0 sets the dirty bit; other property ids return false and cause no refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps a concurrent change's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postTitle = null;
        java.lang.String postTime = null;
        int PostgetStatusColor = 0;
        int PostisAd = 0;

        ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter post = this.post;
        java.lang.String postAuthor = null;
        java.lang.String postDate = null;
        PostClickListener postOnPostClickAndroidxDatabindingXPostPost = null;
        PostMenuClickListener postOnPostMenuClickAndroidxDatabindingXPostPost = null;
        boolean PostisAd1 = false;

        // Every refresh rewrites all bound views together; there is no per-field mask. Example: a
        // post with isAd() true gives VISIBLE and the footer shows, while a non-ad or null post
        // gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {





                if (post != null) {
                    // read post.title
                    postTitle = post.getSummary();
                    // read post.time
                    postTime = post.getFormattedTime();
                    // read post.statusColor
                    PostgetStatusColor = post.getStatusColor();
                    // read post.isAd
                    PostisAd1 = post.isAd();
                    // read post.author
                    postAuthor = post.getOwnerName();
                    // read post.date
                    postDate = post.getFormattedDate();
                    // read post.onPostClick
                    if(this.postClickListener == null) {
                        this.postClickListener = new PostClickListener();
                    }
                    // The post here is non-null, so setPost returns this same listener instance.
                    postOnPostClickAndroidxDatabindingXPostPost = this.postClickListener.setPost(post);
                    // read post.onPostMenuClick
                    if(this.postMenuListener == null) {
                        this.postMenuListener = new PostMenuClickListener();
                    }
                    postOnPostMenuClickAndroidxDatabindingXPostPost = this.postMenuListener.setPost(post);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(PostisAd1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read post.isAd ? VISIBLE : GONE
                PostisAd = ((PostisAd1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // A tap anywhere on the card calls showPopupMenu, while a tap on the image calls
            // showPostFragment.
            this.cardView.setOnClickListener(postOnPostMenuClickAndroidxDatabindingXPostPost);
            this.imageView.setOnClickListener(postOnPostClickAndroidxDatabindingXPostPost);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, postDate);
            // The title view is filled from the presenter's getSummary() result.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, postTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, postAuthor);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, postTime);
            // The status color becomes the strip's background through a color drawable; it is 0
            // when there is no post.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.colorView, android.databinding.adapters.Converters.convertColorToDrawable(PostgetStatusColor));
            this.footer.setVisibility(PostisAd);
        }
    }

    public static ItemCalendarPostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/item_calendar_post_0".equals(view.getTag())) {
            // Throws a RuntimeException unless the view carries this layout's tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCalendarPostBinding(bindingComponent, view);
    }

    /**
     * Forwards image taps to showPostFragment on the post last given to setPost.
     */
    public static class PostClickListener implements android.view.View.OnClickListener{
        private SecondaryPostsPresenter post;

        public PostClickListener setPost(SecondaryPostsPresenter post) {
            this.post = post;
            // Null for a null post, so setOnClickListener clears the handler.
            return (post == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.post.showPostFragment(arg0);
        }
    }

    /**
     * Forwards card taps to showPopupMenu on the post last given to setPost.
     */
    public static class PostMenuClickListener implements android.view.View.OnClickListener{
        private SecondaryPostsPresenter post;

        public PostMenuClickListener setPost(SecondaryPostsPresenter post) {
            this.post = post;
            return (post == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.post.showPopupMenu(arg0);
        }
    }
}
