/*
 * Edits the ScheduleItem shown in the times dialog: it reports which weekdays this item and the
 * loaded items occupy, validates the item's times on save, and moves chosen weekdays to this item
 * while stripping them from the other items. Changes go through PostRepository.updateScheduleItem,
 * and the dialog is closed and the grid refreshed only by CloseDialogEvent and sticky
 * UpdateScheduleItemsEvent posts. setCurrentItem must be called before anything that reads
 * currentItem, and items is fetched once in the constructor and reused by isDayBusy, getDayLabel
 * and both day-saving paths.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public class TimesPickerPresenter extends RxPresenter<ErrorView> {
    /**
     * Set by setCurrentItem; until then it is null, so the day and save methods would throw a
     * NullPointerException.
     */
    private ScheduleItem currentItem;
    public ObservableBoolean useSchedule = new ObservableBoolean(false);

    private Context context;
    private PreferenceStore preferences;
    private PostRepository repository;
    private List<ScheduleItem> items;

    public TimesPickerPresenter(Context context, PostRepository repository, PreferenceStore preferences) {
        this.context = context;
        this.preferences = preferences;
        this.repository = repository;
        items = repository.getScheduleItems();
        useSchedule.set(preferences.getBoolean("USE_SCHEDULE_PREF", true));
    }

    public ScheduleItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ScheduleItem item) {
        // The flag is re-read on every setCurrentItem, so a change made on the list screen since
        // construction is picked up.
        useSchedule.set(preferences.getBoolean("USE_SCHEDULE_PREF", true));
        currentItem = item;
        notifyChange();
    }

    public boolean isDaySelected(int day) {
        return currentItem.hasDayOfWeek(day);
    }

    /**
     * True if any loaded item has the day; the current item is not excluded.
     */
    public boolean isDayBusy(int day) {
        boolean isBusy = false;
        for (ScheduleItem item: items) {
            if (item.hasDayOfWeek(day)) {
                isBusy = true;
                break;
            }
        }
        return isBusy;
    }

    public String getDayLabel(int day) {
        String result = context.getString(R.string.schedule_day_free);
        for (ScheduleItem item: items) {
            if (item.hasDayOfWeek(day)) {
                // The label uses the time count of the first item holding the day; for example, a
                // first matching item with 3 times gives the busy string formatted with 3.
                result = context.getString(R.string.schedule_days_busy_with_posts, item.getSchedule().size());
                break;
            }
        }
        return result;
    }

    public CompoundButton.OnCheckedChangeListener getDayCheckListener() {
        return (button, isChecked) -> {
        };
    }



    public void onSaveClick(View view){
        if (view.getId() == R.id.buttonSaveTimes){
            List<Date> schedule = currentItem.getSchedule();
            // More than 50 times is rejected with the count shown, while exactly 50 is allowed;
            // the cap also bounds the pairwise check below to at most 1225 comparisons.
            if (schedule.size() > 50) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                alertDialogBuilder.setMessage(context.getString(R.string.schedule_max_posts_exceeded, String.valueOf(schedule.size())));
                alertDialogBuilder.setNegativeButton(context.getString(R.string.ok),null);
                alertDialogBuilder.show();
                return;
            }
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            // Compares every pair once by hour and minute only, so 09:30 on one date and 09:30 on
            // another count as overlapping and block the save.
            for (int i = 0; i < schedule.size(); i++) {
                calendar1.setTime(schedule.get(i));
                for (int j = i + 1; j < schedule.size(); j++) {
                    calendar2.setTime(schedule.get(j));
                    if ((calendar1.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY)) &&
                            (calendar1.get(Calendar.MINUTE) == calendar2.get(Calendar.MINUTE))) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                        alertDialogBuilder.setMessage(context.getString(R.string.schedule_posts_are_overlapping_at_time));
                        alertDialogBuilder.setNegativeButton(context.getString(R.string.ok),null);
                        alertDialogBuilder.show();
                        return;
                    }
                }
            }
            // CloseDialogEvent dismisses the dialog, whose onDismiss then also calls
            // refreshCurrentItem.
            repository.updateScheduleItem(currentItem);
            EventBus.getDefault().post(new Events.CloseDialogEvent());
            EventBus.getDefault().postSticky(new Events.UpdateScheduleItemsEvent());
        } else {
            // Any other clicked view is taken as a day-save control whose grandparent LinearLayout
            // holds the seven weekday checkboxes, numbered 1 for Monday through 7 for Sunday.
            LinearLayout weeklyDays = (LinearLayout) view.getParent().getParent();
            CheckBox cb1 = weeklyDays.findViewById(R.id.monday);
            CheckBox cb2 = weeklyDays.findViewById(R.id.tuesday);
            CheckBox cb3 = weeklyDays.findViewById(R.id.wednesday);
            CheckBox cb4 = weeklyDays.findViewById(R.id.thursday);
            CheckBox cb5 = weeklyDays.findViewById(R.id.friday);
            CheckBox cb6 = weeklyDays.findViewById(R.id.saturday);
            CheckBox cb7 = weeklyDays.findViewById(R.id.sunday);

            boolean showAlertDialog = false;   // Флаг для диалога, если в других расписаниях уже есть такие дни недели
            for (int i = 1; i < 8; i++) {
                // For a given i every ternary except the i-th yields true, so the whole test is
                // just whether checkbox i is checked; for i = 3 it reduces to cb3.isChecked().
                if ((i == 1?cb1.isChecked():true) && (i == 2?cb2.isChecked():true) && (i == 3?cb3.isChecked():true)
                        && (i == 4?cb4.isChecked():true) && (i == 5?cb5.isChecked():true) && (i == 6?cb6.isChecked():true)
                        && (i == 7?cb7.isChecked():true)){
                    for (ScheduleItem item: items) {
                        if ((item.getId() != currentItem.getId()) && (item.hasDayOfWeek(i))) {
                            showAlertDialog = true;
                            break;
                        }
                    }
                }
                // The inner break only leaves the item loop, so this check ends the day loop at
                // the first clash.
                if (showAlertDialog) break;
            }

            // On a clash the user must confirm, since saving strips those days from other items;
            // back and outside touches cannot dismiss it, and Cancel changes nothing.
            if (showAlertDialog) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                alertDialogBuilder.setMessage(R.string.schedule_selected_days_will_be_removed_from_other_schedule);
                alertDialogBuilder.setPositiveButton(R.string.continue_button,(dialog, which) -> {
                    saveDays(view);
                });
                alertDialogBuilder.setNeutralButton(R.string.cancel, null);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            } else {
                saveDays(view);
            }
        }
    }

    /**
     * Writes the checkbox state into currentItem for all seven days and, for each checked day,
     * removes that day from every other item and persists it; unchecked days are never touched on
     * other items. For example, checking Monday while another item holds Monday and Friday leaves
     * that item with Friday only.
     */
    private void saveDays(View view){
        LinearLayout weeklyDays = (LinearLayout) view.getParent().getParent();
        CheckBox cb1 = weeklyDays.findViewById(R.id.monday);
        CheckBox cb2 = weeklyDays.findViewById(R.id.tuesday);
        CheckBox cb3 = weeklyDays.findViewById(R.id.wednesday);
        CheckBox cb4 = weeklyDays.findViewById(R.id.thursday);
        CheckBox cb5 = weeklyDays.findViewById(R.id.friday);
        CheckBox cb6 = weeklyDays.findViewById(R.id.saturday);
        CheckBox cb7 = weeklyDays.findViewById(R.id.sunday);
        for (int i = 1; i < 8; i++) {
            boolean checked = false;
            switch (i) {
                case 1 : checked = cb1.isChecked(); break;
                case 2 : checked = cb2.isChecked(); break;
                case 3 : checked = cb3.isChecked(); break;
                case 4 : checked = cb4.isChecked(); break;
                case 5 : checked = cb5.isChecked(); break;
                case 6 : checked = cb6.isChecked(); break;
                case 7 : checked = cb7.isChecked(); break;
            }
            if (checked) {
                currentItem.addDayOfWeek(i);
            } else {
                currentItem.removeDayOfWeek(i);
            }
            for (ScheduleItem item: items) {
                if ((item.getId() != currentItem.getId()) && (checked)) {
                    item.removeDayOfWeek(i);
                    repository.updateScheduleItem(item);
                }
            }
        }
        // The current item is saved after the other items, then the dialog closes and the grid
        // refreshes as on the time-save path.
        repository.updateScheduleItem(currentItem);
        EventBus.getDefault().post(new Events.CloseDialogEvent());
        EventBus.getDefault().postSticky(new Events.UpdateScheduleItemsEvent());
    }

    public void onCancelClick(View view) {
        // Nothing goes through updateScheduleItem here; the item is only passed to
        // refreshScheduleItem before the dialog is closed.
        repository.refreshScheduleItem(currentItem);
        EventBus.getDefault().post(new Events.CloseDialogEvent());
        EventBus.getDefault().postSticky(new Events.UpdateScheduleItemsEvent());
    }

    public void onAddTimeClick(View view) {
        // The new time lives only on currentItem until a save; the sticky event makes the grid
        // refresh to show it.
        currentItem.addTime();
        EventBus.getDefault().postSticky(new Events.UpdateScheduleItemsEvent());
    }

    public void refreshCurrentItem() {
        // Called from the dialog's onDismiss, so it also runs after save and cancel, both of which
        // close the dialog.
        repository.refreshScheduleItem(getCurrentItem());
        EventBus.getDefault().postSticky(new Events.UpdateScheduleItemsEvent());
    }
}
