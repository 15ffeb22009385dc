/*
 * Callback that receives the horizontal scroll offset on each scroll.
 */
package com.pribefen.doctor.common.inter;

/**
 * 滚动监听
 */
public interface ScrollerListener {

    void onScroll(int scrollX);
}
