/*
 * Base for data-bound screens. onCreate builds this activity's component from the app component,
 * has the subclass inject its fields (the presenter among them), then inflates the layout, binds
 * the presenter into it and attaches the presenter to this view. Injection must come before
 * setupContent, which reads the presenter. The presenter adds its state to the activity's saved
 * state and is detached in onDestroy; presenter errors surface as a long toast.
 */
package ru.fendara.vk_publisher.view.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.di.ActivityComponent;
import ru.fendara.vk_publisher.di.ActivityComponentImpl;
import ru.fendara.vk_publisher.di.modules.ActivityModule;
import ru.fendara.vk_publisher.view.base.presenter.Presenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * Screen with an injected presenter and a data-bound layout. Builds the activity's component, lets the subclass
 * inject itself, sets the content and attaches the presenter.
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends Presenter> extends AppCompatActivity
        implements ErrorView {

    protected V presenter;

    protected B binding;

    private ActivityComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component must exist before injectDependencies runs, because subclasses inject
        // through getComponent().
        component = ActivityComponentImpl.builder()
                .appComponent(App.getInstance().getComponent())
                .activityModule(new ActivityModule(this))
                .build();
        // Runs before setupContent, so the presenter is already set when it is bound and attached;
        // without injection, attachView would be called on a null presenter.
        injectDependencies();
        setupContent(savedInstanceState, getLayoutId());
    }

    protected abstract void injectDependencies();

    protected abstract int getLayoutId();

    protected void setupContent(Bundle savedInstanceState, int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
        // 2 is the presenter's variable in every layout
        binding.setVariable(2, presenter);
        // Subclasses that replace setupContent without data binding, as CalendarActivity does,
        // must still call onOnCreate so that the presenter gets attached.
        onOnCreate(savedInstanceState);
    }

    // The rest of onCreate, once the content is in place
    protected void onOnCreate(Bundle savedInstanceState) {
        presenter.attachView(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its own state to the bundle it receives again through attachView when
        // the activity is recreated.
        presenter.onSaveState(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached while the activity is still intact, before the framework tears
        // it down.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Fragments, dialogs and list holders build their child components from this one, so it is set
     * only after onCreate has run.
     */
    public ActivityComponent getComponent() {
        return component;
    }

    protected V getPresenter() {
        return presenter;
    }

    protected String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }
}
