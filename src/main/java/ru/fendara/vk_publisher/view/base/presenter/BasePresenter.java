/*
 * Holds one attached view between attachView and detachView, and runs the restore hook before the
 * attach hook. Being a data-binding observable, it lets bound layouts refresh through updateView;
 * subclasses override the empty hooks they need.
 */
package ru.fendara.vk_publisher.view.base.presenter;

import android.os.Bundle;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public abstract class BasePresenter<V extends ErrorView> extends android.databinding.BaseObservable implements Presenter<V> {

    private V view;

    @Override
    public void attachView(V view, Bundle savedInstanceState) {
        this.view = view;
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        // Runs after any restore, so the attach hook already sees the restored state.
        onViewAttached();
    }

    protected void onViewAttached() {};

    @Override
    public void detachView() {
        this.view = null;
    }


    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    public final V getView() {
        return view;
    }

    // bound views read the presenter again
    public void updateView() {
        notifyChange();
    }

}
