/*
 * Connects a groups list screen to a GroupsPresenter: the progress bar is shown only while the
 * presenter reports isEmpty(), and an included empty-groups layout has its own nested binding.
 * Changes arrive through setGroupsViewModel, or through onFieldChange for the two observed slots
 * (0 for the nested binding, 1 for the presenter). Each of these ORs a bit into dirtyFlags: 0x1
 * means the nested binding changed, 0x2 means the presenter was replaced or notified, and 0x4
 * means a full invalidate. executeBindings takes a snapshot of the bits and clears them under the
 * lock, updates the progress bar when 0x2 or 0x4 is set, and then always runs the nested binding.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;

public class ActivityMyGroupsBinding extends ViewDataBinding {

    /**
     * The table is sized to the 10 slots that mapBindings fills.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The LinearLayout in slot 1 contains an include of include_empty_groups, and its binding
        // goes into slot 3. The name, slot and layout arrays are parallel.
        sIncludes.setIncludes(1, new String[] {"include_empty_groups"},new int[] {3}, new int[] {R.layout.include_empty_groups});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupCoordLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.content_my_groups, 6);
        sViewsWithIds.put(R.id.recyclerGroup, 7);
        sViewsWithIds.put(R.id.fab, 8);
        sViewsWithIds.put(R.id.adView, 9);
    }

    private GroupsPresenter groupsViewModel;
    private long dirtyFlags = -1;
 public final AdView adView;
 public final ScrollView scrollView;
    public final FloatingActionButton fab;
    public final CoordinatorLayout groupCoordLayout;
    private final RelativeLayout contentMyGroups;
    private final LinearLayout linearLayout;
    private final ProgressBar progressBar;
    public final RecyclerView recyclerGroup;
    public final IncludeEmptyGroupsBinding includeEmptyGroups;
    public final Toolbar toolbar;


    public ActivityMyGroupsBinding(DataBindingComponent bindingComponent, View root) {
        // Two local fields: slot 0 observes the nested binding and slot 1 observes the presenter,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[9];
        // Slot 6 is the view with ID content_my_groups, so this cast requires that view to be a
        // ScrollView.
        this.scrollView = (ScrollView) bindings[6];
        this.fab = (FloatingActionButton) bindings[8];
        this.groupCoordLayout = (CoordinatorLayout) bindings[4];
        this.contentMyGroups = (RelativeLayout) bindings[0];
        // Slots 0 to 2 carry binding tags in the layout. Clearing them leaves these views with no
        // tag for other code to see.
        this.contentMyGroups.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.recyclerGroup = (RecyclerView) bindings[7];
        this.includeEmptyGroups = (IncludeEmptyGroupsBinding) bindings[3];
        // Links the nested binding to this one as its container.
        setContainedBinding(this.includeEmptyGroups);
        this.toolbar = (Toolbar) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the bit above both change bits and marks a full rebind. The 0x6 mask in
            // executeBindings includes it, so the progress bar is refreshed on the first pass.
            dirtyFlags = 0x4;
        }
        // The nested binding is invalidated as well; otherwise its views would keep their old
        // values after a full rebind.
        this.includeEmptyGroups.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included layout counts as pending work for this binding.
        if (includeEmptyGroups.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 2 is the only id accepted. Any other id returns false, so the caller
            // knows the value was not applied.
            case (2) :{
                setGroupsViewModel((GroupsPresenter) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        };
        return variableSet;
    }

    public void setGroupsViewModel(GroupsPresenter groupsViewModel) {
        // Moves observation slot 1 to the new presenter, so its change notifications reach
        // onFieldChange with localFieldId 1.
        updateRegistration(1, groupsViewModel);
        this.groupsViewModel = groupsViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        // Notifies listeners on this binding that property 2 has changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyGroups((IncludeEmptyGroupsBinding) object, fieldId);
            case 1 :
                return onChangeGroupsViewModel((GroupsPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyGroups(IncludeEmptyGroupsBinding EmptyGroups, int fieldId) {
        // Only fieldId 0 marks the binding dirty; notifications for any other property id are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupsViewModel(GroupsPresenter groupsViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int groupsViewModelIsEmptyViewProgressBarAndroidVisibility = 0;
        GroupsPresenter groupsViewModel = this.groupsViewModel;
        boolean groupsViewModelIsEmpty = false;
        // The mask 0x6 covers a presenter change (0x2) and a full invalidate (0x4). A change
        // reported only by the nested binding (0x1) skips the progress bar.
        if ((dirtyFlags & 0x6) != 0) {
            // With no presenter, groupsViewModelIsEmpty stays false, so the progress bar is
            // hidden.
            if (groupsViewModel != null) {
                groupsViewModelIsEmpty = groupsViewModel.isEmpty();
            }
            if((dirtyFlags & 0x6) != 0) {
                if(groupsViewModelIsEmpty) {
                        dirtyFlags |= 0x10;
                }
                else {
                        dirtyFlags |= 0x8;
                }
            }

            // For example, if isEmpty() returns true the value is VISIBLE; if it returns false the
            // value is GONE, which also removes the bar from the layout.
            groupsViewModelIsEmptyViewProgressBarAndroidVisibility = ((groupsViewModelIsEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6) != 0) {
            this.progressBar.setVisibility(groupsViewModelIsEmptyViewProgressBarAndroidVisibility);
        }
        // Runs on every pass, after this binding's own views, so the included layout's pending
        // changes are applied as well.
        executeBindingsOn(this.includeEmptyGroups);
    }
    public static ActivityMyGroupsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, before the constructor casts
        // the slots.
        if (!"layout/activity_my_groups_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyGroupsBinding(bindingComponent, view);
    }
}
