/*
 * Draws an ECG strip on a paper-style grid in a view wider than the screen, so every x position is
 * an absolute sample index times step. setViewWidth fixes step, setBeatTypes supplies the beat
 * map, and setDatas loads a window of samples, keeps the beats whose keys fall inside it, requests
 * a redraw and reports curIndex to the scroll listener. onDraw paints only the clip rectangle: the
 * grid, then the waveform for the visible samples, then one type letter per labelled beat.
 * setBeatTypes has to be called before setDatas, because the beat list is rebuilt only in
 * setDatas.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.inter.EcgViewScrollListener;
import com.pribefen.doctor.report.storage.MathUtils;
import com.pribefen.doctor.report.storage.bean.WaveChars;
import com.pribefen.doctor.report.storage.bean.WaveIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 心电波形：在心电图纸网格上画出已加载的一段数据（SCREEN_SIZE 个点占一屏宽），
 * 每个心搏的R波上方标出类型，非正常心搏用另一种颜色
 */
public class EcgView extends View {

    /**
     * 已加载数据段内的心搏，按起始点排序
     */
    public List<WaveIndex> waveIndexs = new ArrayList<>();

    /**
     * Loaded window: datas[k] holds sample dataStartIndex + k, so drawing subtracts dataStartIndex
     * before indexing.
     */
    private short[] datas;
    private int dataStartIndex;
    /**
     * Stays 1 until setViewWidth is called.
     */
    private float step = 1;//每个点的像素
    /**
     * Keyed by sample index; setDatas and the label pass in onDraw both read it by that key.
     */
    private SparseArray<WaveChars> beatTypes;
    private EcgViewScrollListener scrollListener;

    private final Paint smallGridPaint = new Paint();
    private final Paint bigGridPaint = new Paint();
    private final Paint wavePaint = new Paint();
    private final Paint normalTextPaint = new Paint();
    private final Paint arrTextPaint = new Paint();
    private final Path path = new Path();
    private final Rect clip = new Rect();

    public EcgView(Context context) {
        this(context, null);
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        smallGridPaint.setColor(getResources().getColor(R.color.hrt_small_grid));
        bigGridPaint.setColor(getResources().getColor(R.color.hrt_medium_grid));
        wavePaint.setColor(getResources().getColor(R.color.report_heart_view_line));
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        normalTextPaint.setColor(getResources().getColor(R.color.app_title));
        normalTextPaint.setTextSize(textSize);
        normalTextPaint.setTextAlign(Paint.Align.CENTER);
        normalTextPaint.setAntiAlias(true);
        arrTextPaint.set(normalTextPaint);
        arrTextPaint.setColor(getResources().getColor(R.color.report_arr_line));
    }

    /**
     * 一屏的宽度（像素），一屏显示 SCREEN_SIZE 个点
     */
    public void setViewWidth(int screenWidth) {
        // Worked example: if SCREEN_SIZE is 500, a 1080 px width gives 2.16 px per sample. The
        // float factor keeps the fraction that integer division would drop.
        step = 1f * screenWidth / Constant.SCREEN_SIZE;
    }

