/*
 * Lists the saved watermarks in a two-column grid whose adapter behaves according to the mode from
 * the launching intent. The list starts empty and is reloaded from the presenter in every
 * onResume, so a watermark added or edited in WaterMarkSetActivity shows up on return.
 * finishWithWaterMark hands a chosen overlay back through a sticky EventBus event and closes the
 * screen.
 */
package ru.fendara.vk_publisher.view.watermark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.WaterMarkAdapter;
import ru.fendara.vk_publisher.databinding.FragmentWatermarksBinding;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.view.base.BaseActivity;

/**
 * The saved watermarks: edited from here (VIEW_MODE) or chosen for Create post (SELECT_MODE).
 */
public class WaterMarksActivity extends BaseActivity<FragmentWatermarksBinding, WaterMarksPresenter> {

    private static final String MODE_EXTRA = "WATERMARK_MODE_EXTRA";

    private WaterMarkAdapter adapter;

    public static Intent createIntent(Context context, WaterMarkAdapter.WaterMarkMode mode) {
        Intent intent = new Intent(context, WaterMarksActivity.class);
        intent.putExtra(MODE_EXTRA, mode.getValue());
        return intent;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watermarks;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        super.onOnCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.watermark_g_title);
        // The extra holds mode.getValue() but is read back as an index into values(), so each
        // mode's value must equal its ordinal; a missing extra gives the first mode.
        WaterMarkAdapter.WaterMarkMode mode = WaterMarkAdapter.WaterMarkMode.values()[getIntent().getIntExtra(MODE_EXTRA, 0)];
        adapter = new WaterMarkAdapter(new ArrayList<>(), mode, this);
        binding.imagesRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        binding.imagesRecycler.setAdapter(adapter);
        binding.addWatermarkButton.setOnClickListener(
                v -> startActivity(WaterMarkSetActivity.createIntent(this, WaterMarkSetActivity.NEW_WATERMARK_ID)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onOnCreate, so this covers the first load too.
        adapter.setWatermarks(presenter.getWatermarks());
    }

    public void finishWithWaterMark(TextOverlay waterMark) {
        // Sticky, so a subscriber that registers after this screen has finished still receives the
        // chosen overlay.
        EventBus.getDefault().postSticky(new WaterMarkSelectedEvent(waterMark));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carries the chosen overlay in a final field set once by the constructor.
     */
    public static class WaterMarkSelectedEvent {
        public final TextOverlay waterMark;

        public WaterMarkSelectedEvent(TextOverlay waterMark) {
            this.waterMark = waterMark;
        }
    }
}
