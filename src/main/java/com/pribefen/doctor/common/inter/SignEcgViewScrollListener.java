/*
 * Callback with no arguments, invoked when the signature ECG view scrolls.
 */
package com.pribefen.doctor.common.inter;

/**
 * 签名心电滚动
 */
public interface SignEcgViewScrollListener {

    void onSignEcgViewScroll();
}
