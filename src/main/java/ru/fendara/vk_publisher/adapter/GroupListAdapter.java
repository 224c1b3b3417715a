/*
 * Shows a list of pages with one of two row types, chosen by the layout resource rather than by
 * the item. item_group rows use EditableGroupViewHolder and item_copy_post_group rows use
 * GroupViewHolder. Both holders get the same listener and feed; the feed stays null with the
 * two-argument constructor. setPages and clearPages only swap the list, and refresh must be called
 * to redraw it.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.GroupAdapterType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;
import ru.fendara.vk_publisher.view.groups.EditableGroupViewHolder;
import ru.fendara.vk_publisher.view.groups.GroupViewHolder;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Page> pages = new ArrayList<>();
    private int layoutRes;
    private GroupAdapterType listener;
    private Feed feed;

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Leaves layoutRes at 0 and the listener null; setLayoutRes is needed before any row is
     * created.
     */
    public GroupListAdapter() {
    }

    public GroupListAdapter(int layoutRes, GroupAdapterType listener, Feed feed) {
        this.layoutRes = layoutRes;
        this.listener = listener;
        this.feed = feed;
    }

    public GroupListAdapter(int layoutRes, GroupAdapterType listener) {
        this.layoutRes = layoutRes;
        this.listener = listener;
    }

    public void clearPages() {
        pages = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Lets vector drawables in the row layouts load through AppCompat.
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        BaseGroupViewHolder groupViewHolder = null;
        // Every row gets the same holder type, because the choice rests on layoutRes alone.
        switch (layoutRes) {
            case R.layout.item_group:
                groupViewHolder = new EditableGroupViewHolder(view, listener, feed);
                break;
            case R.layout.item_copy_post_group:
                groupViewHolder = new GroupViewHolder(view, listener, feed);
                break;
        }
        return groupViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The page is set on the concrete holder first; updateView on the shared base then redraws
        // from it.
        if (holder instanceof EditableGroupViewHolder)
            ((EditableGroupViewHolder) holder).setPage(pages.get(position));
        else if (holder instanceof GroupViewHolder)
            ((GroupViewHolder) holder).setPage(pages.get(position));

        ((BaseGroupViewHolder) holder).updateView();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

}
