/*
 * Row view holder for one ScheduleItem that gets its SchedulePresenter by injection and, on a
 * schedule click, asks that presenter's router to open the item.
 */
package ru.fendara.vk_publisher.view.schedule;

import android.view.View;

import ru.fendara.vk_publisher.databinding.ItemScheduleBinding;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public class ScheduleItemViewHolder extends BaseGroupViewHolder<ScheduleItem, ItemScheduleBinding, SchedulePresenter>
        implements ErrorView {

    public ScheduleItemViewHolder(View itemView) {
        super(itemView);
        // Injection runs before bindView, so the presenter field is already set when the binding
        // is made.
        getInjector().inject(this);
        bindView(itemView);
    }

    @Override
    public void showError(Throwable t) {

    }

    public void onScheduleClicked(ScheduleItem item) {
        presenter.getRouter().open(item);
    }
}
