package ru.fendara.vk_publisher.view.base;

import android.databinding.ViewDataBinding;

import ru.fendara.vk_publisher.view.base.presenter.Presenter;

/**
 * Base of the fragments that show a list (the posts tabs).
 */
public abstract class BaseListFragment<B extends ViewDataBinding, P extends Presenter> extends BaseFragment<B, P> {
}
