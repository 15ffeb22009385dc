/*
 * Carries the diagnostic phrase the user picked; the event id stays 0, set by Event's no-argument
 * constructor.
 */
package com.pribefen.doctor.common.event;

/**
 * 选择的诊断短语
 */
public class DiseaseChangeEvent extends Event {

    private String content;

    public DiseaseChangeEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
