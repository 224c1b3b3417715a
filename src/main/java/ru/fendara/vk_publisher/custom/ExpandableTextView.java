package ru.fendara.vk_publisher.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Help item: shows the first lines of its text and opens the whole text on a tap (a second tap closes it again).
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 2;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // The whole view is the tap target, and setting a click listener also makes it clickable.
        setOnClickListener(view -> toggle());
    }

    public void toggle() {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit. The end ellipsis only appears while the text is
        // cut at COLLAPSED_LINES.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