    public void setEcgViewScrollListener(EcgViewScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setBeatTypes(SparseArray<WaveChars> beatTypes) {
        this.beatTypes = beatTypes;
    }

    /**
     * @param data           已加载的数据，data[k] 是第 dataStartIndex + k 个点
     * @param dataStartIndex 数据段的起点（小于 0 时按 0）
     * @param curIndex       当前显示的位置
     */
    public void setDatas(short[] data, int dataStartIndex, int curIndex) {
        this.datas = data;
        this.dataStartIndex = Math.max(0, dataStartIndex);
        // A new list replaces the old one, so a caller still holding the previous list keeps its
        // old contents.
        waveIndexs = new ArrayList<>();
        // Without a beat map or data the list stays empty and no labels are drawn.
        if (beatTypes != null && data != null) {
            int end = this.dataStartIndex + data.length;
            for (int i = 0; i < beatTypes.size(); i++) {
                int rPeak = beatTypes.keyAt(i);
                // The range is half-open: with a start of 1000 and 500 samples, keys 1000 to 1499
                // are kept and 1500 is not.
                if (rPeak >= this.dataStartIndex && rPeak < end) {
                    WaveChars wc = beatTypes.valueAt(i);
                    waveIndexs.add(new WaveIndex(wc.index, rPeak, wc.waveStartIndex));
                }
            }
            // The list is sorted by wave start, not by key, and labels are drawn in this order.
            Collections.sort(waveIndexs, (a, b) -> Integer.compare(a.getWaveStartIndex(), b.getWaveStartIndex()));
        }
        invalidate();
        // invalidate only queues a redraw, so the listener hears the position before drawing has
        // happened.
        if (scrollListener != null) {
            scrollListener.onEcgViewScroll(curIndex);
        }
    }

    /**
     * 没有单独高亮的心搏，点击状态无需清除
     */
    public void cleanIndex() {
    }

    /**
     * Width comes from getDefaultSize: the spec size for EXACTLY or AT_MOST, and the suggested
     * minimum width when UNSPECIFIED.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the height follows the parent
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clip);
        int height = getHeight();
        // one big square is 0.2 s, a small one 0.04 s; squares are square, 1 mV is two big squares
        float big = Constant.SAMPLING / 5f * step;
        float small = big / 5;
        // Small lines are skipped when they would be under 2 px apart, where they would merge into
        // a solid fill.
        if (small >= 2) {
            // The start snaps down to a multiple of small, so lines land on the same x in every
            // partial redraw.
            for (float x = (int) (clip.left / small) * small; x <= clip.right; x += small) {
                canvas.drawLine(x, 0, x, height, smallGridPaint);
            }
            // Starting at height/2 mod small puts one horizontal line exactly on the vertical
            // middle, which is the zero baseline of the trace.
            for (float y = height / 2f % small; y <= height; y += small) {
                canvas.drawLine(clip.left, y, clip.right, y, smallGridPaint);
            }
        }
        for (float x = (int) (clip.left / big) * big; x <= clip.right; x += big) {
            canvas.drawLine(x, 0, x, height, bigGridPaint);
        }
        for (float y = height / 2f % big; y <= height; y += big) {
            canvas.drawLine(clip.left, y, clip.right, y, bigGridPaint);
        }
        if (datas == null || datas.length == 0) {
            return;
        }
        float mid = height / 2f;
        // One mV spans two big squares, so sample values are taken as microvolts. With big at 100
        // px, a value of 500 rises 100 px above mid.
        float pxPerUv = 2 * big / 1000f;
        // The visible samples are widened by one on each side so the line runs off both clip
        // edges, then clamped to the loaded window. If the clip misses the window, from exceeds to
        // and no path is built.
        int from = Math.max(dataStartIndex, (int) (clip.left / step) - 1);
        int to = Math.min(dataStartIndex + datas.length - 1, (int) (clip.right / step) + 1);
        path.reset();
        for (int i = from; i <= to; i++) {
            float x = i * step;
            // Screen y grows downward, so positive samples rise above the midline.
            float y = mid - datas[i - dataStartIndex] * pxPerUv;
            if (i == from) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, wavePaint);
        if (beatTypes == null) {
            return;
        }
        for (WaveIndex waveIndex : waveIndexs) {
            // The value read back here is used as the key into beatTypes, matching the key stored
            // by setDatas.
            int rPeak = waveIndex.getpIndex();
            WaveChars wc = beatTypes.get(rPeak);
            // Beats with no map entry, a type of 0, or a position outside the drawn range get no
            // letter.
            if (wc == null || wc.beatType == 0 || rPeak < from || rPeak > to) {
                continue;
            }
            char type = MathUtils.byte2char(wc.beatType);
            // The text baseline sits half a text height above the sample. Math.max keeps it at
            // least one text height from the top, so tall peaks still show their letter.
            float y = mid - datas[rPeak - dataStartIndex] * pxPerUv - normalTextPaint.getTextSize() / 2;
            // A letter equal to SIGN_NORMAL uses the normal colour; every other letter uses the
            // arrhythmia paint.
            canvas.drawText(String.valueOf(type), rPeak * step, Math.max(normalTextPaint.getTextSize(), y),
                    type == Constant.SIGN_NORMAL ? normalTextPaint : arrTextPaint);
        }
    }
}
