// Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip (AndroidSimpleTooltip is not served by Maven
// Central): a popup with the given layout and text, placed above or below its anchor view, closed by a touch.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final View anchorView;
    private final View contentView;
    private final int gravity;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        if (builder.contentLayout != 0) {
            contentView = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null, false);
            ((TextView) contentView.findViewById(builder.textViewId)).setText(builder.text);
        } else {
            TextView textView = new TextView(builder.context);
            textView.setText(builder.text);
            contentView = textView;
        }
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // Here animated only picks the dialog window animation used when the popup opens and
        // closes. The library instead keeps the tooltip moving while it is shown.
        popup.setAnimationStyle(builder.animated ? android.R.style.Animation_Dialog : 0);
        contentView.setOnClickListener(v -> dismiss());
    }

    public void show() {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = (anchorView.getWidth() - contentView.getMeasuredWidth()) / 2;
        // Only TOP is handled specially, and any other gravity puts the popup below the anchor. No
        // arrow or dimming overlay is drawn, although the library shows both by default.
        int yOffset = gravity == Gravity.TOP ? -(anchorView.getHeight() + contentView.getMeasuredHeight()) : 0;
        popup.showAsDropDown(anchorView, xOffset, yOffset);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int contentLayout;
        private int textViewId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(int textRes) {
            this.text = context.getString(textRes);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder contentView(int contentViewId, int textViewId) {
            this.contentLayout = contentViewId;
            this.textViewId = textViewId;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
