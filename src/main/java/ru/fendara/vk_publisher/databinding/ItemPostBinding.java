/*
 * Binds one post presenter to a card layout of 43 mapped views, turning its counts, texts,
 * thresholds and optional repost into text, visibility, tint, images and click handlers. The
 * constructor collects the views and marks everything dirty. setPost, or a change notification
 * from the presenter, sets bit 0x1 of mDirtyFlags and asks for a rebind. executeBindings then
 * reads the presenter once and applies every value whenever bit 0x1 or 0x2 is set. Seven small
 * listener classes are created lazily, each pointed at the current presenter, and forward clicks
 * to one presenter method each.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.posts.SecondaryPostsPresenter;

public class ItemPostBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots 19 to 42 of the bindings array for views found by id rather than by
     * tag; each index must match the cast used for it in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.liner_title_text, 19);
        sViewsWithIds.put(R.id.gif_holder, 20);
        sViewsWithIds.put(R.id.gif, 21);
        sViewsWithIds.put(R.id.gif_text, 22);
        sViewsWithIds.put(R.id.gif_progress, 23);
        sViewsWithIds.put(R.id.gifIcon, 24);
        sViewsWithIds.put(R.id.imagesGridLayout, 25);
        sViewsWithIds.put(R.id.gifGridLayout, 26);
        sViewsWithIds.put(R.id.repost_layout, 27);
        sViewsWithIds.put(R.id.repost_icon, 28);
        sViewsWithIds.put(R.id.audios, 29);
        sViewsWithIds.put(R.id.videos, 30);
        sViewsWithIds.put(R.id.view_agenda_event_location, 31);
        sViewsWithIds.put(R.id.textViewPostCopied_container, 32);
        sViewsWithIds.put(R.id.textViewPostCopied, 33);
        sViewsWithIds.put(R.id.post_copied_list_view, 34);
        sViewsWithIds.put(R.id.textViewPostReposted_container, 35);
        sViewsWithIds.put(R.id.textViewPostReposted, 36);
        sViewsWithIds.put(R.id.post_reposted_list_view, 37);
        sViewsWithIds.put(R.id.copyingLoading, 38);
        sViewsWithIds.put(R.id.copyingLoadingText, 39);
        sViewsWithIds.put(R.id.like_receipt, 40);
        sViewsWithIds.put(R.id.comment_receipt, 41);
        sViewsWithIds.put(R.id.reposts_receipt, 42);
    }
    // views
    public final android.widget.ListView audiosList;
    /**
     * Each view field is assigned once in the constructor from the mapped array. Slots 0 to 18 are
     * the views executeBindings writes to; the views filled from sViewsWithIds are only exposed to
     * callers.
     */
    public final android.widget.Button leftButton;
    public final android.widget.Button rightButton;
    public final android.support.v7.widget.CardView postCard;
    public final android.support.v7.widget.AppCompatImageView commentReceipt;
    public final android.widget.LinearLayout copyingLoading;
    public final android.widget.TextView copyingLoadingText;
    public final android.widget.TextView likeCount;
    public final android.widget.TextView commentCount;
    public final android.widget.TextView repostCount;
    public final android.support.v7.widget.AppCompatImageView gif;
    public final android.support.v7.widget.GridLayout gifGridLayout;
    public final android.widget.RelativeLayout gifHolder;
    public final android.widget.FrameLayout gifIconContainer;
    public final android.widget.ProgressBar gifProgress;
    public final android.widget.TextView gifText;
    public final android.support.v7.widget.GridLayout imagesGridLayout;
    public final android.widget.LinearLayout likeLayout;
    public final android.support.v7.widget.AppCompatImageView likeReceipt;
    public final android.widget.LinearLayout linerTitleText;
    public final android.support.v7.widget.AppCompatImageView ownerAvatar;
    public final android.widget.TextView titleText;
    public final android.widget.TextView headerText;
    public final android.support.v7.widget.AppCompatImageView likeIcon;
    public final android.support.v7.widget.AppCompatImageView statusIcon;
    public final android.widget.ListView postCopiedList;
    public final android.widget.ListView postRepostedList;
    public final android.widget.RelativeLayout footerContainer;
    public final android.support.v7.widget.AppCompatImageView avatarView;
    public final android.widget.TextView dateText;
    public final android.support.v7.widget.AppCompatImageView repostIcon;
    public final android.widget.LinearLayout repostLayout;
    public final android.widget.TextView ownerNameText;
    public final android.support.v7.widget.AppCompatImageView repostsReceipt;
    public final android.widget.TextView textViewPostCopied;
    public final android.widget.LinearLayout textViewPostCopiedContainer;
    public final android.widget.TextView textViewPostReposted;
    public final android.widget.LinearLayout textViewPostRepostedContainer;
    public final android.widget.TextView textBody;
    public final android.widget.TextView moreButton;
    public final android.widget.ListView videos;
    public final android.widget.TextView agendaEventLocation;
    public final android.widget.LinearLayout actionsLayout;

    /**
     * Current presenter, or null; executeBindings reads it only through a local copy taken after
     * the flags are cleared.
     */
    private SecondaryPostsPresenter post;

    /**
     * Listener instances are created on the first bind with a non-null presenter and then reused,
     * so rebinding a recycled item reassigns their presenter instead of allocating again.
     */
    private RightButtonClickListener mRightButtonClickListener;
    private LikeLayoutClickListener mLikeLayoutClickListener;
    private LikeIconClickListener mLikeIconClickListener;
    private LeftButtonClickListener mLeftButtonClickListener;
    private MoreClickListener mMoreClickListener;
    private RepostClickListener mRepostClickListener;
    private PostClickListener mPostClickListener;
    /**
     * Starts with every bit set, so a fresh binding reports pending work; bit 0x1 means the
     * presenter or its data changed, bit 0x2 means everything must be rebound, and higher bits
     * only record branch choices inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemPostBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observer slot, slot 0, which setPost uses to watch the presenter.
        super(bindingComponent, root, 1);
        // Builds a 43-element array of views: slots 0 to 18 are found by binding tags, and the
        // others by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);
        this.audiosList = (android.widget.ListView) bindings[29];
        this.leftButton = (android.widget.Button) bindings[17];
        // Views located by tag have that tag cleared once found.
        this.leftButton.setTag(null);
        this.rightButton = (android.widget.Button) bindings[18];
        this.rightButton.setTag(null);
        this.postCard = (android.support.v7.widget.CardView) bindings[0];
        this.postCard.setTag(null);
        this.commentReceipt = (android.support.v7.widget.AppCompatImageView) bindings[41];
        this.copyingLoading = (android.widget.LinearLayout) bindings[38];
        this.copyingLoadingText = (android.widget.TextView) bindings[39];
        this.likeCount = (android.widget.TextView) bindings[15];
        this.likeCount.setTag(null);
        this.commentCount = (android.widget.TextView) bindings[14];
        this.commentCount.setTag(null);
        this.repostCount = (android.widget.TextView) bindings[16];
        this.repostCount.setTag(null);
        this.gif = (android.support.v7.widget.AppCompatImageView) bindings[21];
        this.gifGridLayout = (android.support.v7.widget.GridLayout) bindings[26];
        this.gifHolder = (android.widget.RelativeLayout) bindings[20];
        this.gifIconContainer = (android.widget.FrameLayout) bindings[24];
        this.gifProgress = (android.widget.ProgressBar) bindings[23];
        this.gifText = (android.widget.TextView) bindings[22];
        this.imagesGridLayout = (android.support.v7.widget.GridLayout) bindings[25];
        this.likeLayout = (android.widget.LinearLayout) bindings[1];
        this.likeLayout.setTag(null);
        this.likeReceipt = (android.support.v7.widget.AppCompatImageView) bindings[40];
        this.linerTitleText = (android.widget.LinearLayout) bindings[19];
        this.ownerAvatar = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.ownerAvatar.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.headerText = (android.widget.TextView) bindings[3];
        this.headerText.setTag(null);
        this.likeIcon = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.likeIcon.setTag(null);
        this.statusIcon = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.statusIcon.setTag(null);
        this.postCopiedList = (android.widget.ListView) bindings[34];
        this.postRepostedList = (android.widget.ListView) bindings[37];
        this.footerContainer = (android.widget.RelativeLayout) bindings[9];
        this.footerContainer.setTag(null);
        this.avatarView = (android.support.v7.widget.AppCompatImageView) bindings[10];
        this.avatarView.setTag(null);
        this.dateText = (android.widget.TextView) bindings[12];
        this.dateText.setTag(null);
        this.repostIcon = (android.support.v7.widget.AppCompatImageView) bindings[28];
        this.repostLayout = (android.widget.LinearLayout) bindings[27];
        this.ownerNameText = (android.widget.TextView) bindings[11];
        this.ownerNameText.setTag(null);
        this.repostsReceipt = (android.support.v7.widget.AppCompatImageView) bindings[42];
        this.textViewPostCopied = (android.widget.TextView) bindings[33];
        this.textViewPostCopiedContainer = (android.widget.LinearLayout) bindings[32];
        this.textViewPostReposted = (android.widget.TextView) bindings[36];
        this.textViewPostRepostedContainer = (android.widget.LinearLayout) bindings[35];
        this.textBody = (android.widget.TextView) bindings[7];
        this.textBody.setTag(null);
        this.moreButton = (android.widget.TextView) bindings[8];
        this.moreButton.setTag(null);
        this.videos = (android.widget.ListView) bindings[30];
        this.agendaEventLocation = (android.widget.TextView) bindings[31];
        this.actionsLayout = (android.widget.LinearLayout) bindings[13];
        this.actionsLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a rebind, so the first pass applies all values even before
        // any presenter is set; a null presenter then yields zeros and hidden sections.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which drops any leftover branch bits; 0x2 alone already
            // passes the 0x3 checks in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the branch bits, counts as pending until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 2 is accepted, the same id passed to notifyPropertyChanged in
            // setPost; any other id returns false and changes nothing.
            case 2:
                setPost((SecondaryPostsPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPost(SecondaryPostsPresenter Post) {
        // Moves observer slot 0 from the previous presenter to the new one, so its change
        // notifications arrive in onFieldChange with localFieldId 0; this runs before the field is
        // stored.
        updateRegistration(0, Post);
        this.post = Post;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Bit 0x1 guarantees the next executeBindings reads the new presenter and rewrites every
        // view.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observer, so any other slot returns false and
                // causes no rebind.
                return onPostFieldChange((SecondaryPostsPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onPostFieldChange(SecondaryPostsPresenter Post, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; a notification for any other field id
            // returns false, so the views stay as they are until something sets 0x1 or 0x2.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change arriving during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SecondaryPostsPresenter post = this.post;
        int fullTextLength = 0;
        String ownerName = null;
        String avatar = null;
        RightButtonClickListener rightButtonListener;
        int statusIconVisibility;
        LeftButtonClickListener leftButtonListener;
        LikeIconClickListener likeIconListener;
        MoreClickListener moreListener;
        PostClickListener postListener;
        String commentsCountText;
        Spanned text;
        String dateString;
        int actionsVisibility;
        int footerVisibility;
        RepostClickListener repostListener;
        String repostsCountText;
        LikeLayoutClickListener likeLayoutListener;
        String likesCountText;
        boolean isShortText;
        int statusColor;
        Post repost;
        boolean hasRepost;
        // Bits 0x1 or 0x2 mean the presenter changed or everything is invalid; only then are its
        // values read and, later, written to views.
        if ((dirtyFlags & 0x3L) != 0) {
            int warningLevel;
            int statusLevel;
            int likesCount;
            boolean showActions;
            Spanned fullText;
            int repostsCount;
            int commentsCount;
            int criticalLevel;
            // One pass reads every presenter value; with a null presenter the else branch gives
            // zero counts, null texts and null listeners, which clears the click handlers and
            // hides the sections.
            if (post != null) {
                commentsCount = post.getCommentsCount();
                dateString = post.getDateString();
                repost = post.getRepost();
                showActions = post.isActionsVisible();
                // The status level is the like count, so the status icon compares likes against
                // the two thresholds read below.
                statusLevel = post.getLikesCount();
                if (mRightButtonClickListener == null) {
                    mRightButtonClickListener = new RightButtonClickListener();
                }
                // setPost returns the listener only for a non-null presenter, so the view never
                // gets a listener bound to null.
                rightButtonListener = mRightButtonClickListener.setPost(post);
                if (mLikeLayoutClickListener == null) {
                    mLikeLayoutClickListener = new LikeLayoutClickListener();
                }
                likeLayoutListener = mLikeLayoutClickListener.setPost(post);
                if (mLikeIconClickListener == null) {
                    mLikeIconClickListener = new LikeIconClickListener();
                }
                likeIconListener = mLikeIconClickListener.setPost(post);
                warningLevel = post.getOrangeFireThreshold();
                likesCount = post.getLikesCount();
                criticalLevel = post.getRedFireThreshold();
                if (mLeftButtonClickListener == null) {
                    mLeftButtonClickListener = new LeftButtonClickListener();
                }
                leftButtonListener = mLeftButtonClickListener.setPost(post);
                if (mMoreClickListener == null) {
                    mMoreClickListener = new MoreClickListener();
                }
                moreListener = mMoreClickListener.setPost(post);
                if (mRepostClickListener == null) {
                    mRepostClickListener = new RepostClickListener();
                }
                repostListener = mRepostClickListener.setPost(post);
                ownerName = post.getOwnerName();
                fullText = post.getFormattedBody();
                repostsCount = post.getRepostsCount();
                if (mPostClickListener == null) {
                    mPostClickListener = new PostClickListener();
                }
                postListener = mPostClickListener.setPost(post);
                avatar = post.getAvatar();
                text = post.getPreviewBody();
            } else {
                text = null;
                ownerName = null;
                moreListener = null;
                leftButtonListener = null;
                criticalLevel = 0;
                likeIconListener = null;
                likeLayoutListener = null;
                showActions = false;
                postListener = null;
                likesCount = 0;
                repostListener = null;
                rightButtonListener = null;
                repostsCount = 0;
                repost = null;
                commentsCount = 0;
                warningLevel = 0;
                dateString = null;
                fullText = null;
                statusLevel = 0;
            }
            // Records the chosen branch as a bit; this one and the status, colour and short-text
            // bits are not read again in this method.
            if ((dirtyFlags & 0x3L) != 0) {
                if (showActions) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Counts become strings, so zero shows as "0" rather than an empty view.
            commentsCountText = Integer.toString(commentsCount);
            hasRepost = repost != null;
            actionsVisibility = showActions ? View.VISIBLE : View.GONE;
            // Example: likes 120, orange threshold 100, red threshold 200 gives pastWarning true
            // and pastCritical false, so the icon is shown and tinted orange.
            boolean pastWarning = statusLevel > warningLevel;
            likesCountText = Integer.toString(likesCount);
            boolean pastCritical = statusLevel > criticalLevel;
            repostsCountText = Integer.toString(repostsCount);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasRepost) {
                    // Bits 0x200, 0x800 and 0x80000 gate the repost owner, avatar and date reads
                    // below; without them those values stay null.
                    dirtyFlags |= 0x200L | 0x800L | 0x20000L | 0x80000L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L | 0x10000L | 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (pastWarning) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (pastCritical) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // A null body leaves the length at 0, which counts as short text, so the more button
            // is hidden.
            if (fullText != null) {
                fullTextLength = fullText.length();
            }
            footerVisibility = hasRepost ? View.VISIBLE : View.GONE;
            statusIconVisibility = pastWarning ? View.VISIBLE : View.GONE;
            // Red wins over orange once the critical threshold is passed; the tint is computed
            // even when the icon is hidden.
            if (pastCritical) {
                statusColor = getColorFromResource(statusIcon, R.color.red);
            } else {
                statusColor = getColorFromResource(statusIcon, R.color.orange);
            }
            // texts shorter than 300 characters are shown without the "more" button
            isShortText = 300 > fullTextLength;
            if ((dirtyFlags & 0x3L) != 0) {
                if (isShortText) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            // These placeholder values never reach a view, because every view write below also
            // requires bit 0x1 or 0x2.
            likeLayoutListener = null;
            rightButtonListener = null;
            statusIconVisibility = 0;
            leftButtonListener = null;
            hasRepost = false;
            likesCountText = null;
            isShortText = false;
            repostListener = null;
            footerVisibility = 0;
            postListener = null;
            text = null;
            dateString = null;
            likeIconListener = null;
            statusColor = 0;
            commentsCountText = null;
            repost = null;
            actionsVisibility = 0;
            moreListener = null;
            repostsCountText = null;
        }
        boolean fullyShown;
        // Bit 0x1000 is set only for long text, so isExpanded is consulted only when the body
        // reaches 300 characters.
        if ((dirtyFlags & 0x1000L) != 0 && post != null) {
            fullyShown = post.isExpanded();
        } else {
            fullyShown = false;
        }
        // With a repost, the footer shows the reposted post's owner, avatar and date; these three
        // are null otherwise and replaced from the outer post just below.
        String displayedOwnerName = (dirtyFlags & 0x200L) != 0 && repost != null ? repost.getOwnerName() : null;
        String repostDate = (dirtyFlags & 0x80000L) != 0 && repost != null ? repost.getDateString() : null;
        String displayedAvatar = (dirtyFlags & 0x800L) != 0 && repost != null ? repost.getAvatar() : null;
        int moreVisibility;
        String displayedDate;
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasRepost) {
                displayedOwnerName = ownerName;
            }
            if (!hasRepost) {
                displayedAvatar = avatar;
            }
            // Short text counts as fully shown regardless of isExpanded, so the more button never
            // appears for it.
            if (isShortText) {
                fullyShown = true;
            }
            // These bits record the more-button branch and are not read afterwards.
            if ((dirtyFlags & 0x3L) != 0) {
                if (fullyShown) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: a 450-character body that is not expanded shows the more button; after
            // expandText makes isExpanded true and 0x1 is set again, the next pass hides it.
            moreVisibility = fullyShown ? View.GONE : View.VISIBLE;
            // Without a repost the footer fields receive the outer post's own date, even though
            // the footer itself is hidden.
            displayedDate = !hasRepost ? dateString : repostDate;
        } else {
            displayedDate = null;
            displayedAvatar = null;
            displayedOwnerName = null;
            moreVisibility = 0;
        }
        // All view writes happen together and only when 0x1 or 0x2 was set, so a pass triggered
        // only by branch bits leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.leftButton.setOnClickListener(leftButtonListener);
            this.rightButton.setOnClickListener(rightButtonListener);
            this.postCard.setOnClickListener(postListener);
            TextViewBindingAdapter.setText(this.likeCount, likesCountText);
            TextViewBindingAdapter.setText(this.commentCount, commentsCountText);
            TextViewBindingAdapter.setText(this.repostCount, repostsCountText);
            this.likeLayout.setOnClickListener(likeLayoutListener);
            // The header row always shows the outer post's own avatar, owner and date, while
            // avatarView, dateText and ownerNameText below show the repost's values when there is
            // one.
            AppUtils.loadImage(this.ownerAvatar, avatar);
            TextViewBindingAdapter.setText(this.titleText, dateString);
            TextViewBindingAdapter.setText(this.headerText, ownerName);
            this.likeIcon.setOnClickListener(likeIconListener);
            AppUtils.setTint(this.statusIcon, statusColor);
            this.statusIcon.setVisibility(statusIconVisibility);
            // The footer is both clickable and visible only when a repost exists; with none, its
            // listener and visibility come from the same hasRepost check.
            this.footerContainer.setOnClickListener(repostListener);
            this.footerContainer.setVisibility(footerVisibility);
            AppUtils.loadImage(this.avatarView, displayedAvatar);
            TextViewBindingAdapter.setText(this.dateText, displayedDate);
            TextViewBindingAdapter.setText(this.ownerNameText, displayedOwnerName);
            // The same listener opens the post from the card and from the body text.
            this.textBody.setOnClickListener(postListener);
            TextViewBindingAdapter.setText(this.textBody, text);
            this.moreButton.setOnClickListener(moreListener);
            this.moreButton.setVisibility(moreVisibility);
            this.actionsLayout.setVisibility(actionsVisibility);
        }
    }

    public static ItemPostBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag for this layout; any other tag, including none,
        // throws before a binding is built.
        if (!"layout/item_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPostBinding(bindingComponent, view);
    }
    /**
     * Each listener class below holds one presenter reference and forwards the clicked view to one
     * presenter method; instances are reused across rebinds via setPost.
     */
    public static class RightButtonClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public RightButtonClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            // Returning null for a null presenter lets executeBindings pass the result straight to
            // setOnClickListener and remove the handler.
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to rightButton, so that button calls onRepostClick.
            post.onRepostClick(arg0);
        }
    }
    public static class LikeLayoutClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public LikeLayoutClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to likeLayout, so a tap there calls openOwnerPosts.
            post.openOwnerPosts(arg0);
        }
    }
    public static class LikeIconClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public LikeIconClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to likeIcon, so a tap on the icon shows the presenter's popup menu.
            post.showPopupMenu(arg0);
        }
    }
    public static class LeftButtonClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public LeftButtonClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to leftButton, so that button calls onCreateCopyClick.
            post.onCreateCopyClick(arg0);
        }
    }
    public static class MoreClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public MoreClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to moreButton, which is visible only for long, not yet expanded text.
            post.expandText(arg0);
        }
    }
    public static class RepostClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public RepostClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to footerContainer, which is visible only when the post has a repost.
            post.openRepost(arg0);
        }
    }
    public static class PostClickListener implements android.view.View.OnClickListener {
        private SecondaryPostsPresenter post;

        public PostClickListener setPost(SecondaryPostsPresenter Post) {
            this.post = Post;
            return Post == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to both postCard and textBody, so either tap opens the full view.
            post.openFullView(arg0);
        }
    }
}
