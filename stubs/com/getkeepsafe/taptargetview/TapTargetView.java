// Stand-in for TapTargetView's com.getkeepsafe.taptargetview.TapTargetView (the library is served only as an AndroidX
// build): an overlay on the activity's window that dims the screen, circles the target view, writes the title and the
// description, and tells the listener when the target is tapped (or, if cancelable, when the user taps outside).
package com.getkeepsafe.taptargetview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ViewConstructor")
public class TapTargetView extends View {

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }
    }

    private final ViewGroup parent;
    private final TapTarget target;
    private final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private boolean visible = true;

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener == null ? new Listener() : listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public TapTargetView(Context context, ViewGroup parent, TapTarget target, Listener listener) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.listener = listener;
        setClickable(true);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Removes the view at once without the library's fade-out, ignores tappedTarget and calls no
     * dismissed callback such as the library's onTargetDismissed.
     */
    public void dismiss(boolean tappedTarget) {
        if (visible) {
            visible = false;
            parent.removeView(this);
        }
    }

    private float centerX() {
        return location[0] + target.view.getWidth() / 2f;
    }

    private float centerY() {
        return location[1] + target.view.getHeight() / 2f;
    }

    private float px(int unit, int value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private int color(int res, int fallback) {
        return res == 0 ? fallback : ContextCompat.getColor(getContext(), res);
    }

    private void locateTarget() {
        int[] own = new int[2];
        getLocationOnScreen(own);
        target.view.getLocationOnScreen(location);
        location[0] -= own[0];
        location[1] -= own[1];
    }

    /**
     * Half the larger side of this view, wherever the target sits; the library sizes the outer
     * circle from the target and text bounds.
     */
    private float outerRadius() {
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        locateTarget();
        float cx = centerX();
        float cy = centerY();
        int dim = color(target.dimColorRes, Color.BLACK);
        paint.setColor(Color.argb(77, Color.red(dim), Color.green(dim), Color.blue(dim)));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color(target.outerCircleColorRes, Color.DKGRAY));
        paint.setAlpha(245);
        canvas.drawCircle(cx, cy, outerRadius(), paint);
        if (!target.transparentTarget) {
            paint.setColor(color(target.targetCircleColorRes, Color.WHITE));
            canvas.drawCircle(cx, cy, px(TypedValue.COMPLEX_UNIT_DIP, target.targetRadius), paint);
        }
        float textX = px(TypedValue.COMPLEX_UNIT_DIP, 40);
        float textY = cy > getHeight() / 2f
                ? cy - px(TypedValue.COMPLEX_UNIT_DIP, target.targetRadius + 80)
                : cy + px(TypedValue.COMPLEX_UNIT_DIP, target.targetRadius + 40);
        paint.setColor(color(target.titleTextColorRes, Color.WHITE));
        paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, target.titleTextSize));
        canvas.drawText(String.valueOf(target.title), textX, textY, paint);
        if (target.description != null) {
            paint.setColor(color(target.descriptionTextColorRes, Color.WHITE));
            paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, target.descriptionTextSize));
            // The description is one unwrapped line, where the library wraps text to fit.
            canvas.drawText(target.description.toString(), textX,
                    textY + px(TypedValue.COMPLEX_UNIT_SP, target.titleTextSize + 8), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        locateTarget();
        double distance = Math.hypot(event.getX() - centerX(), event.getY() - centerY());
        if (distance <= px(TypedValue.COMPLEX_UNIT_DIP, target.targetRadius)) {
            listener.onTargetClick(this);
        } else if (distance > outerRadius() && target.cancelable) {
            listener.onTargetCancel(this);
        }
        return true;
    }
}
