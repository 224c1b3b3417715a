/*
 * RecyclerView adapter that shows a day's time slots as HH:mm labels in ascending order, built
 * from a map of slot time to whether that slot is free. Tapping a free slot makes it the single
 * selected time, which the dialog reads through getSelectedTime on submit. Busy slots are struck
 * through and only show a toast. A selection change rebinds every item through
 * notifyDataSetChanged.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.fendara.vk_publisher.R;

public class TimeAdapter extends RecyclerView.Adapter {
    /**
     * Sorted copy of the map's keys. Positions index this list, and getItemCount uses the map
     * size, which is the same count.
     */
    List<Date> dates;
    private Map<Date, Boolean> slotMap;
    private Date selectedTime;


    public TimeAdapter(Map<Date, Boolean> list) {
        this.slotMap = list;
        this.dates = new ArrayList<>(slotMap.keySet());
        Collections.sort(this.dates, (t0, t1) -> t0.compareTo(t1));
        // The initial selection is the first free entry in the map's own iteration order, which
        // need not be the earliest time. If no slot is free, selectedTime stays null.
        for (Map.Entry<Date, Boolean> row: slotMap.entrySet()) {
            if (row.getValue()) {
                selectedTime = row.getKey();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimeItem((TimeViewHolder) holder, position);
    }

    public Date getSelectedTime() {
        return selectedTime;
    }

    @Override
    public int getItemCount() {
        return slotMap.size();
    }

    public void notifySelectionChanged() {
        notifyDataSetChanged();
    }

    public void bindTimeItem(TimeViewHolder viewHolder, int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dates.get(position));

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Hours and minutes are zero-padded by hand, so 9 and 5 give "09:05".
        viewHolder.getTimeView().setText(
                ((hour < 10) ? "0" : "") + String.valueOf(hour) + ":" + ((min < 10) ? "0" : "") + String.valueOf(min));

        // True marks a free slot. If the map held a free slot at construction, selectedTime was
        // set from one.
        if (slotMap.get(dates.get(position))) {
            // Dates are compared by milliseconds, so an equal Date that is a different object
            // still counts as selected.
            if (dates.get(position).getTime() == selectedTime.getTime()) {
                viewHolder.getTimeView().setBackground(ContextCompat.getDrawable(viewHolder.getTimeView().getContext(), R.drawable.item_selected_time));
                viewHolder.getTimeView().setTextColor(viewHolder.getTimeView().getContext().getResources().getColor(R.color.white));
            } else {
                viewHolder.getTimeView().setBackgroundColor(ContextCompat.getColor(viewHolder.getTimeView().getContext(), R.color.transparent));
                viewHolder.getTimeView().setTextColor(viewHolder.getTimeView().getContext().getResources().getColor(R.color.primaryTextColor));
            }
            // Every style is set in both branches because views are recycled and may still carry
            // the other branch's strike-through, colours or listener.
            viewHolder.getTimeView().setPaintFlags(viewHolder.getTimeView().getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            viewHolder.getTimeView().setOnClickListener(view -> {
                // The click keeps the position from bind time, and the full rebind that follows
                // refreshes every item's listener.
                selectedTime = dates.get(position);
                notifySelectionChanged();
            });
        } else {
            viewHolder.getTimeView().setBackgroundColor(ContextCompat.getColor(viewHolder.getTimeView().getContext(), R.color.transparent));
            viewHolder.getTimeView().setPaintFlags(viewHolder.getTimeView().getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.getTimeView().setTextColor(viewHolder.getTimeView().getContext().getResources().getColor(R.color.bg));
            viewHolder.getTimeView().setOnClickListener(view -> {
                Toast.makeText(viewHolder.getTimeView().getContext(), R.string.create_post_schedule_time_is_busy, Toast.LENGTH_SHORT).show();
            });
        }

    }

    public TimeAdapter.TimeViewHolder createTimeViewHolder(ViewGroup viewGroup, int itemType) {
        // This static AppCompatDelegate setting turns on vector drawables from resources for the
        // whole process before the item layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_time, viewGroup, false);
        return new TimeViewHolder(view);
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.textViewTime);
        }

        public TextView getTimeView() {
            return timeView;
        }
    }
}
