/*
 * Shows sort and filter options, taken from the base adapter's items, as rows that can be
 * selected, and keeps the chosen ones in a list shared with the caller. A click toggles membership
 * in multi-select mode. In single-select mode a click replaces the one choice, and tapping the
 * chosen option again changes nothing. Options that aren't default-selected can be picked only
 * when the subscription check passes. After each accepted click the listener gets the same
 * selected list object.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.holder.ItemClickListener;
import ru.fendara.vk_publisher.holder.ItemHolder;
import ru.fendara.vk_publisher.custom.SortFilterOption;

public class SortingAdapter extends BaseListAdapter<ItemHolder> implements ItemClickListener {

    private List<SortFilterOption> selected;
    private boolean multiSelect;
    private final SelectionListener listener;

    public SortingAdapter(SelectionListener listener, List<SortFilterOption> selected, boolean multiSelect) {
        this.listener = listener;
        this.selected = selected;
        this.multiSelect = multiSelect;
    }

    @Override
    public ItemHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sorting, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    protected void onBindItemHolder(ItemHolder holder, int position) {

        // A row shows as selected only if its option is in items by identity and the selected list
        // contains it by equals.
        holder.bind((SortFilterOption) getItem(position), indexOfItem((SortFilterOption) getItem(position))!=-1 && selected.contains(getItem(position)));

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder) {

        final int pos = viewHolder.getAdapterPosition();
        SortFilterOption opt = (SortFilterOption)getItem(pos);
        // The click is ignored when the holder has no position or the option can't be selected.
        if (pos != RecyclerView.NO_POSITION && isSelectable(opt)) {


            if(!selected.contains(opt)) {
                if(!multiSelect) {
                    // In single-select mode the earlier choice is cleared, and its row is redrawn
                    // when that option is found among the current items.
                    int selectedPos = indexOfItem(selected.get(0));
                    selected.clear();
                    if(selectedPos != -1) {
                        notifyItemChanged(selectedPos);
                    }
                }
                selected.add(opt);
                notifyItemChanged(pos);

            } else {
                // In single-select mode tapping the chosen option keeps it chosen; only
                // multi-select can deselect.
                if(multiSelect) {
                    selected.remove(opt);
                    notifyItemChanged(pos);
                }
            }
            listener.onSelectionChanged(selected);
        }

    }

    private int indexOfItem(SortFilterOption opt) {
        for(int i=0; i<items.size(); i++) {
            // Compares by reference, so an equal but separate option object is not found.
            if(items.get(i) == opt) return i;
        }
        return -1;
    }


    private boolean isSelectable(SortFilterOption option) {
        // Default options can always be picked; any other option needs the subscription check to
        // pass.
        return option.isDefaultSelected() || App.getInstance().getComponent().getUtils().checkSubscription();
    }

    public void setSelected(List<SortFilterOption> opt) {
        // Refills the existing list rather than replacing it, so the caller and the listener keep
        // the same list object.
        selected.clear();
        selected.addAll(opt);
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged(List<SortFilterOption> selected);
    }
}
