/*
 * Holds per-beat values; the byte-array constructor fills the R-peak index, wave start and hrt,
 * and leaves the other fields at their declared defaults.
 */
package com.pribefen.doctor.report.storage.bean;

import com.pribefen.doctor.report.storage.MathUtils;

public class WaveChars {

    public byte beatType = 0;
    public byte localBeatType = 0;
    public int index = 0;
    /**
     * Starts true whichever constructor is used, since neither one sets it.
     */
    public boolean isInterfere = true;

    public int rPeakIndex;
    public int waveStartIndex;
    
    private short hrt;

    public WaveChars(){

    }

    /**
     * Reads rPeakIndex at offset, waveStartIndex at offset+6 and hrt at offset+18 as a short, then
     * steps the cursor to offset+30.
     */
    public WaveChars(byte[] src, int offset) {
        
        int cursor = offset;

        rPeakIndex = MathUtils.bytes2int(src, cursor, true);
        cursor += 4;
        cursor += 2;
        waveStartIndex = MathUtils.bytes2int(src, cursor, true);
        cursor += 4;
        cursor += 2;
        cursor += 4;
        cursor += 2;
        hrt = MathUtils.bytes2short(src, cursor, true);
        cursor += 2;
        cursor += 2;
        cursor += 2;
        cursor += 2;
        cursor += 2;
        cursor += 2;
    }

    public short getHrt() {
        return hrt;
    }

    public void setHrt(short hrt) {
        this.hrt = hrt;
    }
}
