/*
 * Event that carries, along with the id passed to Event, one of three payloads: a heart value, a
 * SparseArray of ItemArrWave keyed by int, or a list of ItemArrWave. Each constructor sets only
 * one payload and leaves the others at 0 or null. A receiver therefore has to check which payload
 * is present.
 */
package com.pribefen.doctor.common.event;

import android.util.SparseArray;

import com.pribefen.doctor.report.bean.ItemArrWave;

import java.util.List;

public class HeartRateEvent extends Event {

    private int heart;
    private SparseArray<ItemArrWave> itemArrWaves;
    private List<ItemArrWave> arrWaves;

    public HeartRateEvent(int id, int heart) {
        super(id);
        this.heart = heart;
    }

    public HeartRateEvent(int id, SparseArray<ItemArrWave> itemArrWaves) {
        super(id);
        this.itemArrWaves = itemArrWaves;
    }

    public HeartRateEvent(int id, List<ItemArrWave> arrWaves) {
        super(id);
        this.arrWaves = arrWaves;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public SparseArray<ItemArrWave> getItemArrWaves() {
        return itemArrWaves;
    }

    public void setItemArrWaves(SparseArray<ItemArrWave> itemArrWaves) {
        this.itemArrWaves = itemArrWaves;
    }

    public List<ItemArrWave> getArrWaves() {
        return arrWaves;
    }

    public void setArrWaves(List<ItemArrWave> arrWaves) {
        this.arrWaves = arrWaves;
    }
}
