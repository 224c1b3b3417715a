/*
 * Base for dialog fragments whose content is a data-bound layout. The presenter is injected in
 * onCreate. onCreateDialog inflates the layout, binds the presenter into it, attaches it, lets the
 * subclass set up the views, and then wraps the root in an AlertDialog that the subclass
 * configures with buttons. Presenter state is saved with the fragment, and the presenter is
 * detached in onDestroy.
 */
package ru.fendara.vk_publisher.view.base;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.Toast;

import ru.fendara.vk_publisher.di.PostsComponent;
import ru.fendara.vk_publisher.di.PostsComponentImpl;
import ru.fendara.vk_publisher.view.base.presenter.Presenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * Dialog whose content is a data-bound layout, with an injected presenter; the subclass adds the buttons.
 */
public abstract class BaseBindingDialog<B extends ViewDataBinding, P extends Presenter> extends DialogFragment
        implements ErrorView {

    protected P presenter;

    protected B binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateDialog, so the presenter is set by the time it is
        // bound and attached.
        injectDependencies();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog holds the view; the presenter goes into
        // variable 2, as in BaseActivity.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), getLayoutId(), null, false);
        binding.setVariable(2, presenter);
        presenter.attachView(this, savedInstanceState);
        // initViews runs after attachView, so subclass view setup can already use the attached
        // presenter.
        initViews(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(binding.getRoot());
        configureDialog(builder);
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

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void configureDialog(AlertDialog.Builder builder);

    /**
     * Builds a new posts component on each call from the host's component; the host must be a
     * BaseActivity, or the cast throws ClassCastException.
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
