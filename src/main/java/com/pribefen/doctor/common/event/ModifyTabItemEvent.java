/*
 * Event carrying a modify type, a start index and an hr value, all of which have setters. hr stays
 * 0 when the three-argument constructor is used. No constructor sets type, so it stays 0 until
 * setType is called.
 */
package com.pribefen.doctor.common.event;

/**
 * 修改条目事件
 */
public class ModifyTabItemEvent extends Event {

    private short modifyType = 0;
    private int startIndex = 0;
    private byte type;

    private short hr = 0;

    public ModifyTabItemEvent(int id, short modifyType, int startIndex) {
        super(id);
        this.modifyType = modifyType;
        this.startIndex = startIndex;
    }

    public ModifyTabItemEvent(int id, short modifyType, int startIndex, short hr) {
        super(id);
        this.modifyType = modifyType;
        this.startIndex = startIndex;
        this.hr = hr;
    }

    public short getModifyType() {
        return modifyType;
    }

    public void setModifyType(short modifyType) {
        this.modifyType = modifyType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public short getHr() {
        return hr;
    }

    public void setHr(short hr) {
        this.hr = hr;
    }
}
