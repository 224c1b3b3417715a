/*
 * Dialog that builds a text watermark. The typed text is mirrored in a preview, a colour button
 * cycles through six fixed colours, and a spinner lists the .ttf files in /system/fonts. On OK,
 * the trimmed text, the chosen font path and a bitmap drawn with that colour and font go to
 * WaterMarkSetActivity.setTextWatermark.
 */
package ru.fendara.vk_publisher.view.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.SpinnerFontAdapter;
import ru.fendara.vk_publisher.databinding.DialogAddTextBinding;
import ru.fendara.vk_publisher.view.base.BaseBindingDialog;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;

/**
 * Makes a text watermark: the text, its colour and font, drawn into a bitmap for WaterMarkSetActivity.
 */
public class AddTextDialog extends BaseBindingDialog<DialogAddTextBinding, EmptyPresenter> {

    /**
     * colorIndex points into this array; it starts at 0, white.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN};

    /**
     * Parallel to the names list built in initViews: spinner position i stands for
     * fontPaths.get(i).
     */
    private final List<String> fontPaths = new ArrayList<>();
    private int colorIndex;
    /**
     * Null until the spinner reports a selection; drawText then keeps Paint's default typeface.
     */
    private String fontPath;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_text;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding.waterMarkText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.waterMarkTextPreview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.colorPicker.setBackgroundColor(COLORS[colorIndex]);
        binding.colorPicker.setOnClickListener(v -> {
            // Wraps around: from index 5 (green) the next click gives (5 + 1) % 6 = 0, white
            // again.
            colorIndex = (colorIndex + 1) % COLORS.length;
            binding.colorPicker.setBackgroundColor(COLORS[colorIndex]);
            binding.waterMarkTextPreview.setTextColor(COLORS[colorIndex]);
        });
        // Also set once here, so the preview matches the button before the first click.
        binding.waterMarkTextPreview.setTextColor(COLORS[colorIndex]);

        // the device's own fonts
        List<String> names = new ArrayList<>();
        // listFiles returns null if the directory cannot be listed, which leaves both lists empty
        // and the spinner with no entries.
        File[] files = new File("/system/fonts").listFiles((dir, name) -> name.endsWith(".ttf"));
        if (files != null) {
            for (File file : files) {
                fontPaths.add(file.getAbsolutePath());
                // Every ".ttf" in the name is removed, e.g. Sample.ttf is shown as Sample.
                names.add(file.getName().replace(".ttf", ""));
            }
        }
        binding.spinnerFonts.setAdapter(
                new SpinnerFontAdapter(getContext(), android.R.layout.simple_spinner_item, fontPaths, names));
        binding.spinnerFonts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fontPaths directly, which relies on the adapter listing
                // fonts in the same order.
                fontPath = fontPaths.get(position);
                binding.waterMarkTextPreview.setTypeface(Typeface.createFromFile(fontPath));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void configureDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.watermark_g_add_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Whitespace-only input counts as empty, and OK then closes the dialog without
                    // a watermark. The host must be WaterMarkSetActivity, or the cast throws
                    // ClassCastException.
                    String text = binding.waterMarkText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        ((WaterMarkSetActivity) getActivity()).setTextWatermark(text, fontPath, drawText(text));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLORS[colorIndex]);
        // 96 pixels, whatever the screen density.
        paint.setTextSize(96);
        if (fontPath != null) {
            paint.setTypeface(Typeface.createFromFile(fontPath));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // A 10-pixel margin on each side. For example, text measuring 300.4 wide with ascent -90
        // and descent 24 gives a 321 by 134 bitmap, with the text starting at x = 10 and the
        // baseline at y = 10 + 90 = 100.
        int width = (int) Math.ceil(paint.measureText(text)) + 20;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 20;
        // ARGB_8888 keeps an alpha channel, and a new bitmap starts fully transparent, so only the
        // glyphs are opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 10, 10 - metrics.ascent, paint);
        return bitmap;
    }
}
