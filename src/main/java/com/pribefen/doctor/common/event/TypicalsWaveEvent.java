/*
 * Event carrying a list of TypicalsWave with the Event id. The list reference is stored as given
 * and returned by the getter.
 */
package com.pribefen.doctor.common.event;

import com.pribefen.doctor.report.bean.TypicalsWave;

import java.util.List;

/**
 * 典型波形更新事件
 */
public class TypicalsWaveEvent extends Event {

    private List<TypicalsWave> typicalsWaves;

    public TypicalsWaveEvent(int id, List<TypicalsWave> typicalsWaves) {
        super(id);
        this.typicalsWaves = typicalsWaves;
    }

    public List<TypicalsWave> getTypicalsWaves() {
        return typicalsWaves;
    }

    public void setTypicalsWaves(List<TypicalsWave> typicalsWaves) {
        this.typicalsWaves = typicalsWaves;
    }
}
