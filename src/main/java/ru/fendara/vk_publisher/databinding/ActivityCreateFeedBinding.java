/*
 * Connects the create-feed screen's views to two observable presenters. The groups presenter's
 * loading flag shows or hides the progress bar. The feed presenter supplies the name in the edit
 * text and the help icon's click handler. Setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values to the views. bind() must receive the layout root carrying the expected
 * tag, or it throws.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.feed.CreateFeedPresenter;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;

public class ActivityCreateFeedBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slots 0 to 3 are absent here,
     * and they are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.input_layout_name, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.floating_search_view, 8);
        sViewsWithIds.put(R.id.warningMsg, 9);
        sViewsWithIds.put(R.id.tVEmptySearchResult, 10);
        sViewsWithIds.put(R.id.group_recycle, 11);
    }

    /**
     * Bit 0x1 marks the groups presenter as changed, 0x2 the feed presenter, and 0x4 a full
     * invalidation. The field holds -1 until the constructor's invalidateAll replaces it with 0x4.
     * Every read and write shown happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public final EditText editText;
    public final FloatingSearchView floatingSearchView;
    private GroupsPresenter group;
    private CreateFeedPresenter feedItem;
    /**
     * Created on the first executeBindings that sees a non-null feed presenter, then only
     * re-pointed through setItem, so one instance is reused across rebinds.
     */
    private CreateFeedClickListener clickListener;

    public final android.support.v7.widget.RecyclerView recyclerView;

    private final ProgressBar progressBar;
    public final TextView warningMsg;
    public final TextView emptySearchResult;
    public final TextView titleText;
    public final TextView subtitleText;
    public final android.support.design.widget.TextInputLayout inputLayoutName;
    public final ImageView imageView;
    public final Toolbar toolbar;
    public final LinearLayout root;

    public ActivityCreateFeedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields, matching registration slots 0 (group) and
        // 1 (feedItem) used by the setters.
        super(bindingComponent, root, 2);
        // 12 is the length of the bindings array, indices 0 to 11; the recycler sits at the
        // highest index, 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.editText = (EditText) bindings[1];
        this.editText.setTag(null);
        this.floatingSearchView = (FloatingSearchView) bindings[8];
        this.recyclerView = (RecyclerView) bindings[11];

        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.inputLayoutName = (android.support.design.widget.TextInputLayout) bindings[6];

        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.emptySearchResult = (TextView) bindings[10];

        this.titleText = (TextView) bindings[5];
        this.subtitleText = (TextView) bindings[7];
        this.toolbar = (Toolbar) bindings[4];
        this.warningMsg = (TextView) bindings[9];

        setRootTag(root);
        // Forces the first executeBindings to push both presenters' values before either is set,
        // so the views start from the null-presenter defaults: null text, no click handler and a
        // GONE progress bar.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x4 lies inside both masks, 0x5 and 0x6, that executeBindings tests, so one
                // invalidation refreshes the progress bar as well as the edit text and help icon.
                mDirtyFlags = 0x4L;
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
        // Only ids 1 and 2 are accepted; any other id stores nothing and returns false.
        if (1 == variableId) {

            setGroup((ru.fendara.vk_publisher.view.groups.GroupsPresenter) variable);
        }
        else if (2 == variableId) {

            setFeedItem((ru.fendara.vk_publisher.view.feed.CreateFeedPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroup(GroupsPresenter Group) {
        // Moves observation slot 0 to the new presenter, so its later property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Group);
        this.group = Group;
        synchronized(this) {
            // Sets only the group bit, so the next pass skips the edit text and help icon unless
            // 0x2 or 0x4 is also set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setFeedItem(CreateFeedPresenter FeedItem) {
        updateRegistration(1, FeedItem);
        this.feedItem = FeedItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((ru.fendara.vk_publisher.view.groups.GroupsPresenter) object, fieldId);
            case 1 :
                return onChangeFeedItem((ru.fendara.vk_publisher.view.feed.CreateFeedPresenter) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; any other property id returns false, leaves the flags
     * untouched and refreshes nothing.
     */
    private boolean onChangeGroup(GroupsPresenter Group, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedItem(CreateFeedPresenter FeedItem, int fieldId) {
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
            // Reading and clearing under one lock means a change arriving while views are being
            // written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.fendara.vk_publisher.view.groups.GroupsPresenter Group = group;
        java.lang.String feedItemFeedName = null;
        int Groupisloading = 0;
        boolean Groupisloading1 = false;
        ru.fendara.vk_publisher.view.feed.CreateFeedPresenter feedItem = this.feedItem;
        CreateFeedClickListener feedItemOnHelpClickAndroidxDatabindingX = null;

        // Group or full-invalidation bit. Example: setGroup with a presenter whose isLoading() is
        // true gives dirtyFlags 0x1, and 0x1 & 0x5 is non-zero, so the bar becomes VISIBLE. A null
        // presenter leaves the flag false and the bar GONE.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Group != null) {
                    // read Group.loading
                    Groupisloading1 = Group.isLoading();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(Groupisloading1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Group.loading ? VISIBLE : GONE
                Groupisloading = ((Groupisloading1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Feed or full-invalidation bit. With a null presenter the text and listener both stay
        // null, which removes the help icon's click handler.
        if ((dirtyFlags & 0x6L) != 0) {





                if (feedItem != null) {
                    // read feedItem.feedName
                    feedItemFeedName = feedItem.getFeedName();
                    // read feedItem.onHelpClick
                    if(this.clickListener == null) {
                        this.clickListener = new CreateFeedClickListener();
                    }
                    // The presenter here is non-null, so setItem returns the shared listener
                    // itself, now pointing at this presenter.
                    feedItemOnHelpClickAndroidxDatabindingX = this.clickListener.setItem(feedItem);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, feedItemFeedName);
            this.imageView.setOnClickListener(feedItemOnHelpClickAndroidxDatabindingX);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.progressBar.setVisibility(Groupisloading);

        }
    }

    public static ActivityCreateFeedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        // Any other tag, including none, raises a RuntimeException that names the tag found.
        if (!"layout/activity_create_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateFeedBinding(bindingComponent, view);
    }

    /**
     * Forwards help-icon clicks to onHelpClick on the presenter it was last given.
     */
    public static class CreateFeedClickListener implements android.view.View.OnClickListener{
        private CreateFeedPresenter item;

        public CreateFeedClickListener setItem(CreateFeedPresenter item) {
            this.item = item;
            // A null result for a null item can go straight to setOnClickListener to remove the
            // handler.
            return (item == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Expects a non-null item; the binding attaches this listener only after setItem with
            // a non-null presenter.
            this.item.onHelpClick(arg0);
        }
    }
}
