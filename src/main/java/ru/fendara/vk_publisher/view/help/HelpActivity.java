/*
 * Help screen. After the base setup in onCreate, it installs the layout's toolbar as the action
 * bar with an up arrow and the help title, and that arrow closes the screen.
 */
package ru.fendara.vk_publisher.view.help;

import android.os.Bundle;
import android.view.MenuItem;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.ActivityHelpBinding;
import ru.fendara.vk_publisher.view.base.BaseActivity;

public class HelpActivity extends BaseActivity<ActivityHelpBinding, HelpPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.help_title);
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes, returning to whichever screen started help rather than a
        // fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
