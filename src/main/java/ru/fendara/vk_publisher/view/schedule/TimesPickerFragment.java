/*
 * Dialog that edits the times of one ScheduleItem. The item travels in the fragment arguments
 * through Parceler, is unwrapped in initViews and handed to TimesPickerPresenter, and a two-column
 * grid backed by ScheduleTimeAdapter shows its times. The presenter never touches the dialog
 * directly: it posts CloseDialogEvent to dismiss it and UpdateScheduleItemsEvent to refresh the
 * grid, both received here through the default EventBus while the fragment is started. Dismissal,
 * however it is triggered, makes the presenter refresh its current item.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.ScheduleTimeAdapter;
import ru.fendara.vk_publisher.databinding.FragmentTimesPickerBinding;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseBindingDialog;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public class TimesPickerFragment extends BaseBindingDialog<FragmentTimesPickerBinding, TimesPickerPresenter>
        implements ErrorView {

    public static TimesPickerFragment newInstance(ScheduleItem item) {
        TimesPickerFragment fragment = new TimesPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("SCHEDULE_ITEM_EXTRA", Parcels.wrap(item));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void configureDialog(AlertDialog.Builder builder) {
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // setCurrentItem must run before the adapter is built, since the adapter takes its item
        // from getCurrentItem.
        ScheduleItem item = Parcels.unwrap(getArguments().getParcelable("SCHEDULE_ITEM_EXTRA"));
        presenter.setCurrentItem(item);
        ScheduleTimeAdapter adapter = new ScheduleTimeAdapter(presenter.getCurrentItem());
        binding.timesRecycler.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        binding.timesRecycler.setLayoutManager(mLayoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_times_picker;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while stopped are not received
        // here; the handlers are not marked sticky, so a retained sticky event is not replayed on
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.refreshCurrentItem();
        super.onDismiss(dialog);
    }

    @Subscribe
    public void onCloseDialogEventHandler(Events.CloseDialogEvent event) {
        dismiss();
    }

    @Subscribe
    public void onUpdateScheduleItemsEventHandler(Events.UpdateScheduleItemsEvent event) {
        ((ScheduleTimeAdapter)binding.timesRecycler.getAdapter()).refresh();
    }
}
