/*
 * Draws a horizontal timeline: a rounded grey bar, up to three green segments over it, and time
 * labels above or below it, all placed by seconds since midnight. Callers set the span with
 * setLineTimeRange, then pass one, two or three start/end pairs to addShowTimePoint for labels and
 * to addDistinctTimeRange for segments; each of these two calls replaces the previous set and
 * requests a redraw. onMeasure fixes the height from the text and bar sizes and stores the bar
 * length, which the draw helpers use to map a time t to x = paddingLeft + (t - timeStart) /
 * timeRange * lineLenght. One TextPaint is shared and reset by every draw helper, and every time
 * string goes through convertTime2Long.
 */
package tortelin.com.yanghuaji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * <p>
 * 时间线视图：灰色底条上用绿色条显示一到三个时间段，并在条的上方或下方标出时间点。
 * <p>
 * 用法：
 * 1 setLineTimeRange 设置时间线的起止时间（默认 00:00 - 24:00）
 * 2 addShowTimePoint 添加要显示的时间点（gravity 0 在上方，1 在下方）
 * 3 addDistinctTimeRange 添加要高亮显示的时间段，还没对传入的参数做校验
 * 4 invalidate 执行 onDraw，依次描画底条、时间段与时间点
 */

public class TimeLineView extends View {
    private static final String TAG = TimeLineView.class.getSimpleName();
    private int textSize;
    private int textColor;

    //pix
    private int padding;
    /**
     * Height in pixels of one text line (descent minus ascent), set in onMeasure; room for one
     * such line is kept above the bar and one below it.
     */
    private int textLineHeight;

    //pix
    private int lineHeight;
    /**
     * Bar length in pixels, the measured width minus left and right padding; it is set only in
     * onMeasure, so the draw methods rely on a measure pass having run.
     */
    private int lineLenght;
    private int lineBackgroundColor;
    private int lineForegroundColor;

    /**
     * Start and end of the shown span and their difference, all in seconds since midnight;
     * timeRange is the divisor in every x position the draw methods compute.
     */
    private long timeStart;
    private long timeEnd;
    private long timeRange;

    /**
     * Labels drawn by onDraw, rebuilt on each addShowTimePoint call.
     */
    private ArrayList<TimePoint> timePoints;
    private ArrayList<TimePoint> banTimePoints;

    /**
     * Segments drawn in green by onDraw, rebuilt on each addDistinctTimeRange call.
     */
    private ArrayList<TimeRange> timeRanges;
    private ArrayList<TimeRange> banTimeRanges;
    /**
     * Shared by all draw helpers, each of which resets it and sets its own style before drawing.
     */
    private TextPaint paint;
    private int mWidth = 0;

    /**
     * Every constructor ends in init, so the lists, paint, sizes and default span exist before any
     * other call.
     */
    public TimeLineView(Context context) {
        super(context);
        init(null);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @SuppressLint("NewApi")
    public TimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Sets the default sizes (8sp text, 5dp gap between bar and labels, 14dp bar thickness), the
     * colours, and the default span 00:00 to 24:00, that is 0 to 86400 seconds.
     */
    @SuppressLint("ResourceAsColor")
    private void init(AttributeSet attrs) {
        timePoints = new ArrayList<>();
        banTimePoints = new ArrayList<>();
        timeRanges = new ArrayList<>();
        banTimeRanges = new ArrayList<>();
        paint = new TextPaint();
        getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimeLineView, 0, 0).recycle();

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getContext().getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        textColor = ContextCompat.getColor(getContext(), android.R.color.darker_gray);
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        lineBackgroundColor = ContextCompat.getColor(getContext(), R.color.set_bgtimer_default_text);
        lineForegroundColor = Color.parseColor("#44db5e");

        setLineTimeRange("00:00", "24:00");
    }

