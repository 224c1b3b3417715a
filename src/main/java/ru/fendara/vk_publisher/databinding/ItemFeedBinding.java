/*
 * Binds a FeedItemPresenter to a feed card layout with a title, a warning or group-count line, and
 * three click targets. setFeed (or setVariable) stores the presenter, subscribes to its change
 * notifications and marks the binding dirty. A later executeBindings pass takes a snapshot of the
 * dirty bits, reads the presenter and pushes text and listeners to the four views. The page count
 * chooses the branch: with pages, the card opens the feed's posts and shows a count text; without
 * pages, it opens editing and shows a warning string. The image gets the sources-menu listener in
 * both cases.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.feed.FeedItemPresenter;

public class ItemFeedBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no included layouts and no views found only by id, so mapBindings locates all four
     * views through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;

    private FeedItemPresenter feed;

    private final TextView warningText;

    public final TextView title;

    private FeedAddClickListener feedCardListener;

    private FeedSourcesClickListener feedSourcesListener;

    private final AppCompatImageView imageView;

    private FeedCardClickListener feedAddListener;

    /**
     * Bit 0x1 means the presenter changed and 0x2 means a full refresh was requested;
     * executeBindings treats either bit (mask 0x3) as a reason to rebind every view. Bits 0x4 to
     * 0x20 are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public ItemFeedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count of 1 matches the single observed object, which setFeed registers at slot
        // 0.
        super(bindingComponent, root, 1);
        // Collects the four tagged views into an array indexed by binding position; each view's
        // tag is then cleared so the layout tags don't stay on the views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.warningText = (TextView) bindings[2];
        this.warningText.setTag(null);
        this.imageView = (AppCompatImageView) bindings[3];
        this.imageView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views are bound once even before a presenter is
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which replaces a pending 0x1 bit; 0x2 alone still passes
            // the 0x3 mask, so the next pass rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter or change callback until executeBindings takes its snapshot
        // and clears the bits.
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
        // Variable id 2 is the only id this binding accepts; any other id returns false so the
        // caller knows nothing was set.
        if (2 == variableId) {
            setFeed((FeedItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeed(FeedItemPresenter Feed) {
        // Moves change observation to the new presenter in slot 0 before storing it, so
        // notifications from the old presenter no longer dirty this binding.
        updateRegistration(0, Feed);
        this.feed = Feed;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of the binding itself that variable 2 changed, and then schedules the
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFeed((FeedItemPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFeed(FeedItemPresenter Feed, int fieldId) {
        // Only field id 0, the whole-object change signal, marks the binding dirty; notifications
        // for a single property return false and cause no rebind.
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
            // The snapshot and reset happen under the lock, so a change that arrives while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedAddClickListener editFeedListener = null;
        java.lang.Integer pageCount = null;
        java.lang.String groupName = null;
        FeedSourcesClickListener sourcesListener = null;
        FeedItemPresenter Feed = this.feed;
        boolean hasSources;
        int pageCountValue;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Feed != null) {
                // read Feed.pageCount
                pageCount = Feed.getPageCount();
                // read Feed.feedName
                groupName = Feed.getFeedName();
                // read Feed::showFeedMenu
                if (feedSourcesListener == null) {
                    feedSourcesListener = new FeedSourcesClickListener();
                }
                // A single listener instance is reused across passes and repointed at the current
                // presenter.
                sourcesListener = feedSourcesListener.setFeedPresenter(Feed);
            }
            // A null page count, or a null presenter, unboxes to 0 and takes the no-sources
            // branch.
            pageCountValue = safeUnbox(pageCount);
            hasSources = pageCountValue > 0;
            if((dirtyFlags & 0x3L) != 0) {
                // Example: a page count of 3 sets 0x8 and 0x20, so the posts listener and
                // getGroupsCountText(3) are computed below. A page count of 0 sets 0x4 and 0x10,
                // which selects the edit listener and the warning string.
                if(hasSources) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
        } else {
            hasSources = false;
            pageCountValue = 0;
        }

        // Computed only on the no-sources branch; with a null presenter, editFeedListener stays
        // null and the click listener is cleared.
        if ((dirtyFlags & 0x4L) != 0 && Feed != null) {
            // read Feed::openEditFeed
            if (feedCardListener == null) {
                feedCardListener = new FeedAddClickListener();
            }
            editFeedListener = feedCardListener.setFeedPresenter(Feed);
        }
        java.lang.String groupsCountText = null;
        if ((dirtyFlags & 0x20L) != 0 && Feed != null) {
            groupsCountText = Feed.getGroupsCountText(pageCountValue);
        }
        FeedCardClickListener feedPostsListener = null;
        if ((dirtyFlags & 0x8L) != 0 && Feed != null) {
            // read Feed::openFeedPosts
            if (feedAddListener == null) {
                feedAddListener = new FeedCardClickListener();
            }
            feedPostsListener = feedAddListener.setFeedPresenter(Feed);
        }
        android.view.View.OnClickListener clickListener = null;
        java.lang.String warningTextValue = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // The root and the warning line share this listener, so a tap anywhere on the card
            // goes to posts or to editing, depending on hasSources.
            clickListener = hasSources ? feedPostsListener : editFeedListener;
            // The warning string resource is resolved through the warning view's own resources.
            warningTextValue = hasSources ? groupsCountText : warningText.getResources().getString(R.string.feed_warning_you_should_add_sources);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // This block is skipped when neither 0x1 nor 0x2 was pending, which leaves the
                // views unchanged.
                this.rootLayout.setOnClickListener(clickListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.title, groupName);
                this.warningText.setOnClickListener(clickListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.warningText, warningTextValue);
                this.imageView.setOnClickListener(sourcesListener);
        }
    }
    // Listener Stub Implementations

    public static class FeedAddClickListener implements android.view.View.OnClickListener{

        private FeedItemPresenter feedPresenter;



        public FeedAddClickListener setFeedPresenter(FeedItemPresenter feedPresenter) {

            this.feedPresenter = feedPresenter;

            // For a null presenter this returns null, so the binding clears the view's listener
            // instead of installing this one.
            return (feedPresenter == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Installed on views only through setFeedPresenter, which returns null when the
            // presenter is null.
            this.feedPresenter.openEditFeed(arg0);

        }

    }

    public static class FeedSourcesClickListener implements android.view.View.OnClickListener{

        private FeedItemPresenter feedPresenter;



        public FeedSourcesClickListener setFeedPresenter(FeedItemPresenter feedPresenter) {

            this.feedPresenter = feedPresenter;

            return (feedPresenter == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Bound to the image view, whatever the page count.
            this.feedPresenter.showFeedMenu(arg0);

        }

    }

    public static class FeedCardClickListener implements android.view.View.OnClickListener{

        private FeedItemPresenter feedPresenter;



        public FeedCardClickListener setFeedPresenter(FeedItemPresenter feedPresenter) {

            this.feedPresenter = feedPresenter;

            return (feedPresenter == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Bound to the root and the warning text when the page count is above 0.
            this.feedPresenter.openFeedPosts(arg0);

        }

    }


    public static ItemFeedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views inflated from this layout carry this tag on their root; any other view throws, so
        // a binding is never built over a different layout.
        if (!"layout/item_feed_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ItemFeedBinding(bindingComponent, view);
    }

}
