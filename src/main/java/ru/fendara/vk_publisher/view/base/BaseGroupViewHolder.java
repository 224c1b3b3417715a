package ru.fendara.vk_publisher.view.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.fendara.vk_publisher.di.FeedComponent;
import ru.fendara.vk_publisher.di.FeedComponentImpl;
import ru.fendara.vk_publisher.view.base.presenter.Presenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * List item holder for an item of type T, bound to a data-bound layout with its own injected presenter.
 */
public abstract class BaseGroupViewHolder<T, B extends ViewDataBinding, V extends Presenter>
        extends RecyclerView.ViewHolder implements ErrorView {

    protected V presenter;

    protected B binding;

    public BaseGroupViewHolder(View itemView) {
        super(itemView);
    }

    // The holder's component, made from the component of the activity that shows the list
    protected FeedComponent getInjector() {
        Context context = itemView.getContext();
        // The item view's context can be a wrapper around the activity, so wrappers are unwrapped
        // until a BaseActivity turns up; if none does, the cast below throws.
        while (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return FeedComponentImpl.builder()
                .setDependencies(((BaseActivity<?, ?>) context).getComponent())
                .build();
    }

    // Binds the item view to the injected presenter
    protected void bindView(View view) {
        binding = DataBindingUtil.bind(view);
        binding.setVariable(2, presenter);
        // The holder keeps no saved state, so attachView gets null.
        presenter.attachView(this, null);
    }

    public void updateView() {
        // Marks every binding stale and applies them now instead of on the next frame.
        binding.invalidateAll();
        binding.executePendingBindings();
    }

    @Override
    public void showError(Throwable throwable) {
    }
}
