/*
 * Sign-in screen. A tap on the login button asks the presenter to start VK sign-in, VK's answer
 * comes back through onActivityResult, and on success the presenter calls openDashboard.
 */
package ru.fendara.vk_publisher.view.login;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.base.BaseActivity;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;

public class LoginActivity extends BaseActivity<ViewDataBinding, LoginPresenter> implements LoginView {

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    // The sign-in screen has no bound views: a plain layout with the VK button
    @Override
    protected void setupContent(Bundle savedInstanceState, int layoutId) {
        // Uses plain setContentView rather than data binding, then calls onOnCreate itself so the
        // usual creation hook still runs.
        setContentView(layoutId);
        findViewById(R.id.login_button).setOnClickListener(v -> presenter.login(this));
        onOnCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the presenter does not claim as VK's fall through to the default handling.
        if (!presenter.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openDashboard() {
        startActivity(DashboardActivity.newIntent(this));
        // Finishing here means Back from the dashboard does not return to sign-in.
        finish();
    }
}
