/*
 * Paints a three-level grid background for the heart-rate chart. Five large columns are each split
 * into 5 medium and then 5 small divisions, giving 125, 25 and 5 columns. The levels are drawn
 * finest first, so the coarser, darker-purpose lines end up on top. Row spacing equals column
 * spacing, so cells are square and the row count follows the view's height.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pribefen.doctor.R;

/**
 * Title:心率背景界面
 */

public class HrtGridView extends View {

    private int col = 5;
    private int width;
    private int height;
    private Paint paint;

    public HrtGridView(Context context) {
        this(context, null);
    }

    public HrtGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrtGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        paint.setAntiAlias(true);

        paint.setStrokeWidth(2);

        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Cached for `drawGrid`, which scales the grid to these sizes.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The order matters: each later call paints over the lines of the finer grid.
        drawGrid(canvas, col * 5 * 5, getResources().getColor(R.color.hrt_small_grid));
        drawGrid(canvas, col * 5, getResources().getColor(R.color.hrt_medium_grid));
        drawGrid(canvas, col, getResources().getColor(R.color.hrt_big_grid));

    }

    private void drawGrid(Canvas canvas, int col1, int color) {
        // Column spacing in pixels. For a width of 500, col1 = 5 gives 100 px and col1 = 125 gives
        // 4 px.
        float widthStep = width * 1.0f / col1;
        paint.setColor(color);
        // Vertical lines start at x = 0 and stop before x = width, so the right edge gets no line.
        for (int i = 0; i < col1; i++) {
            canvas.drawLine(i * widthStep, 0, i * widthStep, height, paint);
        }

        // Horizontal lines reuse the column spacing and start one step below the top. With a 100
        // px step and a height of 250, lines fall at 100 and 200.
        for (int j = 1; j * widthStep < height; j++) {
            canvas.drawLine(0, j * widthStep, width, j * widthStep, paint);
        }
    }
}
