/*
 * Generic RecyclerView adapter base. It keeps items in an untyped list and forwards holder
 * creation and binding to subclass methods typed to one holder class VH. The cast to VH in
 * onBindViewHolder is unchecked, so subclasses must return that same holder type from
 * onCreateItemHolder.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Object> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public abstract VH onCreateItemHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder((VH) holder, position);
    }

    protected abstract void onBindItemHolder(final VH holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the argument don't
     * show. Null or empty input just clears the list. A full refresh is always notified.
     */
    public void setItems(List<?> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
