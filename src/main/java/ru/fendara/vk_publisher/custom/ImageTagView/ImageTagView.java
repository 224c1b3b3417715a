/*
 * Keeps tags and child views in the same order: setTags, addTag and removeTag change both, so
 * tags.get(i) belongs to child i. A close cross looks up its position with indexOfChild when
 * clicked, so positions stay right after earlier removals. onMeasure and onLayout walk the
 * children with the same row-wrapping rule and 4dp spacing, so a change to one must go into the
 * other.
 */
package ru.fendara.vk_publisher.custom.ImageTagView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags (avatar, name and, for closable tags, a cross that asks the listener to delete the tag), wrapping them
 * into as many rows as they need.
 */
public class ImageTagView extends ViewGroup {

    /**
     * The tag of the user's own wall.
     */
    public static class UserTag extends ImageTag {
        public UserTag(String name, String avatarUrl) {
            super(name, avatarUrl);
        }
    }

    /**
     * The view only reports the click. Removing the tag, for example with removeTag(position), is
     * left to the listener.
     */
    public interface OnTagDeleteListener {
        void onTagDeleted(ImageTagView view, ImageTag tag, int position);
    }

    /**
     * Parallel to the child views; index i of this list is child i.
     */
    private final List<ImageTag> tags = new ArrayList<>();
    private OnTagDeleteListener onTagDeleteListener;

    public ImageTagView(Context context) {
        super(context);
    }

    public ImageTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    /**
     * Clears both the tags and the views before adding, so the two lists stay aligned.
     */
    public void setTags(List<? extends ImageTag> newTags) {
        tags.clear();
        removeAllViews();
        for (ImageTag tag : newTags) {
            addTag(tag);
        }
    }

    public void addTag(ImageTag tag) {
        tags.add(tag);
        addView(createTagView(tag));
    }

    public void removeTag(int position) {
        // Removes from both lists. An out-of-range position throws from tags.remove before any
        // view is touched.
        tags.remove(position);
        removeViewAt(position);
    }

    public int getTagsSize() {
        return tags.size();
    }

    /**
     * Truncates to whole pixels: at density 2.0, dp(4) is 8 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View createTagView(ImageTag tag) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(4), dp(4), dp(8), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.backgroundColor);
        background.setCornerRadius(dp(16));
        layout.setBackground(background);

        ImageView avatar = new ImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(avatar, new LinearLayout.LayoutParams(dp(24), dp(24)));
        // A null or empty URL loads nothing; the avatar stays blank but keeps its 24dp slot.
        if (!TextUtils.isEmpty(tag.imageUrl)) {
            Picasso.with(getContext()).load(tag.imageUrl).into(avatar);
        }

        TextView name = new TextView(getContext());
        name.setText(tag.text);
        name.setTextColor(tag.textColor);
        name.setSingleLine();
        name.setPadding(dp(6), 0, dp(4), 0);
        layout.addView(name);

        if (tag.closable) {
            TextView close = new TextView(getContext());
            close.setText("\u2715");
            close.setTextColor(tag.inactiveColor);
            close.setOnClickListener(v -> {
                // The index is taken at click time rather than when the view is created, because
                // removing an earlier tag shifts every later position.
                int position = indexOfChild(layout);
                // An index of -1 means the layout is no longer a child, so the click is ignored.
                if (onTagDeleteListener != null && position >= 0) {
                    onTagDeleteListener.onTagDeleted(this, tags.get(position), position);
                }
            });
            layout.addView(close);
        }
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width means there is no limit, so every tag stays in one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int spacing = dp(4);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST caps each tag at the row width; the single-line name keeps its height to one
            // line.
            child.measure(MeasureSpec.makeMeasureSpec(unbounded ? 0 : maxWidth,
                    unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 lets the first tag of a row stay put even when it is wider than the row. With
            // maxWidth 300 and 4dp = 8 px, three 120 px tags reach x = 128, then 256; since 256 +
            // 120 > 300, the third tag starts a new row.
            if (x > 0 && !unbounded && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x includes a trailing gap after each tag, which usedWidth removes again.
            x += child.getMeasuredWidth() + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The top of the last row plus its tallest child plus the vertical padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the view's own coordinates, inside the padding.
        int maxRight = r - l - getPaddingRight();
        int spacing = dp(4);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same rule as onMeasure, shifted by the left padding, so rows break where the
            // measurement expected them to.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
