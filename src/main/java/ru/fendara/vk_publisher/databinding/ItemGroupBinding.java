/*
 * Binds a GroupPresenter to a group card with a cover image, a name, a planned-posts count, an
 * item-count line, a button drawable and an action area. setGroup stores the presenter and
 * subscribes to it. executeBindings later reads the avatar URL, title, counts and admin and saved
 * flags and pushes them to the views. An item count above 0 shows the item-count line, and any
 * other count hides it; the action area is shown only when the group is both admin and saved.
 * Three reusable listener objects forward taps on the cross view, the card and the action area to
 * three different presenter methods.
 */
package ru.fendara.vk_publisher.databinding;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cdflynn.android.library.crossview.CrossView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.groups.GroupPresenter;

public class ItemGroupBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The view with id countofplannedposts has no binding tag, so mapBindings finds it by id and
     * stores it at index 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countofplannedposts, 7);
    }

    private GroupPresenter group;

    private CrossClickListener removeListener;

    public final CardView cardView;

    public final CrossView crossView;

    public final AppCompatImageView avatarView;

    private final TextView countView;

    private GroupCardClickListener cardListener;

    public final TextView nameView;

    public final AppCompatImageView coverView;

    public final TextView plannedPostsView;

    /**
     * Bit 0x1 means the presenter changed and 0x2 means a full refresh was requested. Bits 0x4 to
     * 0x80 are set only on the local copy in executeBindings, to record which conditional branches
     * apply.
     */
    private long dirtyFlags = -1;

    private final RelativeLayout actionLayout;

    private RemoveClickListener joinListener;

    public ItemGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one observed slot, the presenter, which setGroup registers at slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.crossView = (CrossView) bindings[6];
        this.crossView.setTag(null);
        // This view was found by id rather than by tag, so it has no binding tag to clear, and
        // executeBindings never writes to it.
        this.avatarView = (AppCompatImageView) bindings[7];
        this.coverView = (AppCompatImageView) bindings[1];
        this.coverView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.plannedPostsView = (TextView) bindings[3];
        this.plannedPostsView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[4];
        this.actionLayout.setTag(null);
        this.countView = (TextView) bindings[5];
        this.countView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2, which passes the 0x3 mask and forces a full rebind.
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
            setGroup((GroupPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(GroupPresenter Group) {
        // Observation moves to the new presenter before it is stored; notifyPropertyChanged then
        // informs observers of the binding, and requestRebind schedules the pass.
        updateRegistration(0, Group);
        this.group = Group;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((GroupPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGroup(GroupPresenter Group, int fieldId) {
        // Only whole-object notifications (field id 0) dirty the binding; notifications for a
        // single property do not.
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
            // The snapshot is taken and cleared under the lock, so bits set during the pass
            // trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GroupPresenter group = this.group;
        int plannedPostsVisibility;
        boolean isAdmin;
        java.lang.String groupAvatar;
        Drawable buttonDrawable;
        java.lang.String groupTitle;
        java.lang.String itemCountText;
        RemoveClickListener joinPostsListenerStub;
        GroupCardClickListener cardListenerStub;
        CrossClickListener removeListenerStub;
        java.lang.String plannedPostsCountText;

        if ((dirtyFlags & 0x3L) != 0) {
            int plannedPostsCount;
            int itemCount;
            if (group != null) {
                // read group.buttonDrawable
                buttonDrawable = group.getButtonDrawable();
                // read group.avatarUrl
                groupAvatar = group.getAvatarUrl();
                // read group.itemCount
                itemCount = group.getItemCount();
                // read group.title
                groupTitle = group.getTitle();
                if (cardListener == null) {
                    cardListener = new GroupCardClickListener();
                }
                // Each listener object is created once and repointed at the current presenter.
                cardListenerStub = cardListener.setGroupPresenter(group);
                // read group.plannedPostsCount
                plannedPostsCount = group.getPlannedPostsCount();
                if (joinListener == null) {
                    joinListener = new RemoveClickListener();
                }
                joinPostsListenerStub = joinListener.setGroupPresenter(group);
                if (removeListener == null) {
                    removeListener = new CrossClickListener();
                }
                removeListenerStub = removeListener.setGroupPresenter(group);
                // read group.isAdmin()
                isAdmin = group.isAdmin();
            } else {
                // With no presenter, the counts are 0 and isAdmin is false, so below both the
                // item-count line and the action area end up hidden.
                isAdmin = false;
                buttonDrawable = null;
                groupAvatar = null;
                groupTitle = null;
                cardListenerStub = null;
                joinPostsListenerStub = null;
                removeListenerStub = null;
                plannedPostsCount = 0;
                itemCount = 0;
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Only the admin case sets 0x80, and only 0x80 leads to isSaved being read below.
                if(isAdmin) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read itemCount > 0
            boolean hasItems = itemCount > 0;
            // A null presenter gives a count of 0 and the text "0"; for example, 12 planned posts
            // shows "12".
            plannedPostsCountText = String.valueOf(plannedPostsCount);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasItems) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The presenter does the formatting; for example, an itemCount of 5 is passed to
            // getItemCountText. A count of 0 still produces text, but the view is hidden.
            itemCountText = group != null ? group.getItemCountText(itemCount) : null;
            plannedPostsVisibility = hasItems ? View.VISIBLE : View.GONE;
        } else {
            plannedPostsVisibility = 0;
            itemCountText = null;
            cardListenerStub = null;
            plannedPostsCountText = null;
            groupAvatar = null;
            buttonDrawable = null;
            groupTitle = null;
            joinPostsListenerStub = null;
            isAdmin = false;
            removeListenerStub = null;
        }

        boolean isSaved;
        // isSaved is queried only for admin groups; for non-admins it stays false.
        if ((dirtyFlags & 0x80L) != 0 && group != null) {
            // read group.isSaved()
            isSaved = group.isSaved();
        } else {
            isSaved = false;
        }
        int actionVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            // isAdmin() ? isSaved() : false
            if (!isAdmin) {
                isSaved = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isSaved) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            actionVisibility = isSaved ? View.VISIBLE : View.GONE;
        } else {
            actionVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // The cross view gets the presenter's drawable as its background and the
                // GroupCardClickListener stub, which calls onFeedButtonClick.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.crossView, buttonDrawable);
                this.crossView.setOnClickListener(cardListenerStub);
                // Loads the avatar URL into the cover image through the app helper; a null
                // presenter passes null.
                AppUtils.loadAvatar(this.coverView, groupAvatar);
                // A tap on the card goes through CrossClickListener, which calls openPosts.
                this.cardView.setOnClickListener(removeListenerStub);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.plannedPostsView, itemCountText);
                this.plannedPostsView.setVisibility(plannedPostsVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, groupTitle);
                // A tap on the action area goes through RemoveClickListener, which calls
                // openCalendar.
                this.actionLayout.setOnClickListener(joinPostsListenerStub);
                this.actionLayout.setVisibility(actionVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, plannedPostsCountText);
        }
    }
    // Listener Stub Implementations

    public static class CrossClickListener implements android.view.View.OnClickListener{

        private GroupPresenter groupPresenter;



        public CrossClickListener setGroupPresenter(GroupPresenter groupPresenter) {

            this.groupPresenter = groupPresenter;

            // For a null presenter this returns null, so the view's listener is cleared instead of
            // set.
            return (groupPresenter == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Bound to the card view.
            this.groupPresenter.openPosts(arg0);

        }

    }

    public static class GroupCardClickListener implements android.view.View.OnClickListener{

        private GroupPresenter groupPresenter;



        public GroupCardClickListener setGroupPresenter(GroupPresenter groupPresenter) {

            this.groupPresenter = groupPresenter;

            return (groupPresenter == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Bound to the cross view.
            this.groupPresenter.onFeedButtonClick(arg0);

        }

    }

    public static class RemoveClickListener implements android.view.View.OnClickListener{

        private GroupPresenter groupPresenter;



        public RemoveClickListener setGroupPresenter(GroupPresenter groupPresenter) {

            this.groupPresenter = groupPresenter;

            return (groupPresenter == null) ? null : this;

        }



        @Override

        public void onClick(android.view.View arg0) {

            // Bound to the action area, which is visible only for groups that are both admin and
            // saved.
            this.groupPresenter.openCalendar(arg0);

        }

    }


    public static ItemGroupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag differs from the one this layout places on its root.
        if (!"layout/item_group_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ItemGroupBinding(bindingComponent, view);
    }

}
