/*
 * Binds the times-picker screen to a TimesPickerPresenter by wiring its three buttons: save goes
 * to onSaveClick, cancel to onCancelClick, and add-time to onAddTimeClick. The times list and
 * scroll views are only exposed as fields; no data flows into them here. setSchedule, or a change
 * from the observed presenter, sets dirty bit 0x1, and invalidateAll sets 0x2. Either bit makes
 * executeBindings reattach all three listeners, or detach them when no presenter is set.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.schedule.TimesPickerPresenter;

public class FragmentTimesPickerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll view, its content layout and the times RecyclerView are found by id in slots
        // 4 to 6 and get no bound data.
        sViewsWithIds.put(R.id.scrollViewVkPost, 4);
        sViewsWithIds.put(R.id.linear_layout, 5);
        sViewsWithIds.put(R.id.recyclerViewTimes, 6);
    }
    // views
    public final android.widget.Button saveButton;
    public final android.widget.LinearLayout scrollContent;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.Button addTimeButton;
    private final android.widget.Button cancelButton;
    public final android.widget.ScrollView scrollView;
    public final android.support.v7.widget.RecyclerView timesRecycler;
    // variables
    private TimesPickerPresenter schedule;
    /**
     * Each listener adapter is created on the first pass that has a presenter and is reused
     * afterwards. Which one serves which button is set in executeBindings.
     */
    private FirstClickListener firstListener;
    private SecondClickListener secondListener;
    private ThirdClickListener thirdListener;

    /**
     * mapBindings fills 7 slots. The root and three buttons come by binding tag in slots 0 to 3
     * and have those tags cleared; the id-found views are in slots 4 to 6. The closing
     * invalidateAll queues the first pass, which clears listeners if no presenter has been set by
     * then.
     */
    public FragmentTimesPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.saveButton = (android.widget.Button) bindings[2];
        this.saveButton.setTag(null);
        this.scrollContent = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addTimeButton = (android.widget.Button) bindings[1];
        this.addTimeButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[3];
        this.cancelButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[4];
        this.timesRecycler = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2 and discards any pending 0x1. Both lead to the same work in
     * executeBindings, so nothing is lost.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSchedule((TimesPickerPresenter) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change. Because executeBindings only rewires listeners, such a
     * change reattaches the same listeners to the same presenter.
     */
    private boolean onChangeSchedule(TimesPickerPresenter Schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 carries the presenter. Other ids return false.
        if (2 == variableId) {
            setSchedule((TimesPickerPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves observation to the new presenter before it is stored. A null
     * argument makes the next pass detach all three button clicks.
     */
    public void setSchedule(TimesPickerPresenter Schedule) {
        updateRegistration(0, Schedule);
        this.schedule = Schedule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        ThirdClickListener thirdListenerSchedule = null;
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving during the pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimesPickerPresenter schedule = this.schedule;
        SecondClickListener secondListenerSchedule = null;
        FirstClickListener firstListenerSchedule = null;

        // Listeners are only prepared when a bit is set and a presenter exists. Otherwise the
        // three locals stay null.
        if ((dirtyFlags & 0x3L) != 0 && schedule != null) {



                if (secondListener == null) {
                    secondListener = new SecondClickListener();
                }
                secondListenerSchedule = secondListener.setPresenter(schedule);

                if (firstListener == null) {
                    firstListener = new FirstClickListener();
                }
                firstListenerSchedule = firstListener.setPresenter(schedule);

                if (thirdListener == null) {
                    thirdListener = new ThirdClickListener();
                }
                thirdListenerSchedule = thirdListener.setPresenter(schedule);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // saveButton uses FirstClickListener (onSaveClick), addTimeButton uses
            // ThirdClickListener (onAddTimeClick), and cancelButton uses SecondClickListener
            // (onCancelClick). Null locals remove earlier listeners.
            this.saveButton.setOnClickListener(firstListenerSchedule);
            this.addTimeButton.setOnClickListener(thirdListenerSchedule);
            this.cancelButton.setOnClickListener(secondListenerSchedule);
        }
    }

    public static FragmentTimesPickerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the fragment_times_picker binding tag on the root view, otherwise throws with
        // the tag that was found.
        if (!"layout/fragment_times_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTimesPickerBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        private TimesPickerPresenter presenter;
        public ThirdClickListener setPresenter(TimesPickerPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.presenter.onAddTimeClick(view);
        }
    }
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private TimesPickerPresenter presenter;
        public FirstClickListener setPresenter(TimesPickerPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.presenter.onSaveClick(view);
        }
    }
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private TimesPickerPresenter presenter;
        public SecondClickListener setPresenter(TimesPickerPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.presenter.onCancelClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schedule
        flag 1 (0x2L): null
    flag mapping end*/
}
