/*
 * Holds where a typical waveform begins, as a sample index into the recording, on top of
 * EntityBean's base fields.
 */
package com.pribefen.doctor.report.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * 典型波形，JSON {"startIndex":12345}
 */
public class TypicalsWave extends EntityBean {

    private int startIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
