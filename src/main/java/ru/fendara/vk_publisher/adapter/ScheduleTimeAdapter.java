/*
 * Edits the list of times in one ScheduleItem, one HH:mm row per Date. Each bind sorts that shared
 * list in place and then shows the entry at its position. Tapping a time opens a 24-hour
 * TimePickerDialog and writes the chosen hour and minute back into the same entry. The delete icon
 * removes the entry. Every edit changes scheduleItem.getSchedule() directly, so the caller's
 * ScheduleItem always holds the current state.
 */
package ru.fendara.vk_publisher.adapter;

import android.app.TimePickerDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.ScheduleItem;

public class ScheduleTimeAdapter extends RecyclerView.Adapter<ScheduleTimeAdapter.TimeViewHolder> {
    private ScheduleItem scheduleItem;

    public ScheduleTimeAdapter(ScheduleItem scheduleItem){
        this.scheduleItem = scheduleItem;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns on compat loading of vector drawables from resources before the row layout is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false);

        return new TimeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return scheduleItem.getSchedule().size();
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TimeViewHolder holder, final int position) {
        List<Date> dates = scheduleItem.getSchedule();
        // The list is sorted in place on every bind, so rows always appear in time order and the
        // stored list is reordered too.
        Collections.sort(dates, (lhs, rhs) -> lhs.compareTo(rhs));
        Calendar cal = Calendar.getInstance();
        cal.setTime(dates.get(position));
        final int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        final int currentMinutes = cal.get(Calendar.MINUTE);

        // Pads the hour and the minute to two digits: 9:05 shows "09:05" and 14:30 shows "14:30".
        holder.getTimeText().setText((currentHour<10?"0":"") + String.valueOf(currentHour) + ":" + (currentMinutes<10?"0":"") + String.valueOf(currentMinutes));
        holder.getTimeText().setOnClickListener(view -> {
            Calendar mcurrentTime = Calendar.getInstance();
            // Uses the position captured at bind time and reads the entry's current value at that
            // index.
            mcurrentTime.setTime(scheduleItem.getSchedule().get(position));
            TimePickerDialog mTimePicker = new TimePickerDialog(view.getContext(), (timePicker, selectedHour, selectedMinute) -> {
                // Only the hour and minute change; the day and the seconds of the stored Date are
                // kept.
                mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                mcurrentTime.set(Calendar.MINUTE, selectedMinute);
                scheduleItem.getSchedule().set(position, mcurrentTime.getTime());
                // A full refresh sorts the list again, so an edited time moves to its new place.
                notifyDataSetChanged();

            }, currentHour, currentMinutes, true);
            mTimePicker.show();
        });

        holder.getDeleteIcon().setOnClickListener(view -> {
            // Reads the position at click time so earlier deletions don't shift the target; the
            // check skips holders no longer in the adapter.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            scheduleItem.getSchedule().remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            // Rebinding the following rows updates the positions captured by their time-picker
            // listeners.
            notifyItemRangeChanged(adapterPosition, getItemCount());
        });
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView deleteIcon;

        public TimeViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.textViewTime);
            deleteIcon = itemView.findViewById(R.id.imageViewDeleteTime);
        }

        public TextView getTimeText() {return timeText;}
        public ImageView getDeleteIcon() {return deleteIcon;}
    }
}
