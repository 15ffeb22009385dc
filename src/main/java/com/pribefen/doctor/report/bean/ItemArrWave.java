/*
 * Records one wave span as a start and end index plus bpm and second values, as an EntityBean
 * subclass. The constructors set only startIndex, or second and startIndex, and every other field
 * stays 0 until its setter runs.
 */
package com.pribefen.doctor.report.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * description: 异常点对象
 */
public class ItemArrWave extends EntityBean {

    private int bpm;
    private int second;
    private int startIndex;
    private int endIndex;


    public ItemArrWave() {
    }

    public ItemArrWave(int startIndex) {
        this.startIndex = startIndex;
    }

    public ItemArrWave(int second, int startIndex) {
        this.second = second;
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        // Prints all four fields, so a span whose endIndex or bpm was never set shows 0 there.
        return "ItemArrWave{" +
                "bpm=" + bpm +
                ", second=" + second +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                '}';
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
