/*
 * Binds one schedule row to a SchedulePresenter. The row has two texts, three icons and a
 * container, which are colored, enabled, filled with text and wired to the presenter's click
 * handlers. Three things set bits in mDirtyFlags and request a rebind: setting the item, a
 * whole-object change on the item, and a change on its useSchedule flag. executeBindings later
 * takes and clears those bits under the object lock and refreshes only the views they cover. Bit
 * 0x1 stands for the useSchedule flag, 0x2 for the item and 0x4 for a full invalidation. The three
 * nested listeners forward clicks to whichever presenter is bound.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.BR;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.utils.BindingAdapters;
import ru.fendara.vk_publisher.view.schedule.SchedulePresenter;

public class ItemScheduleBinding extends ViewDataBinding {

    /**
     * With no id table, mapBindings fills all six slots from view tags alone, and the constructor
     * then clears each of those tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    private final AppCompatImageView trailingIcon;

    @NonNull
    private final AppCompatImageView removeIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout itemContainer;
    /**
     * The bound presenter. While it is null, texts and click handlers are cleared and every view
     * uses the background color.
     */
    private SchedulePresenter scheduleItem;
    /**
     * Listener instances are created on the first bind and kept. Each later pass points them at
     * the current presenter instead of allocating new ones.
     */
    private OnDaysOfWeekClickListener mDaysOfWeekClickListener;
    private OnDeleteClickListener mDeleteClickListener;
    private OnTimesClickListener mTimesClickListener;
    /**
     * Pending-change bits. -1 sets all of them, but the constructor replaces that with 0x4 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemScheduleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observer slots: 0 for the useSchedule flag and 1 for the presenter.
        super(bindingComponent, root, 2);
        // Six slots in layout order: 0 container, 1 leading icon, 2 title, 3 trailing icon, 4
        // subtitle, 5 remove icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.leadingIcon = (AppCompatImageView) bindings[1];
        this.leadingIcon.setTag(null);
        this.trailingIcon = (AppCompatImageView) bindings[3];
        this.trailingIcon.setTag(null);
        this.removeIcon = (AppCompatImageView) bindings[5];
        this.removeIcon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.itemContainer = (LinearLayout) bindings[0];
        this.itemContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both the 0x7 and 0x6 masks in executeBindings, so the first pass
            // recomputes colors, enabled state, texts and listeners together.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the schedule item, is accepted. Any other id returns false and
        // changes nothing.
        if (2 == variableId) {
            setScheduleItem((SchedulePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setScheduleItem(@Nullable SchedulePresenter ScheduleItem) {
        // Moves observer slot 1 from the previous presenter to this one, or drops it on null, so
        // whole-object notifications from the new item reach onFieldChange.
        updateRegistration(1, ScheduleItem);
        this.scheduleItem = ScheduleItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear that variable 2 changed before the rebind is queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public SchedulePresenter getScheduleItem() {
        return scheduleItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the useSchedule flag, 1 is
        // the presenter, and any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeObservableField((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeScheduleItem((SchedulePresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeObservableField(ObservableBoolean ObservableField, int fieldId) {
        // Only a whole-object notification (BR._all) marks the flag dirty. A notification for one
        // property id returns false and schedules nothing. Returning true lets the base class
        // request the rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeScheduleItem(SchedulePresenter ScheduleItem, int fieldId) {
        // Same rule for the presenter, but bit 0x2 also re-reads the texts and rebuilds the
        // listeners, not only the colors.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views update sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The color locals stay 0 unless their derived bit is set further down.
        int leadingIconActiveColor = 0;
        int daysOfWeekCount = 0;
        int postsCount = 0;
        int titleTextActiveColor = 0;
        SchedulePresenter scheduleItem = this.scheduleItem;
        OnDeleteClickListener deleteClickListener;
        String scheduleItemDaysOfWeekText;
        String scheduleItemPostsCountText;
        OnTimesClickListener timesClickListener;
        OnDaysOfWeekClickListener daysOfWeekClickListener;
        boolean useScheduleGet;

        if ((dirtyFlags & 0x7L) != 0) {
            // Listeners and texts depend only on the item, so a useSchedule toggle alone (bit 0x1)
            // skips them. A null item yields five nulls, which clears the texts and click
            // handlers.
            if ((dirtyFlags & 0x6L) != 0 && scheduleItem != null) {
                // read ScheduleItem::onDaysOfWeekClick
                OnDaysOfWeekClickListener daysOfWeekListener = (mDaysOfWeekClickListener == null) ? (mDaysOfWeekClickListener = new OnDaysOfWeekClickListener()) : mDaysOfWeekClickListener;
                // For a non-null item, setItem returns the same stored instance, so it is reused
                // across passes.
                daysOfWeekClickListener = daysOfWeekListener.setItem(scheduleItem);
                // read ScheduleItem::onDeleteClick
                OnDeleteClickListener deleteListener = (mDeleteClickListener == null) ? (mDeleteClickListener = new OnDeleteClickListener()) : mDeleteClickListener;
                deleteClickListener = deleteListener.setItem(scheduleItem);
                // read ScheduleItem::onTimesClick
                OnTimesClickListener timesListener = (mTimesClickListener == null) ? (mTimesClickListener = new OnTimesClickListener()) : mTimesClickListener;
                timesClickListener = timesListener.setItem(scheduleItem);
                // read ScheduleItem.daysOfWeekText
                scheduleItemDaysOfWeekText = scheduleItem.getDaysOfWeekText();
                // read ScheduleItem.postsCountText
                scheduleItemPostsCountText = scheduleItem.getPostsCountText();
            } else {
                daysOfWeekClickListener = null;
                deleteClickListener = null;
                timesClickListener = null;
                scheduleItemDaysOfWeekText = null;
                scheduleItemPostsCountText = null;
            }

            // read ScheduleItem.useSchedule
            ObservableBoolean useScheduleGetVar;
            if (scheduleItem != null) {
                useScheduleGetVar = scheduleItem.useSchedule;
            } else {
                useScheduleGetVar = null;
            }
            // Re-points observer slot 0 at the current useSchedule object, or removes it for a
            // null item, so replacing the item also stops watching the old flag.
            updateRegistration(0, useScheduleGetVar);

            // read ScheduleItem.useSchedule.get()
            if (useScheduleGetVar != null) {
                useScheduleGet = useScheduleGetVar.get();
            } else {
                // A missing item or flag counts as schedule off.
                useScheduleGet = false;
            }

            // mark which colors depend on the item counts
            if ((dirtyFlags & 0x7L) != 0) {
                // With the schedule on, bits 0x40, 0x100, 0x1000 and 0x40000 ask for the
                // count-based colors of the title, leading icon, trailing icon and subtitle. With
                // it off, those blocks are skipped.
                if (useScheduleGet) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x1000L | 0x40000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x800L | 0x20000L;
                }
            }
        } else {
            timesClickListener = null;
            daysOfWeekClickListener = null;
            useScheduleGet = false;
            scheduleItemDaysOfWeekText = null;
            deleteClickListener = null;
            scheduleItemPostsCountText = null;
        }

        // Runs when the title (0x40) or the leading icon (0x100) needs a color. A day count of
        // zero or less counts as no days.
        if ((dirtyFlags & 0x140L) != 0) {
            if (scheduleItem != null) {
                // read ScheduleItem.daysOfWeekCount
                daysOfWeekCount = scheduleItem.getDaysOfWeekCount();
            }
            // read ScheduleItem.daysOfWeekCount > 0
            boolean hasDaysOfWeek = daysOfWeekCount > 0;
            if ((dirtyFlags & 0x100L) != 0) {
                if (hasDaysOfWeek) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (hasDaysOfWeek) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                // Example: with 2 days, the leading icon gets the accent tint and the title the
                // background color. With 0 days, both turn red.
                leadingIconActiveColor = hasDaysOfWeek ? getColorFromResource(leadingIcon, R.color.colorAccent) : getColorFromResource(leadingIcon, R.color.red);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                titleTextActiveColor = hasDaysOfWeek ? getColorFromResource(titleText, R.color.bg) : getColorFromResource(titleText, R.color.red);
            }
        }

        int trailingIconColor;
        int subtitleTextColor;
        // Same scheme driven by postsCount, for the trailing icon (0x1000) and the subtitle
        // (0x40000).
        if ((dirtyFlags & 0x41000L) != 0) {
            if (scheduleItem != null) {
                // read ScheduleItem.postsCount
                postsCount = scheduleItem.getPostsCount();
            }
            // read ScheduleItem.postsCount > 0
            boolean hasPosts = postsCount > 0;
            if ((dirtyFlags & 0x40000L) != 0) {
                if (hasPosts) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                if (hasPosts) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                // Example: with postsCount 3, the subtitle gets the background color and the
                // trailing icon the accent. With 0 posts, both turn red.
                subtitleTextColor = hasPosts ? getColorFromResource(subtitleText, R.color.bg) : getColorFromResource(subtitleText, R.color.red);
            } else {
                subtitleTextColor = 0;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                trailingIconColor = hasPosts ? getColorFromResource(trailingIcon, R.color.colorAccent) : getColorFromResource(trailingIcon, R.color.red);
            } else {
                trailingIconColor = 0;
            }
        } else {
            trailingIconColor = 0;
            subtitleTextColor = 0;
        }

        int titleTextColor;
        int leadingIconColor;
        // With the schedule on, the count-based colors from above are kept. Traced: 0 days and 3
        // posts give a red leading icon and title, an accent trailing icon and a
        // background-colored subtitle.
        if ((dirtyFlags & 0x7L) != 0) {
            // without a schedule every view uses the background color
            titleTextColor = useScheduleGet ? titleTextActiveColor : getColorFromResource(titleText, R.color.bg);
            leadingIconColor = useScheduleGet ? leadingIconActiveColor : getColorFromResource(leadingIcon, R.color.bg);
            if (!useScheduleGet) {
                trailingIconColor = getColorFromResource(trailingIcon, R.color.bg);
            }
            if (!useScheduleGet) {
                subtitleTextColor = getColorFromResource(subtitleText, R.color.bg);
            }
        } else {
            subtitleTextColor = 0;
            trailingIconColor = 0;
            leadingIconColor = 0;
            titleTextColor = 0;
        }

        // Enabled state follows useSchedule on all five views. The remove icon is enabled or
        // disabled but never tinted.
        if ((dirtyFlags & 0x7L) != 0) {
            this.leadingIcon.setEnabled(useScheduleGet);
            BindingAdapters.setTintColor(this.leadingIcon, leadingIconColor);
            this.trailingIcon.setEnabled(useScheduleGet);
            BindingAdapters.setTintColor(this.trailingIcon, trailingIconColor);
            this.removeIcon.setEnabled(useScheduleGet);
            this.titleText.setEnabled(useScheduleGet);
            this.titleText.setTextColor(titleTextColor);
            this.subtitleText.setEnabled(useScheduleGet);
            this.subtitleText.setTextColor(subtitleTextColor);
        }
        // Only an item change or a full invalidation updates handlers and text. The leading icon
        // and title share the days-of-week handler, and the trailing icon and subtitle share the
        // times handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.leadingIcon.setOnClickListener(daysOfWeekClickListener);
            this.trailingIcon.setOnClickListener(timesClickListener);
            this.removeIcon.setOnClickListener(deleteClickListener);
            this.titleText.setOnClickListener(daysOfWeekClickListener);
            TextViewBindingAdapter.setText(this.titleText, scheduleItemDaysOfWeekText);

            this.subtitleText.setOnClickListener(timesClickListener);
            TextViewBindingAdapter.setText(this.subtitleText, scheduleItemPostsCountText);
        }
    }

    public static ItemScheduleBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. Any other tag, or none, throws instead of
        // binding the wrong view.
        if (!"layout/item_schedule_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemScheduleBinding(bindingComponent, root);
    }

    /**
     * Forwards a click to the presenter's onTimesClick. The binding keeps one instance and
     * re-points it through setItem.
     */
    public static class OnTimesClickListener implements android.view.View.OnClickListener {

        private SchedulePresenter item;

        /**
         * Returns null for a null item, so the view gets no click handler instead of one that
         * would call a missing presenter.
         */
        public OnTimesClickListener setItem(SchedulePresenter item) {
            this.item = item;
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.item.onTimesClick(arg0);
        }
    }

    /**
     * Forwards a click to the presenter's onDeleteClick. It is attached only to the remove icon.
     */
    public static class OnDeleteClickListener implements android.view.View.OnClickListener {

        private SchedulePresenter item;

        public OnDeleteClickListener setItem(SchedulePresenter item) {
            this.item = item;
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.item.onDeleteClick(arg0);
        }
    }

    /**
     * Forwards a click to the presenter's onDaysOfWeekClick. It is shared by the leading icon and
     * the title.
     */
    public static class OnDaysOfWeekClickListener implements android.view.View.OnClickListener {

        private SchedulePresenter item;

        public OnDaysOfWeekClickListener setItem(SchedulePresenter item) {
            this.item = item;
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.item.onDaysOfWeekClick(arg0);
        }
    }

}
