/*
 * Paints a translucent band over its whole area and a vertical line down its exact centre; it
 * draws nothing else and handles no touches itself.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pribefen.doctor.R;

/**
 * 可拖动的心搏选择标记：半透明竖条，中线下方的心搏为当前选中的心搏
 */
public class SignEcgView extends View {

    private final Paint bandPaint = new Paint();
    private final Paint linePaint = new Paint();

    public SignEcgView(Context context) {
        this(context, null);
    }

    public SignEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(getResources().getColor(R.color.sign_ecg_band));
        linePaint.setColor(getResources().getColor(R.color.report_arr_line));
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band is drawn first, so the line lies on top of it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), bandPaint);
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }
}
