/*
 * Wraps one piece of media picked for a post, either a MediaItem or a local Bitmap, plus a
 * selection flag; the id, owner and image URL getters all forward to the wrapped MediaItem.
 */
package ru.fendara.vk_publisher.model;

import android.graphics.Bitmap;

public class Attachment {
    private MediaItem media;
    private Bitmap bitmap;
    private boolean selected = false;

    public Attachment(MediaItem media) {
        this.media = media;
    }

    public Attachment(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A bitmap-only attachment still gets a Photo as its media, so the forwarding getters have
        // an object to call.
        media = new Photo();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBestImageUrl() {
        return media.getTheBestImageUrl();
    }

    public long getMediaId() {
        return media.getId();
    }

    public long getMediaOwnerId() {
        return media.getOwnerId();
    }

    public boolean isGif() {
        return media != null && media instanceof Gif;
    }

    public MediaItem getMedia() {
        return media;
    }
}
