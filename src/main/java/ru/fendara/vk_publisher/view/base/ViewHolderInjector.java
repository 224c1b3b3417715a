/*
 * Sets a BaseGroupViewHolder's presenter from a provider; it must run before bindView, which binds
 * and attaches that presenter.
 */
package ru.fendara.vk_publisher.view.base;

import android.databinding.ViewDataBinding;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.presenter.Presenter;

public final class ViewHolderInjector {

    public static <T, B extends ViewDataBinding, V extends Presenter> void inject(
            BaseGroupViewHolder<T, B, V> instance, Provider<V> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
