/*
 * Lays out a horizontally scrolling day scale. onMeasure fixes the width at MINUTES times 200dp
 * per hour. setItems adds a child view for each item, offset by the minute computed in
 * TimeLineItem.minute. onDraw draws the axis, the hour ticks and labels, the quarter ticks and a
 * coloured bar for each item at that same minute. Because the child views and the bars share
 * minute() and pxPerMinute, they line up.
 */
package ru.fendara.vk_publisher.custom.TimeLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A day's time scale, to be scrolled sideways: 1700 minutes wide, from 22:00 of the day before to 02:00 of the next
 * day with 10 minutes at each end (the dialog that holds it turns scroll positions into times the same way), with a
 * mark, a picture and a text for each post of the day.
 */
public class TimeLine extends FrameLayout {

    /**
     * 28 hours from -2 to 26 make 1680 minutes, plus 10 minutes at each end: 1700.
     */
    private static final int MINUTES = 1700;
    private static final int FIRST_HOUR = -2;
    private static final int LAST_HOUR = 26;
    private static final int MARGIN_MINUTES = 10;

    public static class TimeLineItem {
        public final Date date;
        public final String text;
        public final int color;
        public final String imageUrl;

        public TimeLineItem(Date date, String text, int color, String imageUrl) {
            this.date = date;
            this.text = text;
            this.color = color;
            this.imageUrl = imageUrl;
        }

        int minute() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only the hour and minute count; the date is ignored. Example: 09:30 gives (9 + 2) *
            // 60 + 30 + 10 = 700. Item minutes therefore range from 130 (00:00) to 1569 (23:59),
            // and the edge hours hold no items.
            return (calendar.get(Calendar.HOUR_OF_DAY) - FIRST_HOUR) * 60 + calendar.get(Calendar.MINUTE) + MARGIN_MINUTES;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimeLineItem> items = new ArrayList<>();

    public TimeLine(Context context) {
        this(context, null);
    }

    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this call the scale would never be drawn.
        setWillNotDraw(false);
        paint.setTextSize(dp(12));
    }

    /**
     * The items are copied into the view's own list, and all child views are rebuilt each time.
     */
    public void setItems(List<TimeLineItem> newItems) {
        items.clear();
        items.addAll(newItems);
        removeAllViews();
        for (TimeLineItem item : items) {
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(item.imageUrl)) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemView.addView(image, new LinearLayout.LayoutParams(dp(32), dp(32)));
                Picasso.with(getContext()).load(item.imageUrl).into(image);
            }
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setTextColor(item.color);
            text.setMaxWidth(dp(120));
            itemView.addView(text);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The extra 2dp places the content just right of the item's bar, which spans from 1dp
            // before to 1dp after the minute.
            params.leftMargin = (int) (item.minute() * pxPerMinute()) + dp(2);
            params.topMargin = dp(4);
            addView(itemView, params);
        }
        invalidate();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float pxPerMinute() {
        // 200dp per hour. At density 2.0 this is 400 / 60 ≈ 6.67 px per minute, so the full width
        // is about 11333 px.
        return (float) dp(200) / 60;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept; otherwise the height is 96dp.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : dp(96);
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (MINUTES * pxPerMinute()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The axis sits 20dp above the bottom edge; hour labels are drawn 14dp below it.
        float axis = getHeight() - dp(20);
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, axis, getWidth(), axis, paint);
        for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
            // Hour -2 falls at minute 10. Its label is (hour + 24) % 24, so -2 shows as 22:00, 24
            // as 00:00 and 26 as 02:00.
            float x = ((hour - FIRST_HOUR) * 60 + MARGIN_MINUTES) * pxPerMinute();
            canvas.drawLine(x, axis - dp(6), x, axis, paint);
            canvas.drawText(String.format(Locale.getDefault(), "%02d:00", (hour + 24) % 24), x - dp(16),
                    axis + dp(14), paint);
            // The last hour gets no quarter ticks: it falls at minute 1690, and quarters after it
            // would lie beyond 1700.
            for (int quarter = 1; quarter < 4 && hour < LAST_HOUR; quarter++) {
                float qx = x + quarter * 15 * pxPerMinute();
                canvas.drawLine(qx, axis - dp(3), qx, axis, paint);
            }
        }
        for (TimeLineItem item : items) {
            float x = item.minute() * pxPerMinute();
            paint.setColor(item.color);
            // A bar 2dp wide from the top edge down to the axis, in the item's colour.
            canvas.drawRect(x - dp(1), 0, x + dp(1), axis, paint);
        }
    }
}
