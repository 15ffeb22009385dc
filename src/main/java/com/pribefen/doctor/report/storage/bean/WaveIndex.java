/*
 * Value holder pairing a beat index with its wave start position and, optionally, a P index, with
 * a getter and setter for each; it extends EntityBean.
 */
package com.pribefen.doctor.report.storage.bean;

import com.pribefen.doctor.common.bean.EntityBean;

public class WaveIndex extends EntityBean {
    private int index;
    private int waveStartIndex;
    private int pIndex;

    /**
     * Leaves pIndex at its default of 0.
     */
    public WaveIndex(int index, int waveStartIndex) {
        this.index = index;
        this.waveStartIndex = waveStartIndex;
    }

    /**
     * pIndex is the second argument and waveStartIndex the third, while the two-argument form
     * takes waveStartIndex second, so swapping constructors without reordering arguments silently
     * swaps values.
     */
    public WaveIndex(int index, int pIndex, int waveStartIndex) {
        this.index = index;
        this.pIndex = pIndex;
        this.waveStartIndex = waveStartIndex;
    }



    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWaveStartIndex() {
        return waveStartIndex;
    }

    public void setWaveStartIndex(int waveStartIndex) {
        this.waveStartIndex = waveStartIndex;
    }

    public int getpIndex() {
        return pIndex;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }
}
