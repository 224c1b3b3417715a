// Stand-in for cdflynn's cdflynn.android.library.crossview.CrossView (not served by Maven Central): a button icon drawn
// as a plus ("add") or turned 45 degrees into a cross ("remove").
package cdflynn.android.library.crossview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CrossView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showingAdd = true;

    public CrossView(Context context) {
        this(context, null);
    }

    public CrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Switches at once, with no animation, unlike the library's animated change.
     */
    public void showAdd() {
        showingAdd = true;
        invalidate();
    }

    public void showRemove() {
        showingAdd = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(cx, cy) * 0.6f;
        canvas.save();
        canvas.rotate(showingAdd ? 0 : 45, cx, cy);
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx, cy - half, cx, cy + half, paint);
        canvas.restore();
    }
}
