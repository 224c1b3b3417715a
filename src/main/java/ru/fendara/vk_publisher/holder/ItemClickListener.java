/*
 * Callback that receives the clicked view and the holder it belongs to.
 */
package ru.fendara.vk_publisher.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickListener<VH extends RecyclerView.ViewHolder> {
    void onItemClick(View v, VH holder);
}