    /**
     * Replaces all labels: type 1, 2 or 3 takes that many start/end pairs from the arguments in
     * order, so type 1 adds two points and type 3 adds six; any other type leaves no labels. Pairs
     * beyond the type are ignored, and invalidate schedules onDraw.
     */
    public void addShowTimePoint(int type, int startGravity1, String startTime1, int endGravity1, String endTime1, int startGravity2, String startTime2, int endGravity2, String endTime2, int startGravity3, String startTime3, int endGravity3, String endTime3) {
        LogUtil.d(TAG, "before addShowTimePoint type:" + type + ",startGravity1:" + startGravity1 + ",startTime1:" + startTime1 + ",endGravity1:" + endGravity1 + ",endTime1:" + endTime1
                + "startGravity2:" + startGravity2 + ",startTime2:" + startTime2 + ",endGravity2:" + endGravity2 + ",endTime1:" + endTime2
                + "startGravity3:" + startGravity3 + ",startTime3:" + startTime3 + ",endGravity3:" + endGravity3 + ",endTime3:" + endTime3);
        // Whether it is replaced here or was already empty, the list holds no points before the
        // new ones are added.
        if (timePoints != null && timePoints.size() > 0) {
            timePoints.clear();
            timePoints = null;
            timePoints = new ArrayList<>();
        }
        if (1 == type) {
            timePoints.add(new TimePoint(startGravity1, startTime1));
            timePoints.add(new TimePoint(endGravity1, endTime1));
        } else if (2 == type) {
            timePoints.add(new TimePoint(startGravity1, startTime1));
            timePoints.add(new TimePoint(endGravity1, endTime1));
            timePoints.add(new TimePoint(startGravity2, startTime2));
            timePoints.add(new TimePoint(endGravity2, endTime2));
        } else if (3 == type) {
            timePoints.add(new TimePoint(startGravity1, startTime1));
            timePoints.add(new TimePoint(endGravity1, endTime1));
            timePoints.add(new TimePoint(startGravity2, startTime2));
            timePoints.add(new TimePoint(endGravity2, endTime2));
            timePoints.add(new TimePoint(startGravity3, startTime3));
            timePoints.add(new TimePoint(endGravity3, endTime3));
        }

        invalidate();
    }

    /**
     * Replaces all green segments the same way, one TimeRange per start/end pair chosen by type.
     * Gravity is stored on each TimePoint, but segment drawing reads only the seconds value, and
     * start is not checked to come before end.
     */
    public void addDistinctTimeRange(int type, int startGravity1, String startTime1, int endGravity1, String endTime1, int startGravity2, String startTime2, int endGravity2, String endTime2, int startGravity3, String startTime3, int endGravity3, String endTime3) {
        LogUtil.d(TAG, "addDistinctTimeRange before:type:" + type + ",startGravity1:" + startGravity1 + ",startTime1:" + startTime1 + ",endGravity1:" + endGravity1 + ",endTime1:" + endTime1
                + ",startGravity2:" + startGravity2 + ",startTime2:" + startTime2 + ",endGravity2:" + endGravity2 + ",endTime2:" + endTime2
                + ",startGravity3:" + startGravity3 + ",startTime3:" + startTime3 + ",endGravity3:" + endGravity3 + ",endTime3:" + endTime3);
        if (timeRanges.size() > 0) {
            timeRanges.clear();
            timeRanges = null;
            timeRanges = new ArrayList<>();
        }
        TimePoint startPoint1;
        TimePoint endPoint1;
        if (1 == type) {
            startPoint1 = new TimePoint(startGravity1, startTime1);
            endPoint1 = new TimePoint(endGravity1, endTime1);
            timeRanges.add(new TimeRange(startPoint1, endPoint1));
        } else if (2 == type) {
            startPoint1 = new TimePoint(startGravity1, startTime1);
            endPoint1 = new TimePoint(endGravity1, endTime1);
            timeRanges.add(new TimeRange(startPoint1, endPoint1));
            TimePoint startPoint2 = new TimePoint(startGravity2, startTime2);
            TimePoint endPoint2 = new TimePoint(endGravity2, endTime2);
            timeRanges.add(new TimeRange(startPoint2, endPoint2));
        } else if (3 == type) {
            startPoint1 = new TimePoint(startGravity1, startTime1);
            endPoint1 = new TimePoint(endGravity1, endTime1);
            timeRanges.add(new TimeRange(startPoint1, endPoint1));
            TimePoint startPoint2 = new TimePoint(startGravity2, startTime2);
            TimePoint endPoint2 = new TimePoint(endGravity2, endTime2);
            timeRanges.add(new TimeRange(startPoint2, endPoint2));
            TimePoint startPoint3 = new TimePoint(startGravity3, startTime3);
            TimePoint endPoint3 = new TimePoint(endGravity3, endTime3);
            timeRanges.add(new TimeRange(startPoint3, endPoint3));
        }
        LogUtil.d(TAG, "addDistinctTimeRange after,timeRanges:" + new Gson().toJson(timeRanges));
        invalidate();
    }

    /**
     * Sets the span the bar stands for; for example "08:00" to "20:00" gives timeStart 28800,
     * timeEnd 72000 and timeRange 43200. It does not call invalidate, so the new span shows at the
     * next draw.
     */
    public void setLineTimeRange(String startTime, String endTime) {
        timeStart = convertTime2Long(startTime);
        timeEnd = convertTime2Long(endTime);
        timeRange = timeEnd - timeStart;
    }

