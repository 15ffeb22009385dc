/*
 * Extends the astuetz tab strip with a separate colour for the selected tab's title. It also sets
 * titles from the PagerAdapter as CharSequence, so their spans remain. The strip always registers
 * its own wrapper as the page listener. The wrapper recolours the tabs when the selected page
 * changes and forwards every event to the caller's listener, kept in delegate. updateTabTexts also
 * runs after the tabs are rebuilt and after colour changes.
 */
package com.jaltalor.widget.tabstrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * desc  : 选项卡指示条（astuetz PagerSlidingTabStrip），增加选中选项卡的文字颜色，
 * 并保留 PagerAdapter 标题的样式（Spannable）
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    private ViewPager pager;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * This is the caller's listener. The superclass only ever receives the wrapper.
     */
    private ViewPager.OnPageChangeListener delegate;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
        // The wrapper is installed again after the pager is set, even when delegate is still null,
        // so tab recolouring works without a caller listener.
        setOnPageChangeListener(delegate);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The tabs are recoloured before the caller hears of the new page.
                updateTabTexts();
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The superclass rebuilds the tab views, so their titles and colours are applied again
        // afterwards.
        updateTabTexts();
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        // The colour is kept here because updateTabTexts applies it to every tab except the
        // selected one.
        this.textColor = textColor;
        updateTabTexts();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabTexts();
    }

    /**
     * Titles are set again from the adapter, as CharSequence, and the selected one is coloured.
     */
    private void updateTabTexts() {
        // Before a pager with an adapter is set, or before tabs exist, there is nothing to update.
        if (pager == null || pager.getAdapter() == null || getChildCount() == 0) {
            return;
        }
        // The code treats the strip's first child as the container holding one view per tab.
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // The loop stops at whichever is shorter, the tab views or the adapter's pages.
        for (int i = 0; i < tabs.getChildCount() && i < pager.getAdapter().getCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setText(pager.getAdapter().getPageTitle(i));
                ((TextView) tab).setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
            }
        }
    }
}
