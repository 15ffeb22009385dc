/*
 * Holds one ECG record of a day as a plain data bean: its uuid, an analysis status, the analysis,
 * start and end times, and an integer irregularity value.
 */
package com.pribefen.doctor.contacts.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * 某天的心电记录（doctor-app/getEcgDay）
 */
public class HistoryListInfo extends EntityBean {

    /**
     * uuid and analysisTime have getters but no setters here, so this class itself never writes
     * them.
     */
    private String uuid;
    private int status;//2 已分析
    private String analysisTime;
    private String startTime;
    private String endTime;
    /**
     * Like status, this reads as 0 when it is never set.
     */
    private int irregularity;

    public String getUuid() {
        return uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIrregularity() {
        return irregularity;
    }

    public void setIrregularity(int irregularity) {
        this.irregularity = irregularity;
    }
}