    /**
     * Takes the size of the width spec whatever its mode, and computes the height itself without
     * reading the height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        Log.e(TAG, "onMeasure:" + width + ",toBinaryString:" + Integer.toBinaryString(width));

        // Room is kept for one line of text above the bar and one below, at the labels' text size.
        paint.setTextSize(textSize);
        textLineHeight = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        // Stacked top to bottom: top padding, label line, gap, bar, gap, label line, bottom
        // padding; with equal top and bottom padding the bar centre falls at half the measured
        // height, which is where the draw methods put it.
        int height = getPaddingTop() + textLineHeight + this.padding + this.lineHeight + this.padding + textLineHeight + this.getPaddingBottom();
        lineLenght = width - getPaddingLeft() - getPaddingRight();
        LogUtil.d(TAG, "onMeasure======================= width>>>>>>>>:" + width + ",lineLength>>>>>>:" + lineLenght + ",height:" + height + ",lineHeight:" + this.lineHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * Draws in layers, background bar first, then each segment over it, then each label, so labels
     * are never covered by bars.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(textSize);
        drawLineBackground(canvas);
        for (TimeRange bgTimeRange : timeRanges) {
            drawLineForeground(canvas, bgTimeRange);
        }
        for (TimePoint bgTimePoint : timePoints) {
            drawText(canvas, bgTimePoint);
        }
    }

    /**
     * Round caps extend a stroked line by half the stroke width at each end, so both end points
     * are moved inward by that much to keep the rounded bar inside the horizontal padding.
     */
    private void drawLineBackground(Canvas canvas) {
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        float startX, stopX, startY, stopY;
        startY = stopY = getMeasuredHeight() / 2.0F;
        paint.setStrokeWidth(lineHeight);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(lineBackgroundColor);

        startX = getPaddingLeft() + paint.getStrokeWidth() / 2;
        stopX = (float) getMeasuredWidth() - getPaddingRight() - paint.getStrokeWidth() / 2;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        LogUtil.d(TAG, "&&&&&&drawLineBackgroud&&&&&&&(startX):" + startX + ",=======>stopX:" + stopX + ",======>startY:" + startY + ",===========>stopY:" + stopY);
    }

    /**
     * Maps a segment's start and end seconds to offsets along the bar; with timeRange 86400 and
     * lineLenght 1000 pixels, 06:00-12:00 gives startX 21600 / 86400 * 1000 = 250 and endX 500.
     */
    private void drawLineForeground(Canvas canvas, TimeRange timeRange) {
        LogUtil.d(TAG, "drawLineForeground this.timeRange&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&:" + this.timeRange);
        // A range that ends at or before the line's start, or starts at or after its end, is
        // skipped. One that starts before the line's start is clamped to x 0, and one that ends
        // past the line's end is clamped to the full length.
        if (timeRange.endPoint.point <= timeStart || timeRange.startPoint.point >= timeEnd) {
            LogUtil.d(TAG, "时间段不在时间线范围内，不显示 " + timeRange.startPoint.time + "--" + timeRange.endPoint.time);
        } else {
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            int startY = getMeasuredHeight() / 2;
            int stopY = startY;
            paint.setStrokeWidth(lineHeight);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(lineForegroundColor);

            float startX = 0;
            float endX = lineLenght;
            if (timeRange.startPoint.point > timeStart)
                startX = (float) (timeRange.startPoint.point - timeStart) / this.timeRange * lineLenght;
            if (timeRange.endPoint.point < timeEnd)
                endX = (float) (timeRange.endPoint.point - timeStart) / this.timeRange * lineLenght;

            // As with the background, both ends are pulled in by half the stroke so the round caps
            // end at the mapped times; a segment clamped at both ends therefore covers exactly the
            // background bar.
            float beginX = getPaddingLeft() + startX + paint.getStrokeWidth() / 2;
            float finishX = getPaddingLeft() + endX - paint.getStrokeWidth() / 2;
            canvas.drawLine(beginX, startY, finishX, stopY, paint);
            LogUtil.d(TAG, "drawLineForeground last line ============================================= startX:" + startX + ",paintWidth:" + (int) paint.getStrokeWidth() + ",endX:" + endX + ",paddingLeft:" + getPaddingLeft() + ",getpaddRight:" + getPaddingRight() + "\nstartPonit:" + timeRange.startPoint.point + ",endPoint:" + timeRange.endPoint.point + ",timeStart:" + timeRange.startPoint.time + ",timeEnd:" + timeRange.endPoint.time + ",timeStart:" + timeStart + ",timeEnd:" + timeEnd);
        }
    }

    /**
     * Unlike segments, a label is still drawn when its time equals either end of the span, since
     * these bounds are inclusive. A gravity other than 0 or 1 throws IllegalArgumentException from
     * inside onDraw.
     */
    private void drawText(Canvas canvas, TimePoint timePoint) {
        if (timePoint.point < timeStart || timePoint.point > timeEnd) {
            LogUtil.d(TAG, "时间点超出显示范围，不显示 time = " + timePoint.time);
            return;
        }

        if (0 == timePoint.gravity) {
            drawTopText(canvas, timePoint);
        } else if (1 == timePoint.gravity) {
            drawBottomText(canvas, timePoint);
        } else {
            throw new IllegalArgumentException("非法参数，TimePoint.gravity只能是0或1");
        }
    }

