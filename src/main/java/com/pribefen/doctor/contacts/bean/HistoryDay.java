/*
 * Holds one calendar history record: its day number, and an error flag that the calendar adapter
 * treats as an error when it equals 1.
 */
package com.pribefen.doctor.contacts.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * 功能: 日历历史
 */
public class HistoryDay extends EntityBean {
    private int error = 0;
    private int day = 0;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
