/*
 * Binds one group card in the copy-post list to an observable group presenter. It shows the
 * avatar, the title, and a badge with the pages text for the item count, and its click handler
 * calls the presenter's onAddClick. The badge is visible only when the group id is not -1 and the
 * item count is above zero. All four views are located by binding tag. Bit 0x1 marks a group
 * change and 0x2 a full invalidation.
 */
package ru.fendara.vk_publisher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.groups.GroupPresenter;

public class ItemCopyPostGroupBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every bound view is found by tag in slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.AppCompatImageView imageView;
    public final android.support.v7.widget.CardView cardView;

    public final TextView badgeText;
    public final TextView descriptionText;


    private GroupPresenter group;

    /**
     * Created on the first pass with a non-null group, then re-pointed on later passes.
     */
    private GroupClickListener groupClickListener;


    public ItemCopyPostGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field: registration slot 0, used for the group.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageView = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.badgeText = (TextView) bindings[3];
        this.badgeText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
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
        // Only variable id 2 is accepted; other ids return false and store nothing.
        if (2 == variableId) {

            setGroup((GroupPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroup(GroupPresenter Group) {
        // Moves observation slot 0 to the new presenter, so its changes arrive as localFieldId 0.
        updateRegistration(0, Group);
        this.group = Group;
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
                return onChangeGroup((ru.fendara.vk_publisher.view.groups.GroupPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(GroupPresenter Group, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other property ids return false.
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
        java.lang.String GroupgetAvatarUrl = null;
        int GroupgetItemCount = 0;
        java.lang.String Groupname = null;
        java.lang.String Grouptitle = null;
        GroupClickListener groupOnAddClickAndroidxDatabindingXGroup = null;

        ru.fendara.vk_publisher.view.groups.GroupPresenter group = this.group;
        boolean groupIdNotMinusOne;
        // Runs on a group change or a full invalidation. A null group reads as id 0, not -1, so it
        // takes the valid-id branch, but its item count stays 0 and the badge stays GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            int GroupgetId;
                if (group != null) {
                    // read Group.avatarUrl
                    GroupgetAvatarUrl = group.getAvatarUrl();
                    // read Group.itemCount
                    GroupgetItemCount = group.getItemCount();
                    // read Group.title
                    Grouptitle = group.getTitle();
                    // read Group.id
                    GroupgetId = group.getId();
                    // read Group.onAddClick
                    if(this.groupClickListener == null) {
                        this.groupClickListener = new GroupClickListener();
                    }
                    groupOnAddClickAndroidxDatabindingXGroup = this.groupClickListener.setGroup(group);
                }
                else {
                    GroupgetId = 0;
                }

            // getPagesText receives the count read above; with a null group the badge text stays
            // null.
            if (group != null) {
                // read Group.getPagesText(Group.itemCount)
                Groupname = group.getPagesText(GroupgetItemCount);
            }

                // read Group.id != -1
                groupIdNotMinusOne = GroupgetId != -1;
            if((dirtyFlags & 0x3L) != 0) {
                if(groupIdNotMinusOne) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        else {
            groupIdNotMinusOne = false;
        }
        boolean groupItemCountGtZero;
        // Bit 0x20 was set just above only when the id is not -1, so the count test is skipped for
        // id -1. Example: id 5 with 3 items sets 0x20, the test is true, and the badge is VISIBLE.
        // Id -1 with 3 items sets 0x10 instead, and the badge is GONE.
        if ((dirtyFlags & 0x20L) != 0) {
                // read Group.itemCount > 0
                groupItemCountGtZero = GroupgetItemCount > 0;
        }
        else {
            groupItemCountGtZero = false;
        }
        int groupItemCountGtZeroVISIBLEGONE;
        if ((dirtyFlags & 0x3L) != 0) {
            // An id of -1 forces the result false whatever the count, completing the id != -1 &&
            // count > 0 rule.
            if (!groupIdNotMinusOne) {
                groupItemCountGtZero = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(groupItemCountGtZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read Group.id != -1 && Group.itemCount > 0 ? VISIBLE : GONE
                groupItemCountGtZeroVISIBLEGONE = ((groupItemCountGtZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            // This value is never applied, because the view updates below check the same 0x3 mask.
            groupItemCountGtZeroVISIBLEGONE = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Avatar, click handler, badge text, badge visibility and title are all rewritten
            // together on each pass that reaches here.
            AppUtils.loadAvatar(this.imageView, GroupgetAvatarUrl);
            this.cardView.setOnClickListener(groupOnAddClickAndroidxDatabindingXGroup);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, Groupname);
            this.badgeText.setVisibility(groupItemCountGtZeroVISIBLEGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, Grouptitle);
        }
    }

    public static ItemCopyPostGroupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries this layout's tag.
        if (!"layout/item_copy_post_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCopyPostGroupBinding(bindingComponent, view);
    }

    /**
     * Forwards card taps to onAddClick on the last group given. setGroup returns null for a null
     * group, so passing its result to setOnClickListener removes the handler.
     */
    public static class GroupClickListener implements android.view.View.OnClickListener{
        private GroupPresenter group;

        public GroupClickListener setGroup(GroupPresenter group) {
            this.group = group;
            return (group == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Expects a non-null group; the binding attaches this listener only after setGroup
            // with a non-null value.
            this.group.onAddClick(arg0);
        }
    }
}
