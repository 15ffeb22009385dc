/*
 * Click event with an int index. The one-argument constructor leaves index at 0, the same value as
 * an explicit index 0.
 */
package com.pribefen.doctor.common.event;

/**
 * 心率条目波形点击
 */
public class HeartRateOnClickEvent extends Event {

    private int index;

    public HeartRateOnClickEvent(int id, int index) {
        super(id);
        this.index = index;
    }

    public HeartRateOnClickEvent(int id) {
        super(id);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
