/*
 * Binds the post dialog layout to a PrimaryPostsPresenter and fills the header, text, counters and
 * repost block from it. setPost and change notifications set dirty bit 0x1, and invalidateAll sets
 * 0x2. executeBindings does its work only when one of these bits is set. It reads the presenter,
 * chooses between the post's own author data and its repost's, decides whether the expand menu
 * shows, and then writes texts, images, visibilities and click listeners to the views in one
 * block. Five small listener classes forward clicks to presenter methods; one instance of each is
 * cached and pointed at the current presenter on every pass.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayout;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Post;

public class DialogViewPostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 16 to 31 are found only by id. Slots 1 to 15 receive values in executeBindings and are
     * found by their binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_groups, 16);
        sViewsWithIds.put(R.id.gif_holder, 17);
        sViewsWithIds.put(R.id.gif, 18);
        sViewsWithIds.put(R.id.gif_text, 19);
        sViewsWithIds.put(R.id.gif_progress, 20);
        sViewsWithIds.put(R.id.gifIcon, 21);
        sViewsWithIds.put(R.id.imagesGridLayout, 22);
        sViewsWithIds.put(R.id.gifGridLayout, 23);
        sViewsWithIds.put(R.id.repost_layout, 24);
        sViewsWithIds.put(R.id.repost_icon, 25);
        sViewsWithIds.put(R.id.audios, 26);
        sViewsWithIds.put(R.id.videos, 27);
        sViewsWithIds.put(R.id.view_agenda_event_location, 28);
        sViewsWithIds.put(R.id.like_receipt, 29);
        sViewsWithIds.put(R.id.comment_receipt, 30);
        sViewsWithIds.put(R.id.reposts_receipt, 31);
    }

    /**
     * Bit 0x1 marks a new or changed post and 0x2 a full invalidation. Higher bits are set only on
     * the local copy inside executeBindings, to record which branch each condition took.
     */
    private long mDirtyFlags = -1;
    public final ListView audiosList;
    public final AppCompatImageView commentReceipt;
    public final TextView commentCount;
    public final TextView likeCount;

    public final TextView repostCount;

    public final AppCompatImageView gifImage;

    public final GridLayout gifGridLayout;

    public final RelativeLayout gifHolder;

    public final FrameLayout gifIcon;

    public final ProgressBar gifProgress;

    public final TextView gifText;

    public final GridLayout imagesGridLayout;

    public final LinearLayout layoutGroups;

    public final AppCompatImageView likeReceipt;

    public final LinearLayout repostButtonLayout;

    public final AppCompatImageView shareButton;

    public final AppCompatImageView deleteButton;

    public final TextView titleText;

    public final TextView dateText;

    private final LinearLayout rootLayout;

    public final RelativeLayout bodyLayout;

    public final AppCompatImageView avatarImage;

    public final TextView repostDateText;

    public final LinearLayout repostLayoutWrapper;

    public final AppCompatImageView repostIcon;

    public final TextView ownerNameText;

    public final AppCompatImageView repostsReceipt;

    /**
     * Read only inside executeBindings, so a new presenter reaches the views after the next
     * rebind.
     */
    private ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter mPost;

    public final TextView textContent;

    /**
     * Listener instances are created on the first pass that has a presenter and reused afterwards,
     * so views are not handed a new listener object on each rebind.
     */
    private DialogViewPostBinding.AvatarClickListener mAvatarListener;
    private DialogViewPostBinding.ExpandClickListener mExpandListener;
    private DialogViewPostBinding.FilterClickListener mFilterListener;
    private DialogViewPostBinding.GroupClickListener mGroupListener;
    private DialogViewPostBinding.DeleteClickListener mDeleteListener;

    public final TextView menuText;

    public final ListView videosList;

    public final TextView locationText;

    public final LinearLayout contentLayout;

    public DialogViewPostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, filled by updateRegistration(0, ...) in setPost.
        super(bindingComponent, root, 1);

        // 32 slots: the root, 15 bound views and 16 id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.audiosList = (ListView) bindings[26];
        this.commentReceipt = (AppCompatImageView) bindings[30];
        this.commentCount = (TextView) bindings[14];
        this.commentCount.setTag(null);
        this.likeCount = (TextView) bindings[13];
        this.likeCount.setTag(null);
        this.repostCount = (TextView) bindings[15];
        this.repostCount.setTag(null);
        this.gifImage = (AppCompatImageView) bindings[18];
        this.gifGridLayout = (GridLayout) bindings[23];
        this.gifHolder = (RelativeLayout) bindings[17];
        this.gifIcon = (FrameLayout) bindings[21];
        this.gifProgress = (ProgressBar) bindings[20];
        this.gifText = (TextView) bindings[19];
        this.imagesGridLayout = (GridLayout) bindings[22];
        this.layoutGroups = (LinearLayout) bindings[16];
        this.likeReceipt = (AppCompatImageView) bindings[29];
        this.repostButtonLayout = (LinearLayout) bindings[2];
        this.repostButtonLayout.setTag(null);
        this.shareButton = (AppCompatImageView) bindings[1];
        this.shareButton.setTag(null);
        this.deleteButton = (AppCompatImageView) bindings[5];
        this.deleteButton.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (RelativeLayout) bindings[8];
        this.bodyLayout.setTag(null);
        this.avatarImage = (AppCompatImageView) bindings[9];
        this.avatarImage.setTag(null);
        this.repostDateText = (TextView) bindings[11];
        this.repostDateText.setTag(null);
        this.repostIcon = (AppCompatImageView) bindings[25];
        this.repostLayoutWrapper = (LinearLayout) bindings[24];
        this.ownerNameText = (TextView) bindings[10];
        this.ownerNameText.setTag(null);
        this.repostsReceipt = (AppCompatImageView) bindings[31];
        this.textContent = (TextView) bindings[6];
        this.textContent.setTag(null);
        this.menuText = (TextView) bindings[7];
        this.menuText.setTag(null);
        this.videosList = (ListView) bindings[27];
        this.locationText = (TextView) bindings[28];
        this.contentLayout = (LinearLayout) bindings[12];
        this.contentLayout.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 2 :
                setPost((ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPost(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter Post) {
        // Registering first routes this presenter's notifications to onFieldChange with local id 0
        // and stops observing the previous one.
        updateRegistration(0, Post);
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 2 changed, then schedules a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onChangePost((ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter Post, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; other field ids are ignored.
            case 0 :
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
        synchronized (this) {
            // Taking a snapshot and resetting under the lock lets changes made during this pass
            // set fresh bits for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogViewPostBinding.ExpandClickListener postExpandClickListener = null;
        Spanned postFullText = null;
        String postAvatar = null;
        // Read once, so the whole pass works on a single presenter even if setPost replaces the
        // field meanwhile.
        ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter post2 = mPost;
        int bodyLayoutVisibility;
        boolean hasRepost;
        int contentLayoutVisibility;
        DialogViewPostBinding.GroupClickListener postGroupClickListener;
        String likesCountText;
        Spanned postDisplayText;
        boolean isShortText;
        Post post;
        String commentsCountText;
        DialogViewPostBinding.FilterClickListener postFilterClickListener;
        String postOwnerName;
        String repostsCountText;
        DialogViewPostBinding.DeleteClickListener postDeleteClickListener;
        DialogViewPostBinding.AvatarClickListener postAvatarClickListener;
        String postDateString;

        // Everything below runs only when the post changed or all bindings were invalidated.
        // Otherwise the locals keep neutral values and the final view update is skipped under the
        // same mask.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean statsVisible;
            int commentsCount;
            int likesCount;
            int repostsCount;
            if(post2 != null) {
                    likesCount = post2.getLikesCount();
                    postDateString = post2.getDateString();
                    commentsCount = post2.getCommentsCount();
                    // The reposted post, or null when there is none; hasRepost below is derived
                    // from it.
                    post = post2.getRepost();
                    statsVisible = post2.isActionsVisible();
                    // Reuses the cached listener or creates it once. The setter returns null only
                    // for a null presenter, which cannot happen in this branch, so the listener
                    // itself comes back.
                    postExpandClickListener = (mExpandListener == null) ? (mExpandListener = new DialogViewPostBinding.ExpandClickListener()) : mExpandListener;
                    postExpandClickListener = postExpandClickListener.setExpandListener(post2);
                    postDeleteClickListener = (mDeleteListener == null) ? (mDeleteListener = new DialogViewPostBinding.DeleteClickListener()) : mDeleteListener;
                    postDeleteClickListener = postDeleteClickListener.setExpandListener(post2);
                    postGroupClickListener = (mGroupListener == null) ? (mGroupListener = new DialogViewPostBinding.GroupClickListener()) : mGroupListener;
                    postGroupClickListener = postGroupClickListener.setExpandListener(post2);
                    postOwnerName = post2.getOwnerName();
                    postFullText = post2.getFormattedBody();
                    postFilterClickListener = (mFilterListener == null) ? (mFilterListener = new DialogViewPostBinding.FilterClickListener()) : mFilterListener;
                    postFilterClickListener = postFilterClickListener.setExpandListener(post2);
                    repostsCount = post2.getRepostsCount();
                    postAvatarClickListener = (mAvatarListener == null) ? (mAvatarListener = new DialogViewPostBinding.AvatarClickListener()) : mAvatarListener;
                    postAvatarClickListener = postAvatarClickListener.setAvatarListener(post2);
                    postAvatar = post2.getAvatar();
                    postDisplayText = post2.getPreviewBody();
            } else {
                    // Without a presenter, the counters become 0, every click listener is cleared,
                    // the stats area is hidden and no repost is assumed.
                    postDisplayText = null;
                    postAvatarClickListener = null;
                    postDeleteClickListener = null;
                    statsVisible = false;
                    post = null;
                    postDateString = null;
                    repostsCount = 0;
                    postGroupClickListener = null;
                    likesCount = 0;
                    postOwnerName = null;
                    postFilterClickListener = null;
                    commentsCount = 0;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(statsVisible) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Counts are turned into strings here, so a null presenter shows "0" in each counter.
            likesCountText = Integer.toString(likesCount);
            commentsCountText = Integer.toString(commentsCount);
            hasRepost = post != null;
            contentLayoutVisibility = statsVisible ? View.VISIBLE : View.GONE;
            repostsCountText = Integer.toString(repostsCount);
            if((dirtyFlags & 0x3L) != 0) {
                // With a repost, bits 0x20, 0x80 and 0x8000 let the owner name, avatar and date
                // below come from the repost. Without one, the other group of bits is set and the
                // post's own values are used.
                if(hasRepost) {
                    dirtyFlags |= 0x20L | 0x80L | 0x2000L | 0x8000L;
                }
                else {
                    dirtyFlags |= 0x10L | 0x40L | 0x1000L | 0x4000L;
                }
            }
            // The length of the full formatted body, or 0 when it is null. A 450-character body
            // gives isShortText false; an empty or missing body gives true.
            int fullTextLength = postFullText != null ? postFullText.length() : 0;
            bodyLayoutVisibility = hasRepost ? View.VISIBLE : View.GONE;
            // texts shorter than 300 chars never need the expand button
            isShortText = 300 > fullTextLength;
            // 0x200 marks a short text and 0x100 a long one. Only 0x100 is read again, to decide
            // whether the expanded state matters.
            if((dirtyFlags & 0x3L) != 0) {
                if(isShortText) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            isShortText = false;
            hasRepost = false;
            contentLayoutVisibility = 0;
            postFilterClickListener = null;
            postDeleteClickListener = null;
            postOwnerName = null;
            commentsCountText = null;
            likesCountText = null;
            postDisplayText = null;
            postDateString = null;
            bodyLayoutVisibility = 0;
            postAvatarClickListener = null;
            postGroupClickListener = null;
            repostsCountText = null;
            post = null;
        }
        boolean hideExpandButton;
        // For a long text, the menu is hidden once the presenter reports the text as expanded. For
        // a short text this stays false here and is forced to true below.
        if ((dirtyFlags & 0x100L) != 0 && post2 != null) {
            hideExpandButton = post2.isExpanded();
        } else {
            hideExpandButton = false;
        }
        // These values come from the repost only when its bits were set, that is when hasRepost is
        // true. Otherwise they start as null and are replaced by the post's own values below.
        String avatar = (dirtyFlags & 0x80L) != 0 && post != null ? post.getAvatar() : null;
        String ownerName = (dirtyFlags & 0x20L) != 0 && post != null ? post.getOwnerName() : null;
        String repostDateString = (dirtyFlags & 0x8000L) != 0 && post != null ? post.getDateString() : null;
        int menuTextVisibility;
        String headerDate;
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a repost, the header falls back to the post's own owner name and avatar.
            if (!hasRepost) {
                ownerName = postOwnerName;
            }
            if (!hasRepost) {
                avatar = postAvatar;
            }
            // Example: a 120-character body hides the menu whatever isExpanded returns. A
            // 450-character body shows the menu while collapsed and hides it after expanding.
            if (isShortText) {
                hideExpandButton = true;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideExpandButton) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            menuTextVisibility = hideExpandButton ? View.GONE : View.VISIBLE;
            // The header date is the post's own date when there is no repost, and the repost's
            // date otherwise.
            headerDate = !hasRepost ? postDateString : repostDateString;
        } else {
            // The view update below is skipped under the same condition, so these neutral values
            // never reach a view.
            headerDate = null;
            menuTextVisibility = 0;
            avatar = null;
            ownerName = null;
        }
        // All view writes happen together, after every value has been chosen, so each pass leaves
        // the views consistent with one presenter state.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, commentsCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, likesCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.repostCount, repostsCountText);
            // The repost button layout and the share button share one listener, which calls
            // openOwnerPosts.
            this.repostButtonLayout.setOnClickListener(postFilterClickListener);
            this.shareButton.setOnClickListener(postFilterClickListener);
            // shareButton gets the post's own avatar even when a repost exists, while avatarImage
            // below gets the avatar chosen for the repost case.
            ru.fendara.vk_publisher.utils.BindingAdapters.loadImage(this.shareButton, postAvatar);
            this.deleteButton.setOnClickListener(postDeleteClickListener);
            // titleText shows the post's date string and dateText its owner name, whether or not
            // there is a repost.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, postDateString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, postOwnerName);
            this.bodyLayout.setOnClickListener(postGroupClickListener);
            // The body block, which calls openRepost when clicked, is shown only when a repost
            // exists.
            this.bodyLayout.setVisibility(bodyLayoutVisibility);
            ru.fendara.vk_publisher.utils.BindingAdapters.loadImage(this.avatarImage, avatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.repostDateText, headerDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ownerNameText, ownerName);
            // A tap on the text calls openFullView. The text shown is the preview body, not the
            // full body used for the length check.
            this.textContent.setOnClickListener(postAvatarClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textContent, postDisplayText);
            this.menuText.setOnClickListener(postExpandClickListener);
            this.menuText.setVisibility(menuTextVisibility);
            // The counters area follows isActionsVisible and is hidden when there is no presenter.
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }

    }
    public static DialogViewPostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent
    ) {
        // Fails fast on a view from any other layout and reports the tag that was actually found.
        if (!"layout/dialog_view_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogViewPostBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to openRepost on the stored presenter. The setter returns null for a null
     * presenter, so executeBindings attaches no listener then, and onClick never runs with a null
     * value.
     */
    public static class GroupClickListener implements View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value;
        public GroupClickListener setExpandListener(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openRepost(view);
        }
    }
    /**
     * Same pattern as above, forwarding clicks to openOwnerPosts.
     */
    public static class FilterClickListener implements View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value;
        public FilterClickListener setExpandListener(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openOwnerPosts(view);
        }
    }
    /**
     * Same pattern, forwarding clicks to expandText; this listener is attached to menuText.
     */
    public static class ExpandClickListener implements View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value;
        public ExpandClickListener setExpandListener(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.expandText(view);
        }
    }
    /**
     * Same pattern, forwarding clicks to onDeleteClick on the delete button.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value;
        public DeleteClickListener setExpandListener(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onDeleteClick(view);
        }
    }
    /**
     * Same pattern, forwarding clicks to openFullView; this listener is attached to the text
     * content.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value;
        public AvatarClickListener setAvatarListener(ru.fendara.vk_publisher.view.posts.PrimaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openFullView(view);
        }
    }
}
