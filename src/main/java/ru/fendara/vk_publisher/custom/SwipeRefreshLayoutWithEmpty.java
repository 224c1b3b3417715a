package ru.fendara.vk_publisher.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * SwipeRefreshLayout whose content may be a container holding the list and an empty view: pull-to-refresh asks the
 * visible one of them whether it can still scroll up, so an empty screen can be refreshed too.
 */
public class SwipeRefreshLayoutWithEmpty extends SwipeRefreshLayout {

    public SwipeRefreshLayoutWithEmpty(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // skip the layout's own progress circle
            if (child instanceof ImageView) {
                continue;
            }
            // A child that scrolls by itself, such as a list placed directly, is asked first.
            if (child.canScrollVertically(-1)) {
                return true;
            }
            // Then one level into a container. Only visible children count, so a hidden list does
            // not block refreshing the empty view shown in its place.
            if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                for (int j = 0; j < container.getChildCount(); j++) {
                    View inner = container.getChildAt(j);
                    if (inner.getVisibility() == VISIBLE && inner.canScrollVertically(-1)) {
                        return true;
                    }
                }
            }
        }
        // false lets the pull start a refresh.
        return false;
    }
}
