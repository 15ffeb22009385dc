/*
 * Carries the edited history text itself; the event id stays 0.
 */
package com.pribefen.doctor.common.event;

/**
 * 病史已修改
 */
public class UpdateMedicalHistiryEvent extends Event {

    private String content;

    public UpdateMedicalHistiryEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
