/*
 * Sets the protected presenter of either dialog base from a provider; there are two overloads
 * because BaseBindingDialog and BaseGroupsDialog each declare their own presenter field.
 */
package ru.fendara.vk_publisher.view.base;

import android.databinding.ViewDataBinding;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.presenter.Presenter;

public final class DialogInjector {

    public static <B extends ViewDataBinding, P extends Presenter> void injectPresenter(
            BaseBindingDialog<B, P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static <P extends Presenter> void injectPresenter(
            BaseGroupsDialog<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
