/*
 * Mutable record of a block size, a measure time, a total and an optional EcgData. The constants
 * hold the key names for these values.
 */
package com.pribefen.doctor.report.storage.description.bean;

/**
 * desc  : metadata中的rawdata标签
 */

public class RawData {
    public static final String TAG = "rawdata";
    public static final String BLOCKSIZE = "blocksize";
    public static final String TIME = "measuretime";
    public static final String TOTAL = "total";
    /**
     * Stored as a short, so setBlocksize only accepts values from -32768 to 32767.
     */
    private short blocksize = 16;
    private int time = 0;
    private int total = 1;
    /**
     * Null until setEcgData is called, and toString then prints "ecgData=null".
     */
    private EcgData ecgData;

    public RawData() {
    }

    @Override
    public String toString() {
        return "RawData{" +
                "blocksize=" + blocksize +
                ", time=" + time +
                ", total=" + total +
                ", ecgData=" + ecgData +
                '}';
    }

    public EcgData getEcgData() {
        return ecgData;
    }

    public void setEcgData(EcgData ecgData) {
        this.ecgData = ecgData;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public short getBlocksize() {
        return blocksize;
    }

    public void setBlocksize(short blocksize) {
        this.blocksize = blocksize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
