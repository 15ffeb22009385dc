/*
 * A vertical scroll wheel in which each item is one fixed-height TextView. Offset blank rows sit
 * above and below the items so that the first and last items can reach the middle row. A selection
 * made in code scrolls to the item and reports it with isUserScroll false. User scrolling maps the
 * scroll position to the nearest item and reports each change with isUserScroll true. When the
 * finger lifts, the wheel snaps to the selected item.
 */
package com.jaltalor.widget.picker.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滚动的条目列表，中间一行为选中项，上下各显示 offset 行；
 * 松手后停在最近的条目上。选中项改变时（包括代码设置）回调 OnWheelViewListener
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private final LinearLayout itemsLayout;
    /**
     * Every row is 40 dp high. Scroll positions are whole multiples of this.
     */
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private List<String> items = new ArrayList<>();
    /**
     * The number of rows shown above and below the middle one, and also the number of blank
     * padding rows at each end.
     */
    private int offset = 1;
    private int selectedIndex = 0;
    private int textSize = 16;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private boolean lineVisible = true;
    /**
     * This flag is true only during the scrollTo in select. It keeps onScrollChanged from also
     * reporting that scroll as a user change.
     */
    private boolean settingSelection;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        linePaint.setColor(0xFF83CDE6);
        linePaint.setStrokeWidth(2);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        rebuild();
    }

    public void setTextColor(int textColorNormal, int textColorFocus) {
        this.textColorNormal = textColorNormal;
        this.textColorFocus = textColorFocus;
        refreshColors();
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // The view's height depends on offset, so the rows are rebuilt and a new layout is
        // requested.
        rebuild();
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        // The list is copied, so later edits to the caller's list do not affect the wheel.
        items = new ArrayList<>(list);
        rebuild();
        // The index is clamped, so 10 with five items selects 4. An empty list gives 0, and select
        // then does nothing.
        select(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public void setItems(List<String> list, String item) {
        // An item not in the list selects index 0.
        setItems(list, Math.max(0, list.indexOf(item)));
    }

    /**
     * 选中该条目；不在列表中时不变
     */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            select(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void select(int index) {
        if (items.isEmpty()) {
            return;
        }
        settingSelection = true;
        // Scrolling by index rows puts item index in the middle row, because of the offset blank
        // rows above it. With offset 1 and index 2 the scroll is two rows, the visible rows are
        // items 1 to 3, and item 2 is in the middle.
        scrollTo(0, index * itemHeight);
        settingSelection = false;
        // The listener fires even when the index has not changed.
        changeSelection(index, false);
    }

    private void changeSelection(int index, boolean isUserScroll) {
        selectedIndex = index;
        refreshColors();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(isUserScroll, index, items.get(index));
        }
    }

    /**
     * Blank rows above and below let the first and the last item reach the middle.
     */
    private void rebuild() {
        itemsLayout.removeAllViews();
        // The row count is items plus 2 × offset, and child i + offset shows item i. refreshColors
        // relies on this mapping.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setSingleLine(true);
            tv.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            itemsLayout.addView(tv);
        }
        refreshColors();
    }

    private void refreshColors() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i - offset == selectedIndex ? textColorFocus : textColorNormal);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 2 × offset + 1 rows, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The selected item's scroll is set again after every layout, so it stays in the middle
        // after rows are rebuilt or resized. The resulting onScrollChanged maps back to the same
        // index, so no callback fires.
        scrollTo(0, selectedIndex * itemHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (settingSelection || items.isEmpty()) {
            return;
        }
        // This rounds to the nearest row. With 40 px rows, t = 50 gives 1.25, so 1, and t = 61
        // gives 1.525, so 2. The result is clamped to the item range.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round(1f * t / itemHeight)));
        if (index != selectedIndex) {
            changeSelection(index, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The snap is delayed 200 ms, so it starts after a short fling has already moved the
        // selection. The smooth scroll to the selected row then centres it exactly.
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // settle on the nearest item once the fling ends
            postDelayed(() -> smoothScrollTo(0, selectedIndex * itemHeight), 200);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible) {
            // Drawing happens in content coordinates, so scrollY is added. The two lines border
            // the middle row, which starts offset rows below the visible top.
            float top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
