/*
 * Decodes one beat record from a byte array at a given offset into public fields.
 */
package com.pribefen.doctor.report.storage.bean;

import com.pribefen.doctor.report.storage.MathUtils;

public class ArrWave {

    public int index;
    public int waveStartIndex;
    public int waveEndIndex;
    public byte beatType = 0;

    /**
     * Reads index at pos, waveStartIndex at pos+8, waveEndIndex at pos+14 and beatType at pos+20,
     * skipping the bytes between them, so src must hold at least pos+21 bytes.
     */
    public ArrWave(byte[] src, int pos){
        index = MathUtils.bytes2int(src, pos, true);
        pos += 4;
        pos += 4;
        waveStartIndex = MathUtils.bytes2int(src, pos, true);
        pos += 4;
        pos += 2;
        waveEndIndex = MathUtils.bytes2int(src, pos, true);
        pos += 4;
        pos += 2;
        beatType = src[pos];
    }
}
