/*
 * Row holder for one sort or filter option. The constructor injects members and binds the view,
 * then bind fills the title, icon and selection mark. It greys out options that are neither
 * default nor covered by an active subscription.
 */
package ru.fendara.vk_publisher.holder;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.SortFilterOption;
import ru.fendara.vk_publisher.databinding.ItemSortingBinding;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;

public class ItemHolder extends ClickableHolder<SortFilterOption, ItemSortingBinding, EmptyPresenter> {

    public ItemHolder(View v, ItemClickListener listener) {
        super(v, listener);
        // Injection runs before bindView, and both run before any bind call.
        getInjector().inject(this);
        bindView(v);
    }

    /**
     * isSelected only toggles the check icon; INVISIBLE rather than GONE keeps its space, so rows
     * do not shift when the selection changes.
     */
    public void bind(SortFilterOption option, boolean isSelected) {
        ( (ItemSortingBinding) binding).titleText.setText(option.getTitleRes());
        ( (ItemSortingBinding) binding).choiceIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        updateIcon(option);
        updateAppearance(option);
    }

    private void updateAppearance(SortFilterOption option) {
        // The option is shown as available when it is selected by default or a subscription is
        // active; the subscription is checked through the App singleton on every bind. Otherwise
        // the subtitle appears, the icon drops to 0.3 alpha and the title turns grey.
        if (option.isDefaultSelected() || App.getInstance().getComponent().getUtils().checkSubscription()) {
            ((ItemSortingBinding) binding).subtitleText.setVisibility(View.GONE);
            ((ItemSortingBinding) binding).itemIcon.setAlpha(1f);
            ((ItemSortingBinding) binding).titleText.setTextColor(ContextCompat.getColor(context, R.color.text_title));
        } else {
            ((ItemSortingBinding) binding).subtitleText.setVisibility(View.VISIBLE);
            ((ItemSortingBinding) binding).itemIcon.setAlpha(0.3f);
            ((ItemSortingBinding) binding).titleText.setTextColor(ContextCompat.getColor(context, R.color.grey_50));
        }
    }

    /**
     * The icon's background must be a GradientDrawable, or the cast throws ClassCastException; its
     * fill takes the option's color.
     */
    private void updateIcon(SortFilterOption option) {
        ((ItemSortingBinding) binding).itemIcon.setImageDrawable(ContextCompat.getDrawable(context, option.getIconRes()));
        ((GradientDrawable) ((ItemSortingBinding) binding).itemIcon.getBackground()).setColor(ContextCompat.getColor(context, option.getColorRes()));
    }
}
