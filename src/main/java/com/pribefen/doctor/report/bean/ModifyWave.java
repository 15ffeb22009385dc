/*
 * Describes one change to a point as its index, a type byte and an optional hrt short. The
 * two-argument constructor leaves hrt at 0, so readers of getHrt cannot tell an unset value from a
 * zero.
 */
package com.pribefen.doctor.report.bean;

/**
 * description: 点标修改 index 为第几个点,type是类型，hrt心率值
 */
public class ModifyWave {

    private int index;//点的下标
    private byte type;//类型
    /**
     * As a short, hrt holds values only up to 32767.
     */
    private short hrt;


    public ModifyWave(int index, byte type) {
        this.index = index;
        this.type = type;
    }

    public ModifyWave(int index, byte type, short hrt) {
        this.index = index;
        this.type = type;
        this.hrt = hrt;
    }

    @Override
    public String toString() {
        return "ModifyWave{" +
                "index=" + index +
                ", type=" + type +
                ", hrt=" + hrt +
                '}';
    }

    public short getHrt() {
        return hrt;
    }

    public void setHrt(short hrt) {
        this.hrt = hrt;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
