// Stand-in for stfalcon's com.stfalcon.frescoimageviewer.ImageViewer (not served by Maven Central): a full-screen dialog
// that shows the images one at a time from the start position; a tap shows the next one.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageViewer {

    private final Dialog dialog;
    private final SimpleDraweeView imageView;
    private final List<String> urls;
    private int position;

    private ImageViewer(Builder builder) {
        urls = builder.urls;
        position = builder.startPosition;
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new SimpleDraweeView(builder.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setPadding(builder.imageMarginPx, 0, builder.imageMarginPx, 0);
        // The library pages through images by swiping, with zoom. Here a tap moves to the next
        // image, and the last image wraps to the first.
        imageView.setOnClickListener(v -> showImage((position + 1) % urls.size()));
        dialog.setContentView(imageView);
    }

    private void showImage(int index) {
        position = index;
        imageView.setImageURI(urls.get(index));
    }

    public void show() {
        if (!urls.isEmpty()) {
            showImage(Math.min(position, urls.size() - 1));
        }
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final List<String> urls;
        private int startPosition;
        private int imageMarginPx;

        public Builder(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        public Builder setStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder setImageMargin(Context context, int dimenRes) {
            this.imageMarginPx = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.show();
            return viewer;
        }
    }
}
