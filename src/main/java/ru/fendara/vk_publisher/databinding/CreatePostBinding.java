/*
 * Connects the create-post screen layout to a CreatePostPresenter. The constructor looks up 39
 * views once, and each later rebind reads the presenter's state and pushes it onto seven of them.
 * setPost stores the presenter, registers it for change notices and marks it dirty, and a
 * whole-object change notice from the presenter sets the same bit through onFieldChange.
 * executeBindings takes and clears the dirty bits under the lock, works out visibilities, the
 * switch state and three click listeners from the presenter, and applies them together. bind
 * accepts only a root view tagged for the activity_create_post layout.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;

public class CreatePostBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings gets no include table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slots 7 to 38 of the bindings array. Slots 0 to 6 are not
        // listed: they are the root and the six views whose values executeBindings sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.main_container, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.grouptags, 10);
        sViewsWithIds.put(R.id.repost_container, 11);
        sViewsWithIds.put(R.id.recyclerViewDelayedPosts, 12);
        sViewsWithIds.put(R.id.switch_mark_as_adds, 13);
        sViewsWithIds.put(R.id.editText_shortView, 14);
        sViewsWithIds.put(R.id.images_container, 15);
        sViewsWithIds.put(R.id.images_recycler, 16);
        sViewsWithIds.put(R.id.images_divider, 17);
        sViewsWithIds.put(R.id.waterMarkContainer, 18);
        sViewsWithIds.put(R.id.waterMarkText, 19);
        sViewsWithIds.put(R.id.waterMarkImg, 20);
        sViewsWithIds.put(R.id.watermark_divider, 21);
        sViewsWithIds.put(R.id.gifs_container, 22);
        sViewsWithIds.put(R.id.gifs_recycler, 23);
        sViewsWithIds.put(R.id.gifs_container_divider, 24);
        sViewsWithIds.put(R.id.audios_container, 25);
        sViewsWithIds.put(R.id.audios, 26);
        sViewsWithIds.put(R.id.audios_container_divider, 27);
        sViewsWithIds.put(R.id.videos_container, 28);
        sViewsWithIds.put(R.id.video_list, 29);
        sViewsWithIds.put(R.id.videos_container_divider, 30);
        sViewsWithIds.put(R.id.cancelButton, 31);
        sViewsWithIds.put(R.id.okButton, 32);
        sViewsWithIds.put(R.id.editText_container, 33);
        sViewsWithIds.put(R.id.bodyText, 34);
        sViewsWithIds.put(R.id.addTopSign, 35);
        sViewsWithIds.put(R.id.addEndSign, 36);
        sViewsWithIds.put(R.id.removeLastParagraph, 37);
        sViewsWithIds.put(R.id.removeAllText, 38);
    }
    /**
     * May be null. A null presenter makes executeBindings remove the click listeners, uncheck the
     * switch and hide the bound views.
     */
    private ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter post;
    /**
     * Each of the three listener holders is created on the first rebind that has a presenter and
     * reused after that; a rebind only re-points it at the current presenter.
     */
    private PostClickListener postListener;
    private WaterMarkClickListener waterMarkListener;
    private CreatePostClickListener clickListener;
    /**
     * Bit 0x1 means the presenter was replaced or reported a change, and 0x2 means a full
     * invalidation. The starting value -1 sets every bit, so hasPendingBindings is true even
     * before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageButton addSignBottomButton;
    public final android.widget.ImageButton addSignTopButton;
    public final android.widget.TextView titleText;
    public final android.widget.ListView audiosRecycler;
    public final android.widget.LinearLayout audiosContainer;
    public final android.view.View audiosContainerDivider;
    public final android.widget.EditText bodyEdit;
    public final android.support.v7.widget.AppCompatImageView addSignButton;
    public final android.widget.Button cancelButton;
    public final android.widget.LinearLayout editLayout;
    public final android.widget.TextView bodyPreview;
    public final android.widget.LinearLayout gifsContainer;
    public final android.view.View gifsContainerDivider;
    public final android.support.v7.widget.RecyclerView gifsRecycler;
    public final ru.fendara.vk_publisher.custom.ImageTagView.ImageTagView destinationTags;
    public final android.widget.LinearLayout imagesContainer;
    public final android.view.View imagesDivider;
    public final android.support.v7.widget.RecyclerView imagesRecycler;
    public final android.widget.LinearLayout mainContainer;
    /**
     * Private, unlike the other views, and its only bound value is its visibility.
     */
    private final android.widget.TextView switchHint;
    public final android.widget.Button okButton;
    public final android.widget.LinearLayout rootContainer;
    public final android.support.v7.widget.RecyclerView scheduleRecycler;
    public final android.widget.RelativeLayout repostContainer;
    public final android.widget.ImageButton clearTextButton;
    public final android.widget.ImageButton removeLastParagraphButton;
    public final android.widget.LinearLayout repostContainerLayout;
    public final android.widget.ScrollView scrollView;
    public final android.support.v7.widget.SwitchCompat scheduleSwitch;
    public final android.support.v7.widget.SwitchCompat adsSwitch;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleLabel;
    public final android.widget.ListView videosRecycler;
    public final android.widget.LinearLayout videosContainer;
    public final android.view.View videosContainerDivider;
    public final android.widget.LinearLayout waterMarkContainer;
    public final android.support.v7.widget.AppCompatImageView waterMarkImg;
    public final android.widget.TextView waterMarkText;
    public final android.view.View watermarkDivider;

    public CreatePostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local field ids; here only the presenter is
        // observed, under id 0.
        super(bindingComponent, root, 1);
        // Fills 39 slots, one per view found by id or tag. Each cast below depends on its index
        // matching the slot numbers listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.addSignBottomButton = (android.widget.ImageButton) bindings[36];
        this.addSignTopButton = (android.widget.ImageButton) bindings[35];
        this.titleText = (android.widget.TextView) bindings[4];
        // Each of the views in slots 0 to 6 has its tag cleared once it is captured; setRootTag
        // then gives the root a new tag.
        this.titleText.setTag(null);
        this.audiosRecycler = (android.widget.ListView) bindings[26];
        this.audiosContainer = (android.widget.LinearLayout) bindings[25];
        this.audiosContainerDivider = (android.view.View) bindings[27];
        this.bodyEdit = (android.widget.EditText) bindings[34];
        this.addSignButton = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.addSignButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[31];
        this.editLayout = (android.widget.LinearLayout) bindings[33];
        this.bodyPreview = (android.widget.TextView) bindings[14];
        this.gifsContainer = (android.widget.LinearLayout) bindings[22];
        this.gifsContainerDivider = (android.view.View) bindings[24];
        this.gifsRecycler = (android.support.v7.widget.RecyclerView) bindings[23];
        this.destinationTags = (ru.fendara.vk_publisher.custom.ImageTagView.ImageTagView) bindings[10];
        this.imagesContainer = (android.widget.LinearLayout) bindings[15];
        this.imagesDivider = (android.view.View) bindings[17];
        this.imagesRecycler = (android.support.v7.widget.RecyclerView) bindings[16];
        this.mainContainer = (android.widget.LinearLayout) bindings[8];
        this.switchHint = (android.widget.TextView) bindings[3];
        this.switchHint.setTag(null);
        this.okButton = (android.widget.Button) bindings[32];
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.scheduleRecycler = (android.support.v7.widget.RecyclerView) bindings[12];
        this.repostContainer = (android.widget.RelativeLayout) bindings[5];
        this.repostContainer.setTag(null);
        this.clearTextButton = (android.widget.ImageButton) bindings[38];
        this.removeLastParagraphButton = (android.widget.ImageButton) bindings[37];
        this.repostContainerLayout = (android.widget.LinearLayout) bindings[11];
        this.scrollView = (android.widget.ScrollView) bindings[9];
        this.scheduleSwitch = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.scheduleSwitch.setTag(null);
        this.adsSwitch = (android.support.v7.widget.SwitchCompat) bindings[13];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        this.titleLabel = (android.widget.TextView) bindings[1];
        this.titleLabel.setTag(null);
        this.videosRecycler = (android.widget.ListView) bindings[29];
        this.videosContainer = (android.widget.LinearLayout) bindings[28];
        this.videosContainerDivider = (android.view.View) bindings[30];
        this.waterMarkContainer = (android.widget.LinearLayout) bindings[18];
        this.waterMarkImg = (android.support.v7.widget.AppCompatImageView) bindings[20];
        this.waterMarkText = (android.widget.TextView) bindings[19];
        this.watermarkDivider = (android.view.View) bindings[21];
        // Attaches this binding to the root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing, so any pending 0x1 is replaced by 0x2, which still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of binding right away.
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
            // Variable id 2 is the only id this layout accepts. Any other id leaves the state as
            // it was and returns false.
            if (2 == variableId) {
                setPost((ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPost(ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter post) {
        // Registering under local id 0 sends later change notices from this presenter to
        // onChangePost, and replaces the registration held for the previous presenter.
        updateRegistration(0, post);
        this.post = post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 2 now holds a different value.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the presenter, as registered in setPost.
                return onChangePost((ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter Post, int fieldId) {
        // Field id 0 is what the data-binding library uses for a change of the whole object.
        // Changes to any other single field return false and cause no rebind.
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
            // Taking the bits and clearing them under the lock means a change that arrives during
            // this bind sets fresh bits, so it leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostClickListener waterMarkImageClickListener = null;
        WaterMarkClickListener addWaterMarkClickListener = null;
        boolean switchChecked = false;
        ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter post = this.post;
        int waterMarkVisibility;
        boolean switchHintEnabled;
        int addWaterMarkVisibility;
        CreatePostClickListener titleLabelClickListener;
        boolean switchMarkAsAdsChecked;

        // Mask 0x3 matches a new or changed presenter (0x1) or a full invalidation (0x2). When
        // neither is set, no presenter getter is called.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean waterMarkVisible;
            boolean addWaterMarkVisible;
            if (post != null) {
                // Each presenter getter is read exactly once per rebind, and each of the three
                // listeners is pointed at the same presenter.
                addWaterMarkVisible = post.isCopyOrCreate();
                PostClickListener postClickListener = (postListener == null) ? (postListener = new PostClickListener()) : postListener;
                // Because post is non-null here, setValue returns the listener itself rather than
                // null.
                waterMarkImageClickListener = postClickListener.setValue(post);
                WaterMarkClickListener waterMarkClickListener = (waterMarkListener == null) ? (waterMarkListener = new WaterMarkClickListener()) : waterMarkListener;
                addWaterMarkClickListener = waterMarkClickListener.setValue(post);
                waterMarkVisible = post.hasWatermark();
                switchHintEnabled = post.isDateExpired();
                CreatePostClickListener createPostClickListener = (clickListener == null) ? (clickListener = new CreatePostClickListener()) : clickListener;
                titleLabelClickListener = createPostClickListener.setValue(post);
                switchChecked = post.isPostponed();
            } else {
                // With no presenter, every listener is null, which removes the click handlers, and
                // every flag is false, which hides the views and unchecks the switch.
                titleLabelClickListener = null;
                switchHintEnabled = false;
                switchChecked = false;
                addWaterMarkVisible = false;
                waterMarkVisible = false;
            }

            // record which branch each condition took in the dirty flags
            if ((dirtyFlags & 0x3L) != 0) {
                if (addWaterMarkVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (waterMarkVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (switchHintEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (switchChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // Worked example: hasWatermark() true gives VISIBLE and false gives GONE. INVISIBLE is
            // never used, so a hidden view takes no space.
            waterMarkVisibility = ((waterMarkVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            addWaterMarkVisibility = ((addWaterMarkVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Copied before the hint logic below can clear switchChecked, so scheduleSwitch still
            // reflects isPostponed when the hint is hidden.
            switchMarkAsAdsChecked = switchChecked;
        } else {
            waterMarkVisibility = 0;
            addWaterMarkVisibility = 0;
            titleLabelClickListener = null;
            switchMarkAsAdsChecked = false;
            switchHintEnabled = false;
        }

        int switchHintVisibility;

        if ((dirtyFlags & 0x3L) != 0) {
            // the hint is shown only while both conditions hold
            if (!switchHintEnabled) {
                // Worked example: isPostponed() true and isDateExpired() false clears
                // switchChecked, so the hint is GONE while the switch stays checked. When both are
                // true, the hint is VISIBLE.
                switchChecked = false;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (switchChecked) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                switchHintVisibility = ((switchChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
            switchHintVisibility = 0;
        }

        // All seven views are updated together, and only when 0x1 or 0x2 was pending, so the
        // default values from the other branches are never applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // A click on titleText calls the presenter's onAddWaterMarkClick, and titleText is
            // visible only while isCopyOrCreate() is true.
            this.titleText.setOnClickListener(addWaterMarkClickListener);
            this.titleText.setVisibility(addWaterMarkVisibility);
            // A click on addSignButton calls the presenter's removeWatermark.
            this.addSignButton.setOnClickListener(waterMarkImageClickListener);
            this.switchHint.setVisibility(switchHintVisibility);
            // repostContainer's visibility follows hasWatermark().
            this.repostContainer.setVisibility(waterMarkVisibility);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scheduleSwitch, switchMarkAsAdsChecked);
            // A click on titleLabel calls the presenter's onAddPageClick.
            this.titleLabel.setOnClickListener(titleLabelClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PostClickListener implements android.view.View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter value;
        /**
         * Returns null for a null presenter, so the caller installs no listener. In the code above
         * it is only called with a non-null presenter, which onClick relies on.
         */
        public PostClickListener setValue(ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to the presenter.
            this.value.removeWatermark(arg0);
        }
    }
    public static class WaterMarkClickListener implements android.view.View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter value;
        /**
         * Same contract as PostClickListener.setValue: returns this for a non-null presenter and
         * null otherwise.
         */
        public WaterMarkClickListener setValue(ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to onAddWaterMarkClick.
            this.value.onAddWaterMarkClick(arg0);
        }
    }
    public static class CreatePostClickListener implements android.view.View.OnClickListener {
        private ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter value;
        /**
         * Returns this only for a non-null presenter, so a null value leaves titleLabel with no
         * listener.
         */
        public CreatePostClickListener setValue(ru.fendara.vk_publisher.view.posts.createpost.CreatePostPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onAddPageClick.
            this.value.onAddPageClick(arg0);
        }
    }
    public static CreatePostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A null tag or any other tag, such as one from a different layout, throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/activity_create_post_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CreatePostBinding(bindingComponent, view);
    }
}
