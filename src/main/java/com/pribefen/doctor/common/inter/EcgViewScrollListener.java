/*
 * Callback invoked with an array index when the ECG view scrolls.
 */
package com.pribefen.doctor.common.inter;

/**
 * EcgView滚动监听
 */
public interface EcgViewScrollListener {

    void onEcgViewScroll(int arrIndex);
}
