/*
 * Backs the schedule list screen: it reads schedule items from PostRepository, adds new empty
 * ones, and drives the schedule and random-deviation switches, persisting them in PreferenceStore
 * under USE_SCHEDULE_PREF, USE_RANDOM_PREF and RANDOM_MINUTES_PREF. Changes that other screens
 * must see are broadcast on the default EventBus rather than through direct references. The
 * useSchedule observable mirrors the schedule switch for data binding, and the BillingManager
 * subscription check decides whether a toggle of that switch takes effect at all.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;
import android.widget.CheckBox;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;

public class ScheduleListPresenter extends BasePresenter<ScheduleListView> {
    public ObservableBoolean useSchedule = new ObservableBoolean(false);

    private BillingManager accountChecker;
    private PreferenceStore preferences;
    private PostRepository repository;
    private Context context;

    public ScheduleListPresenter(Context context, PreferenceStore preferences, PostRepository repository,
        BillingManager accountChecker) {
        this.preferences = preferences;
        this.repository = repository;
        this.context = context;
        this.accountChecker = accountChecker;
        // Schedule use starts on only when the subscription check passes and the stored flag,
        // which defaults to true, is set; with no subscription it starts off whatever the
        // preference holds.
        useSchedule .set(accountChecker.checkSubscription() && preferences.getBoolean("USE_SCHEDULE_PREF", true) );

    }

    public List<ScheduleItem> getSchedules() {
        return repository.getScheduleItems();
    }

    public void onAddScheduleClick(View view) {
        // The new item is passed to saveScheduleItem before the event is posted, so subscribers to
        // AddScheduleItemEvent get an item that has already been handed to the repository.
        ScheduleItem item = new ScheduleItem();
        repository.saveScheduleItem(item);
        EventBus.getDefault().post(new Events.AddScheduleItemEvent(item));
    }

    public boolean isRandomEnabled() {
        return preferences.getBoolean("USE_RANDOM_PREF", true);
    }

    public String getRandomDeviationLabel() {
        int minutes = preferences.getInt("RANDOM_MINUTES_PREF", 5);
        return context.getResources().getString(R.string.schedule_use_random_deviation, String.valueOf(minutes));
    }

    public View.OnClickListener getRandomToggleListener() {
        return view -> {
            // When checked, the stored minutes (default 5) go to the view's setRandomDeviation;
            // this branch does not write USE_RANDOM_PREF itself, while this presenter's
            // setRandomDeviation sets it to true.
            if (((CheckBox) view).isChecked()) {
                getView().setRandomDeviation(String.valueOf(preferences.getInt("RANDOM_MINUTES_PREF", 5)));
            } else{
                preferences.putBoolean(false, "USE_RANDOM_PREF");
            }
        };
    }

    public View.OnClickListener getScheduleToggleListener() {
        return view -> {
            // Without a subscription the checkbox is forced back off and no event or preference
            // changes; with one, UpdateScheduleItemsEvent is posted and then useSchedule and
            // USE_SCHEDULE_PREF follow the checkbox.
            if (!accountChecker.checkSubscription()) {
                AppUtils.showSubscriptionRestrictionDialog(view.getContext());
                ((CheckBox) view).setChecked(false);
            } else {
                EventBus.getDefault().post(new Events.UpdateScheduleItemsEvent());
                if (((CheckBox) view).isChecked()) {
                    useSchedule.set(true);
                    preferences.putBoolean(true, "USE_SCHEDULE_PREF");
                } else {
                    useSchedule.set(false);
                    preferences.putBoolean(false, "USE_SCHEDULE_PREF");
                }
            }
        };
    }

    public void setRandomDeviation(String value) {
        preferences.putBoolean(true, "USE_RANDOM_PREF");
        Integer minutes;
        try {
            minutes = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            minutes = null;
        }
        // Clamps to 1..30 minutes: "abc", "0" or "-3" become 5, "45" becomes 30, and "12" stays
        // 12.
        if (minutes == null || minutes <= 0) {
            minutes = 5;
        } else if (minutes > 30) {
            minutes = 30;
        }
        preferences.putInt2(minutes, "RANDOM_MINUTES_PREF");
        notifyChange();
    }
}
