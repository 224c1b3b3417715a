/*
 * Holds the views of one full post screen and copies a TertiaryPostsPresenter's values into them:
 * the post text, the three counters, the author block, a parent-post block, a coloured indicator,
 * footer visibility and five click handlers. The constructor finds 44 views through mapBindings.
 * setViewModel, or a whole-object change notice from the observed presenter, sets bit 0x1 of
 * dirtyFlags, and invalidateAll sets bit 0x2; each then asks for a rebind. executeBindings takes
 * and clears the flags under the object lock, reads the presenter once, and writes the views only
 * when bit 0x1 or 0x2 was set. The click handlers are reused objects that forward taps to the
 * presenter.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayout;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.BindingAdapters;
import ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter;

public class ContentFullViewBinding extends android.databinding.ViewDataBinding {
    /**
     * Views in slots 18 to 43 of the bindings array are found by id and only exposed here; views
     * in slots 1 to 17 also receive values or listeners in executeBindings, and slot 0 is the
     * root.
     */
    public final ListView audios;
    public final TextView postText;
    public final Button firstButton;
    public final Button secondButton;
    public final AppCompatImageView commentReceipt;
    public final LinearLayout headerLayout;
    public final LinearLayout copyingLoading;
    public final TextView copyingLoadingText;
    public final TextView likesCount;
    public final TextView commentsCount;
    public final TextView repostsCount;
    public final AppCompatImageView gif;
    public final GridLayout gifGridLayout;
    public final RelativeLayout gifHolder;
    public final FrameLayout gifIcon;
    public final ProgressBar gifProgress;
    public final TextView gifText;
    public final GridLayout imagesGridLayout;
    public final LinearLayout layoutGroups;
    public final AppCompatImageView likeReceipt;
    public final LinearLayout linearLayout;
    public final LinearLayout avatarLayout;
    public final AppCompatImageView avatar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatImageView moreButton;
    public final AppCompatImageView attachmentIndicator;
    public final ListView postCopiedList;
    public final ListView postRepostedList;
    public final RelativeLayout copiedLayout;
    public final AppCompatImageView ownerAvatar;
    public final TextView dateText;
    public final AppCompatImageView repostIcon;
    public final LinearLayout repostLayout;
    public final TextView ownerName;
    public final AppCompatImageView repostsReceipt;
    public final ScrollView postScrollView;
    public final TextView postCopiedText;
    public final LinearLayout postCopiedContainer;
    public final TextView postRepostedText;
    public final LinearLayout postRepostedContainer;
    public final ListView videos;
    public final TextView agendaEventLocation;
    public final LinearLayout footerLayout;
    /**
     * Supplies every bound value and may be null, in which case executeBindings writes zeros,
     * nulls and hidden states.
     */
    private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter viewModel;
    /**
     * Each listener object is created on the first rebind that has a presenter and is then kept,
     * so later rebinds only swap the presenter it forwards to.
     */
    private ruClickListener1 firstButtonListener;
    private ruClickListener2 parentClickListener;
    private ClickListener3 secondButtonListener;
    private ClickListener4 authorClickListener;
    private ClickListener5 moreClickListener;
    /**
     * There are no included layouts, so mapBindings receives null for this table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots of the bindings array for views that are located by id rather
     * than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the presenter changed and bit 0x2 means a full refresh was asked for; the
     * higher bits are only set on the local copy inside executeBindings. Starting at -1 marks
     * every bit dirty until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // Slots 18 to 43 follow the 18 tagged views in slots 0 to 17; the highest slot, 43, is why
        // the array size passed to mapBindings is 44.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewVkPost, 18);
        sViewsWithIds.put(R.id.linear_layout, 19);
        sViewsWithIds.put(R.id.layout_groups, 20);
        sViewsWithIds.put(R.id.gif_holder, 21);
        sViewsWithIds.put(R.id.gif, 22);
        sViewsWithIds.put(R.id.gif_text, 23);
        sViewsWithIds.put(R.id.gif_progress, 24);
        sViewsWithIds.put(R.id.gifIcon, 25);
        sViewsWithIds.put(R.id.imagesGridLayout, 26);
        sViewsWithIds.put(R.id.gifGridLayout, 27);
        sViewsWithIds.put(R.id.repost_layout, 28);
        sViewsWithIds.put(R.id.repost_icon, 29);
        sViewsWithIds.put(R.id.audios, 30);
        sViewsWithIds.put(R.id.videos, 31);
        sViewsWithIds.put(R.id.view_agenda_event_location, 32);
        sViewsWithIds.put(R.id.textViewPostCopied_container, 33);
        sViewsWithIds.put(R.id.textViewPostCopied, 34);
        sViewsWithIds.put(R.id.post_copied_list_view, 35);
        sViewsWithIds.put(R.id.textViewPostReposted_container, 36);
        sViewsWithIds.put(R.id.textViewPostReposted, 37);
        sViewsWithIds.put(R.id.post_reposted_list_view, 38);
        sViewsWithIds.put(R.id.copyingLoading, 39);
        sViewsWithIds.put(R.id.copyingLoadingText, 40);
        sViewsWithIds.put(R.id.like_receipt, 41);
        sViewsWithIds.put(R.id.comment_receipt, 42);
        sViewsWithIds.put(R.id.reposts_receipt, 43);
    }
    public ContentFullViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, which updateRegistration(0, ...) uses for the
        // presenter.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        this.audios = (ListView) bindings[30];
        this.postText = (TextView) bindings[7];
        // Views that are bound from data have their tag cleared once they are found; views found
        // only by id keep whatever tag they have.
        this.postText.setTag(null);
        this.firstButton = (Button) bindings[16];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[17];
        this.secondButton.setTag(null);
        this.commentReceipt = (AppCompatImageView) bindings[42];
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.copyingLoading = (LinearLayout) bindings[39];
        this.copyingLoadingText = (TextView) bindings[40];
        this.likesCount = (TextView) bindings[14];
        this.likesCount.setTag(null);
        this.commentsCount = (TextView) bindings[13];
        this.commentsCount.setTag(null);
        this.repostsCount = (TextView) bindings[15];
        this.repostsCount.setTag(null);
        this.gif = (AppCompatImageView) bindings[22];
        this.gifGridLayout = (GridLayout) bindings[27];
        this.gifHolder = (RelativeLayout) bindings[21];
        this.gifIcon = (FrameLayout) bindings[25];
        this.gifProgress = (ProgressBar) bindings[24];
        this.gifText = (TextView) bindings[23];
        this.imagesGridLayout = (GridLayout) bindings[26];
        this.layoutGroups = (LinearLayout) bindings[20];
        this.likeReceipt = (AppCompatImageView) bindings[41];
        this.linearLayout = (LinearLayout) bindings[19];
        this.avatarLayout = (LinearLayout) bindings[2];
        this.avatarLayout.setTag(null);
        this.avatar = (AppCompatImageView) bindings[1];
        this.avatar.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.moreButton = (AppCompatImageView) bindings[6];
        this.moreButton.setTag(null);
        this.attachmentIndicator = (AppCompatImageView) bindings[5];
        this.attachmentIndicator.setTag(null);
        this.postCopiedList = (ListView) bindings[35];
        this.postRepostedList = (ListView) bindings[38];
        this.copiedLayout = (RelativeLayout) bindings[8];
        this.copiedLayout.setTag(null);
        this.ownerAvatar = (AppCompatImageView) bindings[9];
        this.ownerAvatar.setTag(null);
        this.dateText = (TextView) bindings[11];
        this.dateText.setTag(null);
        this.repostIcon = (AppCompatImageView) bindings[29];
        this.repostLayout = (LinearLayout) bindings[28];
        this.ownerName = (TextView) bindings[10];
        this.ownerName.setTag(null);
        this.repostsReceipt = (AppCompatImageView) bindings[43];
        this.postScrollView = (ScrollView) bindings[18];
        this.postCopiedText = (TextView) bindings[34];
        this.postCopiedContainer = (LinearLayout) bindings[33];
        this.postRepostedText = (TextView) bindings[37];
        this.postRepostedContainer = (LinearLayout) bindings[36];
        this.videos = (ListView) bindings[31];
        this.agendaEventLocation = (TextView) bindings[32];
        this.footerLayout = (LinearLayout) bindings[12];
        this.footerLayout.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then schedules a
        // first full pass, so the views are filled even before any presenter is set.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2, which lies inside the 0x3 mask that
                // executeBindings tests, so the next pass rewrites every bound view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change or invalidation and the next executeBindings, which resets
            // the flags to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the presenter, is accepted; any other id is ignored and reported
        // with false. A value of another type under id 2 fails the cast with a ClassCastException.
        if (2 == variableId) {
            setViewModel((ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter viewModel) {
        // Moves the observation in slot 0 to the new presenter, so its later change notices reach
        // onFieldChange; a null presenter is allowed and simply leaves nothing observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the scheduled pass is
            // sure to see it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the presenter, is observed; any other slot returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter ViewModel, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true; every other property id returns false,
        // so changes to single properties cause no rebind.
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
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int footerVisibility = 0;
        int attachmentIndicatorVisibility = 0;
        java.lang.String viewModelAvatar = null;
        // The presenter is read once into a local so that a concurrent setViewModel cannot swap it
        // partway through the pass.
        TertiaryPostsPresenter viewModel = this.viewModel;
        boolean hasParent = false;
        int attachmentIndicatorColor = 0;
        Post viewModelParent = null;
        int copiedLayoutVisibility = 0;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelName = null;
        java.lang.String stringOfCommentsCount = null;
        java.lang.String stringOfLikesCount = null;
        java.lang.String stringOfRepostCount = null;
        Spanned viewModelPostText = null;
        ruClickListener1 viewModelFirstButtonClick = null;
        ruClickListener2 viewModelParentClick = null;
        ClickListener3 viewModelSecondButtonClick = null;
        ClickListener4 viewModelAuthorClick = null;
        ClickListener5 viewModelMoreClick = null;

        // Presenter values are read only when bit 0x1 or 0x2 is set; otherwise every local keeps
        // its default and the view writes further down are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            int viewModelCommentsCount = 0;
            int viewModelLikesCount = 0;
            int viewModelRepostCount = 0;
            int viewModelRating = 0;
            int viewModelIndicatorThreshold = 0;
            int viewModelHighlightThreshold = 0;
            boolean viewModelFooterVisible = false;
            // With a null presenter the counts stay 0 and the strings, parent and listeners stay
            // null, which gives "0" counter texts, a hidden footer, a hidden parent block and a
            // hidden indicator.
            if (viewModel != null) {
                viewModelCommentsCount = viewModel.getCommentsCount();
                viewModelDate = viewModel.getDateString();
                viewModelIndicatorThreshold = viewModel.getOrangeFireThreshold();
                viewModelLikesCount = viewModel.getLikesCount();
                viewModelHighlightThreshold = viewModel.getRedFireThreshold();
                viewModelParent = viewModel.getRepost();
                // The listener's setViewModel returns the listener itself, because the presenter
                // passed here is non-null.
                if (firstButtonListener == null) {
                    firstButtonListener = new ruClickListener1();
                }
                viewModelFirstButtonClick = firstButtonListener.setViewModel(viewModel);
                viewModelFooterVisible = viewModel.isActionsVisible();
                // The rating that is compared against both thresholds is the likes count, read a
                // second time.
                viewModelRating = viewModel.getLikesCount();
                if (parentClickListener == null) {
                    parentClickListener = new ruClickListener2();
                }
                viewModelParentClick = parentClickListener.setViewModel(viewModel);
                viewModelName = viewModel.getOwnerName();
                if (secondButtonListener == null) {
                    secondButtonListener = new ClickListener3();
                }
                viewModelSecondButtonClick = secondButtonListener.setViewModel(viewModel);
                viewModelPostText = viewModel.getFormattedBody();
                if (authorClickListener == null) {
                    authorClickListener = new ClickListener4();
                }
                viewModelAuthorClick = authorClickListener.setViewModel(viewModel);
                viewModelRepostCount = viewModel.getRepostsCount();
                if (moreClickListener == null) {
                    moreClickListener = new ClickListener5();
                }
                viewModelMoreClick = moreClickListener.setViewModel(viewModel);
                viewModelAvatar = viewModel.getAvatar();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelFooterVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            stringOfCommentsCount = Integer.toString(viewModelCommentsCount);
            stringOfLikesCount = Integer.toString(viewModelLikesCount);
            // The parent block depends only on whether getRepost returned a post, not on any of
            // its fields.
            hasParent = (viewModelParent) != (null);
            // The values 0 and 8 are View.VISIBLE and View.GONE, so hidden actions remove the
            // footer from the layout rather than leaving an empty gap.
            footerVisibility = ((viewModelFooterVisible) ? (0) : (8));
            // Both comparisons are strict: with thresholds of 50 and 100, 120 likes gives a
            // visible red indicator, 60 likes a visible orange one, and exactly 50 likes hides it.
            boolean ratingAboveIndicatorThreshold = (viewModelRating) > (viewModelIndicatorThreshold);
            boolean ratingAboveHighlightThreshold = (viewModelRating) > (viewModelHighlightThreshold);
            stringOfRepostCount = Integer.toString(viewModelRepostCount);

            // For a post with a parent, bits 0x80, 0x200 and 0x8000 are set on the local copy;
            // further down they allow the parent's owner name, avatar and date to be read.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasParent) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (ratingAboveIndicatorThreshold) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (ratingAboveHighlightThreshold) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            copiedLayoutVisibility = ((hasParent) ? (0) : (8));
            attachmentIndicatorVisibility = ((ratingAboveIndicatorThreshold) ? (0) : (8));
            // The colour is resolved even when the indicator ends up hidden; any rating at or
            // below the red threshold gets orange.
            attachmentIndicatorColor = ((ratingAboveHighlightThreshold) ? (getColorFromResource(attachmentIndicator, R.color.red)) : (getColorFromResource(attachmentIndicator, R.color.orange)));
        }
        // The parent's fields are read only when the parent bits were set in this pass and the
        // parent is non-null; otherwise each of these starts as null.
        java.lang.String parentAvatar = (dirtyFlags & 0x200L) != 0 && viewModelParent != null ? viewModelParent.getAvatar() : null;
        java.lang.String parentOwnerName = (dirtyFlags & 0x80L) != 0 && viewModelParent != null ? viewModelParent.getOwnerName() : null;
        java.lang.String parentDateString = (dirtyFlags & 0x8000L) != 0 && viewModelParent != null ? viewModelParent.getDateString() : null;
        // Outside a refresh all three end as null, and the view writes below are then skipped
        // anyway.
        if ((0x3L & dirtyFlags) != 0) {
                // without a parent post the block shows the post's own author data
                if (!hasParent) {
                    parentOwnerName = viewModelName;
                }
                if (!hasParent) {
                    parentAvatar = viewModelAvatar;
                }
                if (!hasParent) {
                    parentDateString = viewModelDate;
                }
        }
        else {
                parentDateString = null;
                parentAvatar = null;
                parentOwnerName = null;
        }
        // All view writes sit in one block under the same mask, so a pass with neither bit 0x1 nor
        // 0x2 set touches no view.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.postText, viewModelPostText);
            // A null listener clears the handler, which is what each button gets while no
            // presenter is set.
            this.firstButton.setOnClickListener(viewModelFirstButtonClick);
            this.secondButton.setOnClickListener(viewModelSecondButtonClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likesCount, stringOfLikesCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentsCount, stringOfCommentsCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.repostsCount, stringOfRepostCount);
            // The avatar image and its surrounding layout share one author listener, so a tap on
            // either reaches the presenter's openOwnerPosts.
            this.avatarLayout.setOnClickListener(viewModelAuthorClick);
            this.avatar.setOnClickListener(viewModelAuthorClick);
            BindingAdapters.loadImage(this.avatar, viewModelAvatar);
            // The title line shows the date string and the subtitle line the owner name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelName);
            this.moreButton.setOnClickListener(viewModelMoreClick);
            BindingAdapters.setTint(this.attachmentIndicator, attachmentIndicatorColor);
            this.attachmentIndicator.setVisibility(attachmentIndicatorVisibility);
            this.copiedLayout.setOnClickListener(viewModelParentClick);
            this.copiedLayout.setVisibility(copiedLayoutVisibility);
            // The parent block shows the parent post's avatar, date and name when there is a
            // parent, and the post's own values when there is not.
            BindingAdapters.loadImage(this.ownerAvatar, parentAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, parentDateString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ownerName, parentOwnerName);
            this.footerLayout.setVisibility(footerVisibility);
        }
    }

    public static ContentFullViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag string is accepted; a null tag or a tag
        // from another layout throws a RuntimeException that names the tag found.
        if (!"layout/content_full_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentFullViewBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class ruClickListener1 implements android.view.View.OnClickListener{
        /**
         * When the presenter becomes null this field is not updated, but the listener is detached
         * from its view because the local listener stays null.
         */
        private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value;
        /**
         * Returns this listener only for a non-null presenter, so the caller installs null instead
         * of a listener with no target.
         */
        public ruClickListener1 setViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The first button's taps reach onCreateCopyClick, with the tapped view passed through
            // unchanged.
            this.value.onCreateCopyClick(arg0); 
        }
    }
    /**
     * Attached to the parent-post block; taps on it reach openRepost.
     */
    public static class ruClickListener2 implements android.view.View.OnClickListener{
        private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value;
        public ruClickListener2 setViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openRepost(arg0); 
        }
    }
    /**
     * Attached to the second button; taps reach onRepostClick.
     */
    public static class ClickListener3 implements android.view.View.OnClickListener{
        private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value;
        public ClickListener3 setViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRepostClick(arg0); 
        }
    }
    /**
     * Attached to both the avatar and its layout; taps reach openOwnerPosts.
     */
    public static class ClickListener4 implements android.view.View.OnClickListener{
        private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value;
        public ClickListener4 setViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openOwnerPosts(arg0); 
        }
    }
    /**
     * Attached to the more button; taps reach showPopupMenu with the tapped view, for example as
     * the anchor of a menu.
     */
    public static class ClickListener5 implements android.view.View.OnClickListener{
        private ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value;
        public ClickListener5 setViewModel(ru.fendara.vk_publisher.view.posts.TertiaryPostsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showPopupMenu(arg0); 
        }
    }
}
