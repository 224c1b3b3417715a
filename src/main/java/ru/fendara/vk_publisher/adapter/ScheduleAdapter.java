/*
 * Shows schedule items as RecyclerView rows, handing each bound item to its holder through
 * onScheduleClicked. setItems swaps the list and redraws everything. addItem and removeItem change
 * the list in place and notify only the affected position.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.view.schedule.ScheduleItemViewHolder;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScheduleItem> items;
    
    public ScheduleAdapter(List<ScheduleItem> items) {
        this.items = items;
    }

    public void setItems(List<ScheduleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ScheduleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
        return new ScheduleItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScheduleItemViewHolder holder = (ScheduleItemViewHolder)viewHolder;
        // This runs on every bind, so a recycled holder always gets the item now at its position.
        holder.onScheduleClicked(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(ScheduleItem item) {
        // Adds to the list object given by the caller, so it must be modifiable and the caller
        // sees the new item; the notified position is the new last index.
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(ScheduleItem item) {
        for(int i=0; i<items.size(); i++) {
            // Items are matched by id, not by object identity, and only the first match is
            // removed.
            if(items.get(i).getId() == item.getId()) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
