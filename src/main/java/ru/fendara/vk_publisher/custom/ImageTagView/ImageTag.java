package ru.fendara.vk_publisher.custom.ImageTagView;

import android.graphics.Color;

/**
 * One tag of an {@link ImageTagView}: a name with a picture (a group's or the user's avatar) and its colours.
 */
public class ImageTag {

    public final String text;
    public final String imageUrl;
    /**
     * The colours and closable are read only when ImageTagView builds the tag's view, so later
     * changes do not reach a shown tag.
     */
    public int backgroundColor = Color.LTGRAY;
    public int textColor = Color.BLACK;
    public int inactiveColor = Color.GRAY;
    public boolean closable;

    public ImageTag(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }
}
