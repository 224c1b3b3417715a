/*
 * Connects a schedule screen to a ScheduleListPresenter through two observed slots: slot 1 holds
 * the presenter and slot 0 holds its ObservableBoolean useSchedule. useSchedule sets whether the
 * submit button and the first checkbox are enabled, and whether the second checkbox is checked.
 * The presenter supplies the first checkbox's checked state and label, both checkbox click
 * listeners, and the submit action, which goes through a reused ScheduleClickListener. Dirty bits:
 * 0x1 means useSchedule changed, 0x2 means the presenter was replaced or notified, and 0x4 means a
 * full invalidate. executeBindings re-reads the presenter values only when 0x2 or 0x4 is set, but
 * reads useSchedule on every pass.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.schedule.ScheduleListPresenter;

public class ActivityScheduleBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root and slots 1 to 3 are the bound views, found by binding tags, so the
     * mapped IDs start at 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scrollViewVkPost, 5);
        sViewsWithIds.put(R.id.linear_layout, 6);
        sViewsWithIds.put(R.id.recyclerViewSchedule, 7);
    }

    /**
     * Created once, on the first pass that has a presenter, and then pointed at the current
     * presenter on each such pass.
     */
    private ScheduleClickListener clickListener;

    private ScheduleListPresenter scheduleViewModel;
    private long dirtyFlags = -1;
 public final Button submitButton;
 public final CheckBox checkBoxFirst;
 public final CheckBox checkBoxSecond;
 public final LinearLayout linearLayout;
 public final LinearLayout rootLayout;
 public final RecyclerView recyclerViewSchedule;
 public final ScrollView scrollViewVkPost;
 public final Toolbar toolbar;


    public ActivityScheduleBinding(DataBindingComponent bindingComponent, View root) {
        // Two local fields: slot 0 for useSchedule and slot 1 for the presenter, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[2];
        // The bound views carry binding tags in the layout; clearing them leaves these views with
        // no tag.
        this.submitButton.setTag(null);
        this.checkBoxFirst = (CheckBox) bindings[3];
        this.checkBoxFirst.setTag(null);
        this.checkBoxSecond = (CheckBox) bindings[1];
        this.checkBoxSecond.setTag(null);
        this.linearLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerViewSchedule = (RecyclerView) bindings[7];
        this.scrollViewVkPost = (ScrollView) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies outside both change bits but inside the 0x7 and 0x6 masks, so the first
            // pass refreshes every bound property.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 2 is accepted; any other id returns false.
            case (2) :{
                setScheduleViewModel((ScheduleListPresenter) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        };
        return variableSet;
    }

    public void setScheduleViewModel(ScheduleListPresenter scheduleViewModel) {
        // Moves observation slot 1 to the new presenter, so its notifications arrive with
        // localFieldId 1.
        updateRegistration(1, scheduleViewModel);
        this.scheduleViewModel = scheduleViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered inside executeBindings with the current presenter's
                // useSchedule field.
                return onChangeViewModelObservable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeScheduleViewModel((ScheduleListPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservable(ObservableBoolean ViewModelObservable, int fieldId) {
        // fieldId 0 is the only id handled; it sets bit 0x1 so the next pass refreshes the three
        // useSchedule-driven properties.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduleViewModel(ScheduleListPresenter scheduleViewModel, int fieldId) {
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
        boolean scheduleViewModelIsRandomLinkEnable = false;
        boolean viewModelObservableB = false;
        ScheduleClickListener clickListenerSetViewModelScheduleScheduleListPresenter = null;
        OnClickListener scheduleViewModelOnRandomLinkCheckedAndroidViewViewOnClickListener = null;
        ScheduleListPresenter scheduleViewModel = this.scheduleViewModel;
        String scheduleViewModelRandomDeviationLink = null;
        ObservableBoolean viewModelObservable = null;
        OnClickListener scheduleViewModelOnScheduleCheckedAndroidViewViewOnClickListener = null;
        // 0x1: useSchedule changed, 0x2: view model replaced
        if ((dirtyFlags & 0x7) != 0) {
                // A useSchedule toggle alone (bit 0x1) skips this block, so the listeners and the
                // label are fetched only when the presenter changes or on a full rebind.
                if((dirtyFlags & 0x6) != 0) {
                        if(scheduleViewModel != null) {
                                scheduleViewModelOnRandomLinkCheckedAndroidViewViewOnClickListener = scheduleViewModel.getRandomToggleListener();
                                scheduleViewModelIsRandomLinkEnable = scheduleViewModel.isRandomEnabled();
                                scheduleViewModelRandomDeviationLink = scheduleViewModel.getRandomDeviationLabel();
                                // Created lazily, so screens that never receive a presenter never
                                // create a listener.
                                if(clickListener == null) {
                                clickListener = new ScheduleClickListener();
                                }
                                // setViewModel returns the listener itself for a non-null
                                // presenter. Because this runs only when the presenter is not
                                // null, the submit button gets this listener.
                                clickListenerSetViewModelScheduleScheduleListPresenter = clickListener.setViewModel(scheduleViewModel);
                                scheduleViewModelOnScheduleCheckedAndroidViewViewOnClickListener = scheduleViewModel.getScheduleToggleListener();
                        }
                }
                // useSchedule is read again on every pass in the 0x7 mask, so a replaced
                // presenter's field is picked up together with its other values.
                if(scheduleViewModel != null) {
                        // read scheduleViewModel.useSchedule
                        viewModelObservable = scheduleViewModel.useSchedule;
                }
                // Re-registering slot 0 moves the observation to the current presenter's
                // useSchedule, so its later changes set bit 0x1.
                updateRegistration(0, viewModelObservable);

                if (viewModelObservable != null) {
                        // With no presenter or no field, the value stays false: both views are
                        // disabled and the second checkbox is unchecked.
                        viewModelObservableB = viewModelObservable.get();
                }
        }

        if ((dirtyFlags & 0x7) != 0) {
            // For example, if useSchedule is true, submit and the first checkbox become enabled
            // and the second checkbox becomes checked; if it is false, all three are reversed.
            this.submitButton.setEnabled(viewModelObservableB);
            this.checkBoxFirst.setEnabled(viewModelObservableB);
            CompoundButtonBindingAdapter.setChecked(this.checkBoxSecond, viewModelObservableB);
        }
        // These values are set only when they were recomputed above. A 0x1-only pass leaves the
        // listeners and the label as they are.
        if ((dirtyFlags & 0x6) != 0) {
            this.submitButton.setOnClickListener(clickListenerSetViewModelScheduleScheduleListPresenter);
            // The first checkbox is checked by the presenter's random flag, while its enabled
            // state comes from useSchedule above.
            CompoundButtonBindingAdapter.setChecked(this.checkBoxFirst, scheduleViewModelIsRandomLinkEnable);
            TextViewBindingAdapter.setText(this.checkBoxFirst, scheduleViewModelRandomDeviationLink);
            this.checkBoxFirst.setOnClickListener(scheduleViewModelOnRandomLinkCheckedAndroidViewViewOnClickListener);
            this.checkBoxSecond.setOnClickListener(scheduleViewModelOnScheduleCheckedAndroidViewViewOnClickListener);
        }
    }
    public static ActivityScheduleBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_schedule_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityScheduleBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks on the submit button to the presenter it currently holds.
     */
    public static class ScheduleClickListener implements OnClickListener{
        private ScheduleListPresenter viewModel;

        public ScheduleClickListener setViewModel(ScheduleListPresenter value) {
            this.viewModel = value;
            // Returns null for a null presenter, so a caller that attaches the result leaves no
            // click handler on the view.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Dispatches to the stored presenter. The binding attaches this listener only after
            // setViewModel has given it a non-null presenter.
            this.viewModel.onAddScheduleClick(arg0);
        }
    }
}
