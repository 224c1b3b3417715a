/*
 * Edits one watermark overlay in memory: onOnCreate loads it by the intent's id, then wires corner
 * buttons, three seek bars, an image picker, a text dialog, delete and OK. Each control writes
 * into the shared overlay and calls updatePreview, which shows the new bitmap or else the image
 * file named by the overlay's caption. Only delete and OK reach the presenter; delete always
 * finishes the screen, OK only when saving succeeds.
 */
package ru.fendara.vk_publisher.view.watermark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.ImagePicker;
import ru.fendara.vk_publisher.databinding.WatermarkSetBinding;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.view.base.BaseActivity;

/**
 * Edits one watermark: an image or a text, its corner (or the centre), size, rotation and opacity.
 */
public class WaterMarkSetActivity extends BaseActivity<WatermarkSetBinding, WaterMarkSetPresenter> {

    /**
     * Id that asks loadWatermark for an overlay not yet saved; also the fallback when the intent
     * has no id.
     */
    static final int NEW_WATERMARK_ID = -1;

    private static final String ID_EXTRA = "WATERMARK_ID_EXTRA";

    /**
     * Set once in onOnCreate before any listener exists, then mutated in place by every control.
     */
    private TextOverlay overlay;
    /**
     * Image chosen in this session, picked or made by AddTextDialog; while null, the preview uses
     * the file named by the caption.
     */
    private Bitmap bitmap;

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, WaterMarkSetActivity.class);
        intent.putExtra(ID_EXTRA, id);
        return intent;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watermark_set;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        super.onOnCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.watermark_g_title);
        overlay = presenter.loadWatermark(getIntent().getIntExtra(ID_EXTRA, NEW_WATERMARK_ID));

        setAlignmentClick(binding.imgLeftTop, TextOverlay.Alignment.LEFT_TOP);
        setAlignmentClick(binding.imgRightTop, TextOverlay.Alignment.RIGHT_TOP);
        setAlignmentClick(binding.imgLeftBottom, TextOverlay.Alignment.LEFT_BOTTOM);
        setAlignmentClick(binding.imgRightBottom, TextOverlay.Alignment.RIGHT_BOTTOM);
        setAlignmentClick(binding.imgCenter, TextOverlay.Alignment.CENTER);

        binding.seekBarSize.setMax(100);
        // Scale maps to percent, so a stored scale of 0.5 shows as 50. The bars get their listener
        // only below, so these initial setProgress calls write nothing back.
        binding.seekBarSize.setProgress((int) (overlay.getScale() * 100));
        binding.seekRotate.setMax(360);
        binding.seekRotate.setProgress((int) overlay.getRotation());
        binding.seekBarOpacity.setMax(255);
        binding.seekBarOpacity.setProgress(overlay.getAlpha());
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves all three bars and rereads every bar, so moving any one
                // rewrites scale, rotation and alpha together. Size is floored at 1 so scale never
                // reaches zero: progress 0 gives 0.01, progress 75 gives 0.75.
                overlay.setScale(Math.max(binding.seekBarSize.getProgress(), 1) / 100f);
                overlay.setRotation(binding.seekRotate.getProgress());
                overlay.setAlpha(binding.seekBarOpacity.getProgress());
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        binding.seekBarSize.setOnSeekBarChangeListener(listener);
        binding.seekRotate.setOnSeekBarChangeListener(listener);
        binding.seekBarOpacity.setOnSeekBarChangeListener(listener);

        binding.layoutAddPhoto.setOnClickListener(v -> ImagePicker.openChooser(this, getString(R.string.watermark_g_choose_image)));
        binding.layoutAddText.setOnClickListener(v -> new AddTextDialog().show(getSupportFragmentManager(), "AddTextDialog"));
        binding.layoutDelete.setOnClickListener(v -> {
            presenter.deleteWatermark(overlay);
            finish();
        });
        binding.okButton.setOnClickListener(v -> {
            // saveWatermark returns false when there is no new bitmap and the caption names no
            // existing file; the screen then stays open with a toast.
            if (presenter.saveWatermark(overlay, bitmap)) {
                finish();
            } else {
                Toast.makeText(this, R.string.watermark_g_no_image, Toast.LENGTH_LONG).show();
            }
        });
        updatePreview();
    }

    /**
     * updatePreview selects the corner whose array index equals getAlignmentValue(), so each
     * alignment's getValue() must match its view's index there, LEFT_TOP 0 up to CENTER 4.
     */
    private void setAlignmentClick(ImageView view, TextOverlay.Alignment alignment) {
        view.setOnClickListener(v -> {
            overlay.setAlignment(alignment);
            overlay.setAlignmentValue(alignment.getValue());
            updatePreview();
        });
    }

    private void updatePreview() {
        // Decodes again on each refresh while no bitmap is set; a path that cannot be decoded
        // gives null and the image view goes blank.
        Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeFile(overlay.getCaption());
        binding.imgScale.setImageBitmap(image);
        binding.imgScale.setImageAlpha(overlay.getAlpha());
        binding.imgScale.setRotation(overlay.getRotation());
        ImageView[] corners = {binding.imgLeftTop, binding.imgRightTop, binding.imgLeftBottom, binding.imgRightBottom,
                binding.imgCenter};
        for (int i = 0; i < corners.length; i++) {
            corners[i].setSelected(i == overlay.getAlignmentValue());
        }
    }

    // a text made in AddTextDialog
    public void setTextWatermark(String text, String fontPath, Bitmap textBitmap) {
        // A null fontPath keeps the overlay's current font; the text bitmap replaces any picked
        // image, and whichever comes last wins.
        overlay.setText(text);
        if (fontPath != null) {
            overlay.setFontPath(fontPath);
        }
        bitmap = textBitmap;
        updatePreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = ImagePicker.getPickedBitmap(this, requestCode, resultCode, data);
        if (picked != null) {
            bitmap = picked;
            updatePreview();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without calling the presenter, so nothing is saved.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
