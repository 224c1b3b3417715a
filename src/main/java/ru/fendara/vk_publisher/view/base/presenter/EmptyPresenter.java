/*
 * A do-nothing presenter for screens that need no logic: it ignores the view, keeps no state and
 * saves nothing, but is still observable for data binding.
 */
package ru.fendara.vk_publisher.view.base.presenter;

import android.os.Bundle;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * Presenter that does nothing.
 */
public final class EmptyPresenter extends android.databinding.BaseObservable implements Presenter<ErrorView> {

    @Override
    public void attachView(ErrorView view, Bundle savedInstanceState) {

    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void detachView() {

    }
}
