/*
 * Binds a days-of-week picker screen to a TimesPickerPresenter. Seven check boxes show which days
 * are selected, and seven labels show each day's text, coloured by whether that day is busy. Two
 * buttons send clicks to the presenter's save and cancel handlers. setSchedule, or a change
 * notification from the observed presenter, sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * Either bit makes the next executeBindings pass read all seven days from the presenter again and
 * write them into the views. Which day goes to which view is fixed in executeBindings and does not
 * follow the view names, so check it there before moving a widget.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;
import android.widget.CompoundButton;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.schedule.TimesPickerPresenter;

public class FragmentDaysOfWeekPickerBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for the two views found by id rather than by binding tag:
     * slot 17 is the scroll view and slot 18 its inner layout. They receive no data but are
     * exposed as fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewVkPost, 17);
        sViewsWithIds.put(R.id.linear_layout, 18);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Clicks on this button reach the presenter's onSaveClick through PrimaryClickListener, and
     * only while a presenter is set.
     */
    public final android.widget.Button confirmButton;
    public final android.widget.CheckBox firstCheckBox;
    public final android.widget.CheckBox fourthCheckBox;
    /**
     * Shows the label and busy colour of day 1, not day 4. executeBindings holds the full pairing.
     */
    private final android.widget.TextView fourthLabel;
    public final android.widget.CheckBox fifthCheckBox;
    private final android.widget.TextView fifthLabel;
    public final android.widget.CheckBox sixthCheckBox;
    private final android.widget.TextView sixthLabel;
    public final android.widget.CheckBox seventhCheckBox;
    private final android.widget.TextView seventhLabel;
    public final android.widget.ScrollView contentScrollView;
    public final android.widget.LinearLayout contentLayout;
    /**
     * Despite its name, this box mirrors only day 5's selection and gets the same shared day
     * listener as the other six boxes.
     */
    public final android.widget.CheckBox selectAllCheckBox;
    public final android.widget.CheckBox thirdCheckBox;
    private final android.widget.TextView thirdLabel;
    private final android.widget.Button clearButton;
    private final android.widget.TextView secondLabel;
    /**
     * Shows the label and busy colour of day 4.
     */
    private final android.widget.TextView firstLabel;
    // variables
    private TimesPickerPresenter schedule;
    /**
     * Created lazily on the first pass that has a presenter, then reused. Each pass only swaps its
     * target through setPresenter.
     */
    private PrimaryClickListener primaryListener;
    private SecondaryClickListener secondaryListener;

    /**
     * Passes 1 as the number of observed local fields, matching registration slot 0 used for the
     * presenter in setSchedule. mapBindings collects 19 views: slots 17 and 18 by id, the rest by
     * their layout binding tags, which are then cleared with setTag(null). invalidateAll at the
     * end queues the first full pass.
     */
    public FragmentDaysOfWeekPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.confirmButton = (android.widget.Button) bindings[15];
        this.confirmButton.setTag(null);
        this.firstCheckBox = (android.widget.CheckBox) bindings[1];
        this.firstCheckBox.setTag(null);
        this.fourthCheckBox = (android.widget.CheckBox) bindings[7];
        this.fourthCheckBox.setTag(null);
        this.fourthLabel = (android.widget.TextView) bindings[2];
        this.fourthLabel.setTag(null);
        this.fifthCheckBox = (android.widget.CheckBox) bindings[3];
        this.fifthCheckBox.setTag(null);
        this.fifthLabel = (android.widget.TextView) bindings[4];
        this.fifthLabel.setTag(null);
        this.sixthCheckBox = (android.widget.CheckBox) bindings[5];
        this.sixthCheckBox.setTag(null);
        this.sixthLabel = (android.widget.TextView) bindings[6];
        this.sixthLabel.setTag(null);
        this.seventhCheckBox = (android.widget.CheckBox) bindings[13];
        this.seventhCheckBox.setTag(null);
        this.seventhLabel = (android.widget.TextView) bindings[14];
        this.seventhLabel.setTag(null);
        this.contentScrollView = (android.widget.ScrollView) bindings[17];
        this.contentLayout = (android.widget.LinearLayout) bindings[18];
        this.selectAllCheckBox = (android.widget.CheckBox) bindings[9];
        this.selectAllCheckBox.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdCheckBox = (android.widget.CheckBox) bindings[11];
        this.thirdCheckBox.setTag(null);
        this.thirdLabel = (android.widget.TextView) bindings[12];
        this.thirdLabel.setTag(null);
        this.clearButton = (android.widget.Button) bindings[16];
        this.clearButton.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[10];
        this.secondLabel.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[8];
        this.firstLabel.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces whatever bits were pending with 0x2 and then schedules a pass. Dropping a pending
     * 0x1 loses nothing, because executeBindings does the same full work for either bit.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a presenter change or an invalidation that executeBindings has not
        // yet consumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the presenter registered in setSchedule. Any other local id is reported
        // as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeSchedule((TimesPickerPresenter) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true. Notifications with any other field id are
     * ignored. Even when one field changes, the next pass rereads every day.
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
        // Variable id 2 carries the presenter. Any other id returns false, so the caller knows it
        // was not applied.
        if (2 == variableId) {
            setSchedule((TimesPickerPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration first moves change observation from the old presenter to the new one.
     * Then the field is stored, bit 0x1 is set under the lock, and a rebind is requested. Passing
     * the same presenter again still sets the bit and causes a full pass.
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
        long dirtyFlags = 0;
        // The bits are copied and cleared inside the lock. A presenter change that arrives during
        // this pass therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int secondLabelColor = 0;
        int thirdLabelColor = 0;
        SecondaryClickListener secondaryListenerSchedule = null;
        int seventhLabelColor = 0;
        java.lang.String scheduleDay7Label = null;
        boolean scheduleDay4Selected = false;
        int firstLabelColor = 0;
        boolean scheduleDay3Selected = false;
        boolean scheduleDay6Selected = false;
        java.lang.String scheduleDay1Label = null;
        int fourthLabelColor = 0;
        java.lang.String scheduleDay5Label = null;
        boolean scheduleDay1Selected = false;
        PrimaryClickListener primaryListenerSchedule = null;
        java.lang.String scheduleDay3Label = null;
        java.lang.String scheduleDay6Label = null;
        int sixthLabelColor = 0;
        java.lang.String scheduleDay2Label = null;
        CompoundButton.OnCheckedChangeListener scheduleDayCheckListener = null;
        boolean scheduleDay5Selected = false;
        boolean scheduleDay2Selected = false;
        boolean scheduleDay7Selected = false;
        java.lang.String scheduleDay4Label = null;
        int fifthLabelColor = 0;
        // Read once into a local, so every value below comes from the same presenter even if
        // setSchedule runs again meanwhile.
        TimesPickerPresenter schedule = this.schedule;

        // Bit 0x1 (presenter set or changed) and bit 0x2 (invalidateAll) lead to the same full
        // reread. There is no per-day tracking.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean scheduleDay1Busy = false;
                boolean scheduleDay2Busy = false;
                boolean scheduleDay3Busy = false;
                boolean scheduleDay4Busy = false;
                boolean scheduleDay5Busy = false;
                boolean scheduleDay6Busy = false;
                boolean scheduleDay7Busy = false;

                // With no presenter, every day stays unselected, unlabelled and not busy, and all
                // three listener locals stay null. That null is what later detaches the button
                // clicks.
                if (schedule != null) {
                    if (secondaryListener == null) {
                        secondaryListener = new SecondaryClickListener();
                    }
                    // For a non-null presenter, setPresenter returns the listener itself, so the
                    // same instance is reattached on each pass rather than a new one being
                    // allocated.
                    secondaryListenerSchedule = secondaryListener.setPresenter(schedule);
                    // Each day number from 1 to 7 is asked for its busy state, label and
                    // selection. The values are only collected here and are applied to views
                    // further down.
                    scheduleDay7Busy = schedule.isDayBusy(7);
                    scheduleDay7Label = schedule.getDayLabel(7);
                    scheduleDay4Selected = schedule.isDaySelected(4);
                    scheduleDay5Busy = schedule.isDayBusy(5);
                    scheduleDay3Selected = schedule.isDaySelected(3);
                    scheduleDay6Selected = schedule.isDaySelected(6);
                    scheduleDay1Label = schedule.getDayLabel(1);
                    scheduleDay5Label = schedule.getDayLabel(5);
                    scheduleDay1Selected = schedule.isDaySelected(1);
                    scheduleDay3Busy = schedule.isDayBusy(3);
                    scheduleDay1Busy = schedule.isDayBusy(1);
                    if (primaryListener == null) {
                        primaryListener = new PrimaryClickListener();
                    }
                    primaryListenerSchedule = primaryListener.setPresenter(schedule);
                    scheduleDay3Label = schedule.getDayLabel(3);
                    scheduleDay6Label = schedule.getDayLabel(6);
                    scheduleDay6Busy = schedule.isDayBusy(6);
                    scheduleDay2Label = schedule.getDayLabel(2);
                    // One change listener is fetched once and attached to all seven check boxes
                    // below.
                    scheduleDayCheckListener = schedule.getDayCheckListener();
                    scheduleDay5Selected = schedule.isDaySelected(5);
                    scheduleDay2Selected = schedule.isDaySelected(2);
                    scheduleDay4Busy = schedule.isDayBusy(4);
                    scheduleDay7Selected = schedule.isDaySelected(7);
                    scheduleDay4Label = schedule.getDayLabel(4);
                    scheduleDay2Busy = schedule.isDayBusy(2);
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay7Busy) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay5Busy) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay3Busy) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay1Busy) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay6Busy) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay4Busy) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDay2Busy) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // busy days are shown in red, free ones in green
                seventhLabelColor = scheduleDay7Busy ? getColorFromResource(seventhLabel, R.color.red) : getColorFromResource(seventhLabel, android.R.color.holo_green_light);
                // Each colour follows the busy flag of the same day whose label the view shows.
                // For example, secondLabel shows day 5, so a busy day 5 turns it red and a free
                // one green.
                secondLabelColor = scheduleDay5Busy ? getColorFromResource(secondLabel, R.color.red) : getColorFromResource(secondLabel, android.R.color.holo_green_light);
                sixthLabelColor = scheduleDay3Busy ? getColorFromResource(sixthLabel, R.color.red) : getColorFromResource(sixthLabel, android.R.color.holo_green_light);
                // fourthLabel takes day 1's busy flag because it displays day 1's label.
                // firstLabel likewise follows day 4.
                fourthLabelColor = scheduleDay1Busy ? getColorFromResource(fourthLabel, R.color.red) : getColorFromResource(fourthLabel, android.R.color.holo_green_light);
                thirdLabelColor = scheduleDay6Busy ? getColorFromResource(thirdLabel, R.color.red) : getColorFromResource(thirdLabel, android.R.color.holo_green_light);
                firstLabelColor = scheduleDay4Busy ? getColorFromResource(firstLabel, R.color.red) : getColorFromResource(firstLabel, android.R.color.holo_green_light);
                fifthLabelColor = scheduleDay2Busy ? getColorFromResource(fifthLabel, R.color.red) : getColorFromResource(fifthLabel, android.R.color.holo_green_light);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Also set when the local is null, which removes the listener left by an earlier
            // presenter.
            this.confirmButton.setOnClickListener(primaryListenerSchedule);

                // Pairing used below: firstCheckBox day 1, fifthCheckBox day 2, sixthCheckBox day
                // 3, fourthCheckBox day 4, selectAllCheckBox day 5, thirdCheckBox day 6,
                // seventhCheckBox day 7. Labels: fourthLabel day 1, fifthLabel day 2, sixthLabel
                // day 3, firstLabel day 4, secondLabel day 5, thirdLabel day 6, seventhLabel day
                // 7.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, scheduleDay1Selected);
            this.firstCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                // The checked state is written before the listener is replaced. On later passes, a
                // box whose state actually changes reports it to the listener from the previous
                // pass. setChecked skips the write when the state is already equal.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fourthCheckBox, scheduleDay4Selected);
            this.fourthCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                // A null label, as when no presenter is set, leaves the view showing no text.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.fourthLabel, scheduleDay1Label);
            this.fourthLabel.setTextColor(fourthLabelColor);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fifthCheckBox, scheduleDay2Selected);
            this.fifthCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.fifthLabel, scheduleDay2Label);
            this.fifthLabel.setTextColor(fifthLabelColor);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sixthCheckBox, scheduleDay3Selected);
            this.sixthCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.sixthLabel, scheduleDay3Label);
            this.sixthLabel.setTextColor(sixthLabelColor);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.seventhCheckBox, scheduleDay7Selected);
            this.seventhCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.seventhLabel, scheduleDay7Label);
            this.seventhLabel.setTextColor(seventhLabelColor);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectAllCheckBox, scheduleDay5Selected);
            this.selectAllCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, scheduleDay6Selected);
            this.thirdCheckBox.setOnCheckedChangeListener(scheduleDayCheckListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLabel, scheduleDay6Label);
            this.thirdLabel.setTextColor(thirdLabelColor);

            // Cancel clicks reach the presenter's onCancelClick through SecondaryClickListener.
            this.clearButton.setOnClickListener(secondaryListenerSchedule);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabel, scheduleDay5Label);
            this.secondLabel.setTextColor(secondLabelColor);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, scheduleDay4Label);
            this.firstLabel.setTextColor(firstLabelColor);
        }
    }

    /**
     * Accepts only a root view carrying this layout's binding tag. Any other view, including one
     * without a tag, throws a RuntimeException whose message includes the tag that was found.
     */
    public static FragmentDaysOfWeekPickerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_days_of_week_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDaysOfWeekPickerBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private TimesPickerPresenter presenter;
        public PrimaryClickListener setPresenter(TimesPickerPresenter presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets the result go straight into
            // setOnClickListener, which detaches the click. onClick is therefore only reachable
            // with a presenter set.
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.presenter.onSaveClick(view);
        }
    }
    /**
     * Same pattern as PrimaryClickListener, but clicks go to onCancelClick.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private TimesPickerPresenter presenter;
        public SecondaryClickListener setPresenter(TimesPickerPresenter presenter) {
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
}
