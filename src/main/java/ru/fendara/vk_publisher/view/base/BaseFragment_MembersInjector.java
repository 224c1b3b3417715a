/*
 * Assigns a BaseFragment's protected presenter from a provider, calling get() once per injection;
 * being in the same package lets it reach the field.
 */
package ru.fendara.vk_publisher.view.base;

import android.databinding.ViewDataBinding;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.presenter.Presenter;

public final class BaseFragment_MembersInjector {

    public static <B extends ViewDataBinding, P extends Presenter> void injectPresenter(
            BaseFragment<B, P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
