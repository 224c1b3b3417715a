/*
 * Sets a BaseActivity's presenter field from a provider; it can write that protected field because
 * it is in the same package.
 */
package ru.fendara.vk_publisher.view.base;

import android.databinding.ViewDataBinding;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.presenter.Presenter;

public final class ActivityInjector {

    public static <B extends ViewDataBinding, V extends Presenter> void injectPresenter(
            BaseActivity<B, V> instance, Provider<V> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
