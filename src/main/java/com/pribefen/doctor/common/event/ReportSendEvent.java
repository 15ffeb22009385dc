/*
 * Carries the uuid of the report whose conclusion was sent; the event id stays 0.
 */
package com.pribefen.doctor.common.event;

/**
 * 诊断结论已发送
 */
public class ReportSendEvent extends Event {

    private String uuid;

    public ReportSendEvent(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
