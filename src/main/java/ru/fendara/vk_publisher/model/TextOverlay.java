/*
 * Describes styled text with a font, color, alpha, scale, rotation, width limit and corner or
 * center alignment, and stores it in Realm keyed by color. The alignment is kept twice:
 * alignmentValue is the saved int, while alignment is an ignored enum set only by the no-arg
 * constructor, reset, setAlignment and copyOf. copyOf builds an unmanaged copy from all saved
 * fields and rebuilds the enum from alignmentValue.
 */
package ru.fendara.vk_publisher.model;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class TextOverlay extends RealmObject{
    /**
     * color is the primary key, so at most one stored overlay exists per color value; setColor and
     * updateColor both assign it.
     */
    @PrimaryKey
    private Integer color;
    private String text;
    private String fontPath;
    private String caption;
    private int maxWidth;
    private float scale;
    private float rotation;
    private int alignmentValue;
    /**
     * Not saved by Realm; alignmentValue is its persisted form.
     */
    @Ignore
    private Alignment alignment;
    private int alpha;

    public TextOverlay() {
        setColor(Color.WHITE);
        setText("");
        setCaption("");
        setFontPath("fonts/Roboto/Roboto-Regular.ttf");
        setScale(0.5F);
        setRotation(0.0F);
        alignment = Alignment.LEFT_TOP;
        setAlignmentValue(alignment.getValue());
        setMaxWidth(-1);
        setAlpha(255);
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void updateColor(Integer color) {
        this.color = color;
    }

    public int getAlignmentValue() {
        return alignmentValue;
    }

    public void setAlignmentValue(int alignmentValue) {
        this.alignmentValue = alignmentValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    /**
     * Changes only the ignored enum; alignmentValue, which Realm saves and copyOf reads, keeps its
     * old value.
     */
    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    /**
     * Restores the same defaults as the no-arg constructor except color, which is the primary key
     * and is left unchanged.
     */
    public void reset() {
        setText("");
        setCaption("");
        setFontPath("fonts/Roboto/Roboto-Regular.ttf");
        setScale(0.5F);
        setRotation(0.0F);
        alignment = Alignment.LEFT_TOP;
        setAlignmentValue(alignment.getValue());
        setMaxWidth(-1);
        setAlpha(255);
    }

    /**
     * Sets only the saved fields; alignment stays null here, so code that needs the enum must set
     * it, as copyOf does.
     */
    public TextOverlay(Integer color, String text, String fontPath, String caption,
                       int maxWidth, float scale, float rotation, int alignmentValue, int alpha) {
        setColor(color);
        setText(text);
        setFontPath(fontPath);
        setCaption(caption);
        setMaxWidth(maxWidth);
        setScale(scale);
        setRotation(rotation);
        setAlignmentValue(alignmentValue);
        setAlpha(alpha);
    }

    public static TextOverlay copyOf(TextOverlay textOverlay) {
        TextOverlay txt = new TextOverlay(textOverlay.getColor(), textOverlay.getText(), textOverlay.getFontPath(), textOverlay.getCaption(),
                textOverlay.getMaxWidth(), textOverlay.getScale(), textOverlay.getRotation(), textOverlay.getAlignmentValue(), textOverlay.getAlpha());
        // Maps the stored int back to the enum by position, which works because each Alignment
        // value equals its declaration index; for example, alignmentValue 3 gives values()[3],
        // RIGHT_BOTTOM. A value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        txt.setAlignment(Alignment.values()[textOverlay.getAlignmentValue()]);
        return txt;
    }

    public enum Alignment {
        /**
         * The numbers match declaration order, and copyOf relies on that.
         */
        LEFT_TOP(0), RIGHT_TOP(1), LEFT_BOTTOM(2), RIGHT_BOTTOM(3), CENTER(4);

        private final int value;

        public int getValue() {
            return value;
        }

        Alignment(int value) {
            this.value = value;
        }
    }
}
