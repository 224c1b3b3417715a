/*
 * Base for dialog fragments built on a plain inflated layout instead of data binding. The
 * presenter is injected in onCreate. onCreateDialog first lets the subclass read its arguments,
 * then inflates the layout, attaches the presenter, lets the subclass wire up the views and
 * finally gives the root to an AlertDialog builder that the subclass configures. State saving and
 * detaching work as in the other dialog base.
 */
package ru.fendara.vk_publisher.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import ru.fendara.vk_publisher.di.PostsComponent;
import ru.fendara.vk_publisher.di.PostsComponentImpl;
import ru.fendara.vk_publisher.view.base.presenter.Presenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * Dialog over a plain (not data-bound) layout with an injected presenter, for picking groups.
 */
public abstract class BaseGroupsDialog<P extends Presenter> extends DialogFragment implements ErrorView {

    protected P presenter;

    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before the layout is inflated and before attachView, so it must not touch rootView.
        readArguments(savedInstanceState);
        // Inflated with a null parent; the AlertDialog places the view, so no layout params from a
        // parent are applied.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // The subclass's initViews comes after this, so it can use both rootView and the attached
        // presenter.
        presenter.attachView(this, savedInstanceState);
        initViews(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(rootView);
        configureBuilder(builder);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveState(outState);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void injectDependencies();

    protected abstract void readArguments(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void configureBuilder(AlertDialog.Builder builder);

    /**
     * Builds a new posts component on each call; the hosting activity must be a BaseActivity, or
     * the cast throws ClassCastException.
     */
    protected PostsComponent getComponent() {
        return PostsComponentImpl.builder()
                .setDependencies(((BaseActivity<?, ?>) getActivity()).getComponent())
                .build();
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }
}
