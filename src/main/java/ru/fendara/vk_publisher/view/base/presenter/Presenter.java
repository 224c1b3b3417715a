/*
 * Presenter contract: attach a view with optional saved state, save state on request, detach, and
 * be observable for data binding.
 */
package ru.fendara.vk_publisher.view.base.presenter;

import android.databinding.Observable;
import android.os.Bundle;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface Presenter<V extends ErrorView> extends Observable {

    void attachView(V view, Bundle savedInstanceState);

    void onSaveState(Bundle outState);

    void detachView();
}
