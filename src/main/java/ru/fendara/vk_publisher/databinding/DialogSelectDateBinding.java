/*
 * Binds the date selection dialog layout to a SelectDatePresenter and exposes its pickers, time
 * line, scroll views and times list as fields. setViewModel registers the presenter in observable
 * slot 0 and sets dirty bit 0x1. A change notification for field 0 sets the same bit through
 * onFieldChange, and invalidateAll sets bit 0x2. On either bit, executeBindings reads getCanSubmit
 * and shows the date picker only when it is true.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.TimeLine.TimeLine;

public class DialogSelectDateBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 1, the date picker, is not in this map because mapBindings finds it by its binding tag,
     * which the constructor then clears along with the root's tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.customTimePickerHolder, 2);
        sViewsWithIds.put(R.id.timePicker, 3);
        sViewsWithIds.put(R.id.horscroll, 4);
        sViewsWithIds.put(R.id.timeLine, 5);
        sViewsWithIds.put(R.id.imageView6, 6);
        sViewsWithIds.put(R.id.recyclerTimePickerHolder, 7);
        sViewsWithIds.put(R.id.dialog_groups_title, 8);
        sViewsWithIds.put(R.id.recyclerViewTimes, 9);
        sViewsWithIds.put(R.id.showTimePickerLayout, 10);
    }

    /**
     * Bit 0x1 means the view model was replaced or notified a change, and bit 0x2 means a full
     * invalidation. The starting value of -1 keeps the binding pending until invalidateAll narrows
     * it.
     */
    private long mDirtyFlags = -1;

    public final LinearLayout customTimePickerHolder;

    public final DatePicker datePicker;

    public final TextView dialogGroupsTitle;

    public final HorizontalScrollView horscroll;

    public final AppCompatImageView imageView6;

    private final ScrollView rootScrollView;

    public final LinearLayout recyclerTimePickerHolder;

    public final RecyclerView recyclerViewTimes;

    private ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter mViewModel;

    public final Button showTimePickerLayout;

    public final TimeLine timeLine;

    public final TimePicker timePicker;

    public DialogSelectDateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves the single observable slot that setViewModel fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);

        // 11 slots: the root, the date picker and the nine ids in the map.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.customTimePickerHolder = (LinearLayout) bindings[2];
        this.datePicker = (DatePicker) bindings[1];
        this.datePicker.setTag(null);
        this.dialogGroupsTitle = (TextView) bindings[8];
        this.horscroll = (HorizontalScrollView) bindings[4];
        this.imageView6 = (AppCompatImageView) bindings[6];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.recyclerTimePickerHolder = (LinearLayout) bindings[7];
        this.recyclerViewTimes = (RecyclerView) bindings[9];
        this.showTimePickerLayout = (Button) bindings[10];
        this.timeLine = (TimeLine) bindings[5];
        this.timePicker = (TimePicker) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 makes executeBindings reapply the visibility even when the view model has
            // not changed.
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
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 2 is the view model. Any other id returns false, which tells the caller the value
            // was not consumed.
            case 2 :
                setViewModel((ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter ViewModel) {
        // Registering before storing routes the new presenter's notifications to onFieldChange
        // with local id 0 and stops observing whatever occupied that slot before.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 2 changed, then schedules the pass that
        // reads the new presenter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty. Other field ids return false and trigger no
            // rebind.
            case 0:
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
        synchronized (this) {
            // Taking a snapshot and resetting under the lock means a change that arrives while the
            // views are updated sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCanSubmit = false;
        int viewModelCanSubmitViewVISIBLEViewGONE = 0;

        ru.fendara.vk_publisher.view.posts.createpost.SelectDatePresenter viewModel = mViewModel;

        // Mask 0x3 covers both the view model bit and the full invalidation bit. With neither bit
        // set, the date picker is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves canSubmit false, so the date picker is hidden.
            if (viewModel != null) {
                viewModelCanSubmit = viewModel.getCanSubmit();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelCanSubmit) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: canSubmit true gives View.VISIBLE, while false or a null view model gives
            // View.GONE.
            viewModelCanSubmitViewVISIBLEViewGONE = viewModelCanSubmit ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.datePicker.setVisibility(viewModelCanSubmitViewVISIBLEViewGONE);
        }
    }

    public static DialogSelectDateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent
    ) {
        // Fails fast on a view from any other layout and reports the tag that was actually found.
        if (!"layout/dialog_select_date_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelectDateBinding(bindingComponent, view);
    }
}
