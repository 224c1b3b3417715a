/*
 * Base view holder that makes the whole row clickable and forwards every click, along with the
 * holder itself, to the ItemClickListener passed in. It keeps the row's Context for subclasses
 * that resolve colors and drawables.
 */
package ru.fendara.vk_publisher.holder;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;
import ru.fendara.vk_publisher.view.base.presenter.Presenter;

public abstract class ClickableHolder<T, B extends ViewDataBinding, V extends Presenter> extends BaseGroupViewHolder<T, B, V> implements View.OnClickListener {

    protected final Context context;
    /**
     * A null listener is accepted here but makes onClick throw NullPointerException on the first
     * tap.
     */
    private ItemClickListener listener;

    public ClickableHolder(View v, ItemClickListener listener) {
        super(v);
        this.listener = listener;
        context = v.getContext();
        // Registered in the constructor, so subclasses get click handling without extra setup.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, this);
    }
}
