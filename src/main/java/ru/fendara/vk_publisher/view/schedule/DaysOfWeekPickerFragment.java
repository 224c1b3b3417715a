/*
 * Dialog for choosing a schedule item's weekdays. newInstance stores the item in the arguments,
 * and initViews hands it to the TimesPickerPresenter. Every dismissal asks the presenter to
 * refresh that item. The dialog closes itself when a CloseDialogEvent arrives, which it only
 * receives between onStart and onStop.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.FragmentDaysOfWeekPickerBinding;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseBindingDialog;

/**
 * Picks the weekdays of one schedule item; the presenter saves them.
 */
public class DaysOfWeekPickerFragment extends BaseBindingDialog<FragmentDaysOfWeekPickerBinding, TimesPickerPresenter> {

    public static DaysOfWeekPickerFragment newInstance(ScheduleItem item) {
        DaysOfWeekPickerFragment fragment = new DaysOfWeekPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("SCHEDULE_ITEM_EXTRA", Parcels.wrap(item));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No title or buttons are added, so the dialog is closed by a CloseDialogEvent or by being
     * cancelled.
     */
    @Override
    protected void configureDialog(AlertDialog.Builder builder) {
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reads the key written by newInstance; the arguments exist only if the fragment was built
        // there.
        ScheduleItem item = Parcels.unwrap(getArguments().getParcelable("SCHEDULE_ITEM_EXTRA"));
        presenter.setCurrentItem(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_days_of_week_picker;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Pairs with the register in onStart; registering the same subscriber twice makes EventBus
        // throw, so the two must stay balanced.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before super.onDismiss on every dismissal, including the one triggered by
        // CloseDialogEvent.
        presenter.refreshCurrentItem();
        super.onDismiss(dialog);
    }

    @Subscribe
    public void onCloseDialogEventHandler(Events.CloseDialogEvent event) {
        dismiss();
    }
}
