/*
 * Draws a heart-rate trace and a red marker dot that can be moved along it. The layout holds two
 * children: a full-size view that strokes a polyline through the shared `points` list, and a small
 * square view that draws the dot and is placed by its margins. `setDatas` turns samples into pixel
 * points, where the 0–180 range maps from the bottom edge to the top edge, and then calls
 * `posChange(0)` to put the marker on the first point. `posChange` maps a time value to a point
 * index through `step`. Coordinates come from the size saved in `onLayout`, so data should arrive
 * after layout.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribefen.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:心率波形界面
 */

public class HeartView extends RelativeLayout {

    private HeartChartView heartChartView;
    private HeartChartRed heartChartRed;

    private int width;
    private int height;
    private List<PointF> points;
    private float widthStep;
    private float heightStep;

    private int heartChartWidth = 6; //心率圆点大小
    private int step = 1; //心率点间的时间间隔

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converts the 6 dp default to whole pixels. The result is both the marker view's square
        // size and its circle diameter.
        heartChartWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heartChartWidth, context.getResources().getDisplayMetrics());

        points = new ArrayList<>();

        // The chart view fills the whole container and is added first, so the marker view added
        // after it is drawn on top.
        heartChartView = new HeartChartView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        addView(heartChartView, params);

        heartChartRed = new HeartChartRed(context);
        // The marker starts at the top-left corner. Only its margins change later, in `posChange`.
        params = new RelativeLayout.LayoutParams(heartChartWidth, heartChartWidth);
        params.leftMargin = 0;
        params.topMargin = 0;
        addView(heartChartRed, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // These cached sizes feed the point scaling in `setDatas`. `posChange` reads
        // `getWidth()`/`getHeight()` directly instead.
        width = getWidth();
        height = getHeight();

        // Gives the chart the container's full bounds again after the superclass layout pass.
        heartChartView.layout(0, 0, width, height);
    }

    /**
     * 画心率曲线
     */
    private class HeartChartView extends View {
        private Paint mDrawLinePaint = new Paint();

        private Paint mDrawArrPaint;

        private Path path;

        HeartChartView(Context context) {
            super(context);

            mDrawLinePaint.setAntiAlias(true);
            mDrawLinePaint.setColor(context.getResources().getColor(R.color.report_heart_view_line));
            mDrawLinePaint.setStrokeWidth(2);
            mDrawLinePaint.setStyle(Paint.Style.STROKE);

            mDrawArrPaint = new Paint();
            mDrawArrPaint.setAntiAlias(true);
            mDrawArrPaint.setColor(context.getResources().getColor(R.color.report_arr_line));
            mDrawArrPaint.setStrokeWidth(2);
            mDrawArrPaint.setStyle(Paint.Style.FILL);

            path = new Path();
        }

        /**
         * Overrides `draw` rather than `onDraw`, and strokes the path after `super.draw`, so the
         * line is painted over the background.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            if (points == null || points.size() <= 0) {
                return;
            }

            // The path is rebuilt from scratch on each draw. Without the reset, every redraw would
            // append another copy of the polyline.
            path.reset();
            int size = points.size();
            for (int i = 0; i < size; i++) {
                PointF pointF = points.get(i);
                if (i == 0) {
                    path.moveTo(pointF.x, pointF.y);
                } else {
                    path.lineTo(pointF.x, pointF.y);
                }
            }

            canvas.drawPath(path, mDrawLinePaint);
        }
    }

    /**
     * The marker view. It fills its square with a red circle.
     */
    private class HeartChartRed extends View {
        private Paint mCyclePaint = new Paint();

        private HeartChartRed(Context context) {
            super(context);

            mCyclePaint.setStyle(Paint.Style.FILL);
            mCyclePaint.setAntiAlias(true);
        }

        /**
         * 画参考圆
         */
        private void drawCycle(Canvas canvas) {
            mCyclePaint.setColor(Color.RED);
            // The centre uses width/2 for both x and y because the view is laid out as a square of
            // `heartChartWidth`. The radius is half that size, so the circle touches the edges.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, heartChartWidth / 2, mCyclePaint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn while the view has no size or there is no data, so the marker stays
            // invisible until `setDatas` supplies points.
            if (getWidth() <= 0 || getHeight() <= 0 || null == points || points.size() <= 0) {
                return;
            }

            //画参考圆
            drawCycle(canvas);
        }
    }

    /**
     * 设置心率数据
     */
    public void setDatas(int step, List<Short> results) {

        // Stored for `posChange`, which divides time values by it to find a point index.
        this.step = step;

        if (null != results) {

            // Pixels per beat on a fixed 0–180 scale. For example, a height of 360 gives 2, so a
            // sample of 90 maps to y = 360 − 180 = 180 (mid-height).
            heightStep = height * 1.0f / 180.0f;

            // Spreads samples across the full width so the last one lands on the right edge; a
            // single sample sits on the left edge.
            widthStep = results.size() > 1 ? width * 1.0f / (results.size() - 1) : 0;

            // New data replaces the points of earlier calls.
            points.clear();
            for (int i = 0; i < results.size(); i++) {
                // A null sample is treated as 0 and lands on the bottom edge. Values above 180 are
                // clamped so they stay on screen at the top edge.
                short hrt = results.get(i) == null ? 0 : results.get(i);
                if (hrt > 180) {
                    hrt = 180;
                }
                float y = hrt * heightStep;

                // Screen y grows downward, so the scaled value is measured up from the bottom.
                y = height - y;

                // Width and height come from the last layout pass and are 0 if this runs before
                // layout.
                points.add(new PointF(i * widthStep, y));
            }

            // Each new data set moves the marker back to the first point.
            posChange(0);

            if (null != heartChartView) {
                // Only the chart needs an explicit redraw. The marker moves through the
                // `setLayoutParams` call in `posChange`.
                heartChartView.invalidate();
            }
        }
    }

    /**
     * 界面位置改变
     *
     * @param posTime 位置的时间值
     */
    public void posChange(int posTime) {
        // Negative times and an empty or absent data set leave the marker where it is.
        if (posTime < 0 || null == points || points.size() <= 0)
            return;

        // A non-positive step is replaced by 1 permanently, which also guards the division below.
        if (step <= 0) {
            step = 1;
        }

        // Rounds up to the next point. With step 2 and posTime 5, ceil(2.5) = 3, so point 3 is
        // chosen. Times past the end clamp to the last point.
        int pointIndex = (int) Math.ceil(posTime * 1.0f / step);
        if (pointIndex >= points.size()) {
            pointIndex = points.size() - 1;
        }

        // Centres the marker on the point vertically, then keeps the whole marker inside the view.
        // For a 12 px marker and y = 3: 3 − 6 = −3, which clamps to 0.
        int indexY = (int) points.get(pointIndex).y - (heartChartWidth / 2);
        if (indexY < 0) {
            indexY = 0;
        } else if (indexY >= getHeight() - heartChartWidth) {
            indexY = getHeight() - heartChartWidth;
        }

        // The same centring and clamping for x, so a point at x = 0 puts the marker flush with the
        // left edge.
        int indexX = (int) points.get(pointIndex).x - (heartChartWidth / 2);
        if (indexX < 0) {
            indexX = 0;
        } else if (indexX > getWidth() - heartChartWidth) {
            indexX = getWidth() - heartChartWidth;
        }

        // Changing the margins and reassigning the params requests a new layout, which is what
        // moves the marker.
        LayoutParams params = (LayoutParams) heartChartRed.getLayoutParams();
        params.leftMargin = indexX;
        params.topMargin = indexY;
        heartChartRed.setLayoutParams(params);
    }
}