    /**
     * Puts the label above the bar, centred on its time's x position but kept inside the
     * horizontal padding.
     */
    private void drawTopText(Canvas canvas, TimePoint timePoint) {
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        String text = timePoint.time;

        // With lineLenght 1000 and timeRange 86400, time 12:00 (43200 seconds) gives x 500 before
        // padding is added.
        int x = (int) (((double) lineLenght / timeRange) * (timePoint.point - timeStart));

        x += getPaddingLeft();
        int textWidthHalf = (int) paint.measureText(text) / 2;
        // A label whose half width would cross the left padding is left-aligned to it, one
        // crossing the right edge is right-aligned to it, and any other is centred; with padding
        // 0, width 1000 and a 40-pixel label, 12:00 starts at 480, 00:00 at 0 and 24:00 at 960.
        if (x - textWidthHalf < getPaddingLeft())
            x = getPaddingLeft();
        else if (x + textWidthHalf > getMeasuredWidth() - getPaddingRight())
            x = getMeasuredWidth() - getPaddingRight() - textWidthHalf * 2;
        else
            x = x - textWidthHalf;
        // The baseline is placed one descent above the gap, so the bottom of the text ends one
        // padding above the bar's top edge.
        int y = (int) (getMeasuredHeight() / 2 - lineHeight / 2 - padding - paint.getFontMetrics().descent);
        canvas.drawText(text, 0, text.length(), x, y, paint);
    }

    /**
     * Same horizontal placement as drawTopText; only the baseline differs, putting the label below
     * the bar.
     */
    private void drawBottomText(Canvas canvas, TimePoint timePoint) {
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String text = timePoint.time;

        int x = (int) ((double) lineLenght / timeRange * (timePoint.point - timeStart));
        x += getPaddingLeft();
        int textWidthHalf = (int) paint.measureText(text) / 2;
        if (x - textWidthHalf < getPaddingLeft())
            x = getPaddingLeft();
        else if (x + textWidthHalf > getMeasuredWidth() - getPaddingRight())
            x = getMeasuredWidth() - getPaddingRight() - textWidthHalf * 2;
        else
            x = x - textWidthHalf;

        // ascent is negative, so subtracting it moves the baseline down by the text's ascent,
        // putting the top of the text one padding below the bar's bottom edge.
        int y = (int) (getMeasuredHeight() / 2 + lineHeight / 2 + padding - paint.getFontMetrics().ascent);
        canvas.drawText(text, 0, text.length(), x, y, paint);
    }

    /**
     * Turns "H:mm" or "HH:mm" into seconds since midnight, hours times 3600 plus minutes times 60,
     * so "24:00" gives 86400. Only the first two colon-separated fields are read, so "12:30:45"
     * gives 45000; null or empty input gives 0.
     */
    private static long convertTime2Long(String time) {
        LogUtil.d(TAG, "convertTime2Long:" + time);
        long seconds = 0;
        if (!TextUtils.isEmpty(time)) {
            int hour = 0, minute = 0;
            try {
                String[] timeArray = time.split(":");
                hour = Integer.parseInt(timeArray[0]);
                minute = Integer.parseInt(timeArray[1]);
                LogUtil.d(TAG, "TimeLineView:hour:" + hour + ",minute:" + minute);
            } catch (Exception e) {
                LogUtil.d(TAG, "时间转换异常：" + e.getMessage());
            }
            seconds = hour * 60 * 60 + minute * 60;
            LogUtil.d(TAG, "TimeLineView:seconds:" + seconds);
        }
        return seconds;
    }

    /**
     * Pairs a start and an end point; their order is not checked.
     */
    public static class TimeRange {
        public TimePoint startPoint;
        public TimePoint endPoint;

        public TimeRange(TimePoint startPoint, TimePoint endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }


    /**
     * A time label holding its original string, which side of the bar it goes on (0 above, 1
     * below), and its seconds value, computed once in the constructor.
     */
    public static class TimePoint {
        public String time;
        public int gravity;
        public long point;

        public TimePoint(int gravity, String time) {
            this.time = time;
            this.gravity = gravity;
            this.point = convertTime2Long(time);
        }

        /**
         * Equality uses only the seconds value, so "8:00" above the bar and "08:00" below it are
         * equal.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj instanceof TimePoint) {
                result = ((TimePoint) obj).point == this.point;
            }
            return result;
        }
    }
}
