package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.w> extends RecyclerView.a_2<RecyclerView.w> {

    protected List<T> items = new ArrayList<>();

    @Override
    public RecyclerView.w b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    @Override
    public void a(final RecyclerView.w holder, int position) {
        bindViewHolder((VH) holder, position);
    }

    protected abstract void bindViewHolder(final VH holder, int position);

    @Override
    public int a() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        e();
    }
}
