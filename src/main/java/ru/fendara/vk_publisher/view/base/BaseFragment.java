/*
 * Base for fragments with a data-bound layout and an injected presenter. onCreate injects,
 * onCreateView inflates the layout and binds the presenter into variable 2, and onViewCreated
 * attaches the presenter before the subclass's setupContent runs. The presenter follows the view,
 * not the fragment: it is detached in onDestroyView and attached again when a new view is created,
 * and the same injected instance is kept throughout.
 */
package ru.fendara.vk_publisher.view.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ru.fendara.vk_publisher.di.PostsComponent;
import ru.fendara.vk_publisher.di.PostsComponentImpl;
import ru.fendara.vk_publisher.view.base.presenter.Presenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * Fragment with an injected presenter and a data-bound layout, injected from its activity's component.
 */
public abstract class BaseFragment<B extends ViewDataBinding, P extends Presenter> extends Fragment
        implements ErrorView {

    protected P presenter;

    protected B binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting in onCreate means a fragment whose view is recreated keeps the same presenter.
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(2, presenter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only once the view exists, and before setupContent, so subclass setup can use
        // the attached presenter.
        presenter.attachView(this, savedInstanceState);
        setupContent(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveState(outState);
    }

    @Override
    public void onDestroyView() {
        // Detached together with the view; the next onCreateView and onViewCreated pair reattaches
        // the same presenter.
        presenter.detachView();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void injectDependencies();

    protected abstract void setupContent(Bundle savedInstanceState);

    /**
     * Builds a new posts component on each call; the host activity must be a BaseActivity, or the
     * cast throws ClassCastException.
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
