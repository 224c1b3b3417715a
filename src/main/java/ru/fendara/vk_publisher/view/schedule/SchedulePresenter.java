/*
 * Backs one row of the schedule list. open binds the row to a ScheduleItem and reads the "use
 * schedule" preference. The text getters turn the item's weekdays and times into display strings,
 * and the click handlers open the weekday or time picker for the item or delete it. Every getter
 * and handler reads item, so open must be called first.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * One row of the posting schedule: its weekdays and its times of day.
 */
public class SchedulePresenter extends BasePresenter<ErrorView> {
    /**
     * Starts false and is set from the preference only in open.
     */
    public ObservableBoolean useSchedule = new ObservableBoolean(false);

    private Context context;
    private PostRepository repository;
    private PreferenceStore preferences;
    private ScheduleItem item;

    public SchedulePresenter(Context context, PostRepository repository, PreferenceStore preferences) {
        this.context = context;
        this.repository = repository;
        this.preferences = preferences;
    }

    // the row opens the schedule item it shows
    public SchedulePresenter getRouter() {
        return this;
    }

    public void open(ScheduleItem item) {
        this.item = item;
        useSchedule.set(preferences.getBoolean("USE_SCHEDULE_PREF", true));
        notifyChange();
    }

    public int getDaysOfWeekCount() {
        return item.getDaysOfWeek().size();
    }

    // days are numbered 1 (Monday) to 7 (Sunday)
    public String getDaysOfWeekText() {
        if (getDaysOfWeekCount() == 0) {
            return context.getString(R.string.schedule_g_no_days);
        }
        // getShortWeekdays is indexed by the Calendar day constants, Sunday at 1 through Saturday
        // at 7, so day % 7 + 1 maps 1 to index 2 (Monday) and 7 to index 1 (Sunday). For example,
        // days {7, 1, 3} sort to 1, 3, 7 and print as the default locale's short names for Monday,
        // Wednesday and Sunday.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        // Copied into a list so it can be sorted without reordering the item's own collection.
        List<Integer> days = new ArrayList<>(item.getDaysOfWeek());
        Collections.sort(days);
        List<String> result = new ArrayList<>();
        for (Integer day : days) {
            result.add(names[day % 7 + 1]);
        }
        return TextUtils.join(", ", result);
    }

    public int getPostsCount() {
        return item.getSchedule().size();
    }

    public String getPostsCountText() {
        if (getPostsCount() == 0) {
            return context.getString(R.string.schedule_g_no_times);
        }
        // Same copy-then-sort: Dates compare as full timestamps, so the order is by date and time,
        // not by time of day alone.
        List<Date> times = new ArrayList<>(item.getSchedule());
        Collections.sort(times);
        List<String> result = new ArrayList<>();
        for (Date time : times) {
            result.add(DateFormat.format("kk:mm", time).toString());
        }
        return TextUtils.join(", ", result);
    }

    public void onDaysOfWeekClick(View view) {
        // view.getContext() must be a FragmentActivity, or the cast throws ClassCastException;
        // onTimesClick below needs the same.
        DaysOfWeekPickerFragment.newInstance(item)
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "DaysOfWeekPickerFragment");
    }

    public void onTimesClick(View view) {
        TimesPickerFragment.newInstance(item)
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "TimesPickerFragment");
    }

    public void onDeleteClick(View view) {
        repository.deleteScheduleItem(item);
        // ScheduleActivity answers this event by rereading its list, which is how the deleted row
        // leaves the screen.
        EventBus.getDefault().post(new Events.UpdateScheduleItemsEvent());
    }
}
