/*
 * Add-or-delete event for typical waveforms. The one-argument constructor leaves index at 0, so
 * only a delete needs the two-argument form.
 */
package com.pribefen.doctor.common.event;

/**
 * 典型波形操作：type 0 添加，1 删除第 index 条
 */
public class ModifyTypicalEvent extends Event {

    private int type;
    private int index;

    public ModifyTypicalEvent(int type) {
        this.type = type;
    }

    public ModifyTypicalEvent(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
