/*
 * Callback for a click on the ECG view, given a time and an index.
 */
package com.pribefen.doctor.common.inter;

/**
 * 点击心电波形抽象方法
 */
public interface EcgViewOnClickListener {

    void onClick(float time, int index);
}
