/*
 * Static entry points that forward image loading and tinting to AppUtils; setTint and setTintColor
 * call the same method.
 */
package ru.fendara.vk_publisher.utils;

import android.widget.ImageView;

/** Static setters the binding classes call for image views. */
public class BindingAdapters {

    public static void loadImage(ImageView imageView, String url) {
        AppUtils.loadImage(imageView, url);
    }

    public static void setTint(ImageView imageView, int color) {
        AppUtils.setTint(imageView, color);
    }

    public static void setTintColor(ImageView imageView, int color) {
        AppUtils.setTint(imageView, color);
    }
}
