/*
 * Screen listing the posting schedule. The list is a ScheduleAdapter over
 * presenter.getSchedules(), and it is reloaded from the presenter whenever an AddScheduleItemEvent
 * or UpdateScheduleItemsEvent arrives while the activity is between onStart and onStop.
 * SchedulePresenter.onDeleteClick posts the update event after deleting a row, so deletions show
 * up here. The random deviation is edited in a numeric dialog whose text goes back to
 * presenter.setRandomDeviation.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.ScheduleAdapter;
import ru.fendara.vk_publisher.databinding.ActivityScheduleBinding;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseActivity;

/**
 * The posting schedule: times of day per set of weekdays, the random deviation and the "use schedule" switch.
 */
public class ScheduleActivity extends BaseActivity<ActivityScheduleBinding, ScheduleListPresenter>
        implements ScheduleListView {

    /**
     * Created in onOnCreate; the event handlers replace its items rather than the adapter itself.
     */
    private ScheduleAdapter adapter;

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        super.onOnCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.schedule_g_title);
        adapter = new ScheduleAdapter(presenter.getSchedules());
        binding.recyclerViewSchedule.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewSchedule.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Balanced with the register in onStart; a second register of the same subscriber makes
        // EventBus throw.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onOnCreate, just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // asks for the deviation in minutes, starting from the current value
    @Override
    public void setRandomDeviation(String value) {
        EditText input = new EditText(this);
        // Number class without signed or decimal flags gives a digits-only keyboard. The text can
        // still be empty, and it reaches the presenter as a String, unparsed here.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(value);
        // Cancel saves nothing; it only calls presenter.updateView.
        new AlertDialog.Builder(this)
                .setTitle(R.string.schedule_g_random_minutes)
                .setView(input)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> presenter.setRandomDeviation(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> presenter.updateView())
                .show();
    }

    @Subscribe
    public void onAddScheduleItemEventHandler(Events.AddScheduleItemEvent event) {
        // Both handlers reread the whole list from the presenter instead of adding one item.
        adapter.setItems(presenter.getSchedules());
    }

    @Subscribe
    public void onUpdateScheduleItemsEventHandler(Events.UpdateScheduleItemsEvent event) {
        adapter.setItems(presenter.getSchedules());
    }
}
