/*
 * Lists saved watermarks, each a TextOverlay whose caption holds the path of an image file shown
 * as the thumbnail. In SELECT_MODE the delete button is hidden and a tap returns the watermark to
 * WaterMarksActivity. In VIEW_MODE a tap opens WaterMarkSetActivity with the watermark's color,
 * and delete asks for confirmation before removing the file, its stored settings and the row.
 * Click handlers capture the position at bind time, which stays current because every removal
 * triggers a full rebind.
 */
package ru.fendara.vk_publisher.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.view.watermark.WaterMarkSetActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarksActivity;

public class WaterMarkAdapter extends RecyclerView.Adapter {
    private List<TextOverlay> watermarks;
    private WaterMarkMode viewMode;
    private WaterMarksActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WaterMarkViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setWatermarks(List<TextOverlay> watermarks) {
        this.watermarks = watermarks;
        notifyDataSetChanged();
    }

    public enum WaterMarkMode {
        VIEW_MODE(0), SELECT_MODE(1);

        private final int value;

        WaterMarkMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A full notifyDataSetChanged rebinds every row, so each handler captures its new position
     * after the shift.
     */
    public void removeAt(int position) {
        watermarks.remove(position);
        notifyDataSetChanged();
    }

    public WaterMarkAdapter(List<TextOverlay> watermarks, WaterMarkMode mode, WaterMarksActivity activity) {
        this.watermarks = watermarks;
        this.viewMode = mode;
        this.activity = activity;
    }

    public WaterMarkViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_item, parent, false);
        return new WaterMarkViewHolder(v);
    }

    public void bindHolder(final WaterMarkViewHolder holder, final int position) {

        // The caption is read as a file path, and the bitmap is decoded only when that file
        // exists.
        File file = new File(watermarks.get(position).getCaption());
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(watermarks.get(position).getCaption());
            holder.image.setImageBitmap(bitmap);
        }

        if (viewMode == WaterMarkMode.SELECT_MODE) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                activity.finishWithWaterMark(watermarks.get(position));
            });
        } else {
            holder.deleteButton.setOnClickListener(v -> {
                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(
                        holder.deleteButton.getContext(), R.style.MyAlertDialogStyle);
                alertDialog.setTitle(R.string.watermark_warning_delete);

                alertDialog.setNeutralButton(R.string.no, null);

                // On yes the order is file, then repository settings, then the list row. removeAt
                // must come last because the two earlier steps look up the watermark by the same
                // position.
                alertDialog.setPositiveButton(R.string.yes,
                        (dialog, which) -> {
                            File f = new File(watermarks.get(position).getCaption());
                            if (f.exists())
                                f.delete();

                            App.getInstance().getComponent().getPostRepository().deleteSettings(watermarks.get(position));
                            removeAt(position);
                        });

                alertDialog.show();
            });

            holder.image.setOnClickListener(v -> {
                // Passes only the watermark's color, not the watermark itself.
                holder.image.getContext().
                        startActivity(WaterMarkSetActivity.createIntent(holder.image.getContext(), watermarks.get(position).getColor()));
            });
        }
    }

    @Override
    public int getItemCount() {
        return watermarks.size();
    }

    public static class WaterMarkViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView deleteButton;

        public WaterMarkViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.waterMarkImg);
            deleteButton = v.findViewById(R.id.btnDeleteWaterMark);
        }
    }

}
