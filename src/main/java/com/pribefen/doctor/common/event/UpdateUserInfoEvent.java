/*
 * Carries the patient's uid and new name, so a receiver can update only the matching patient.
 */
package com.pribefen.doctor.common.event;

/**
 * 患者姓名已修改
 */
public class UpdateUserInfoEvent extends Event {

    private int uid;
    private String name;

    public UpdateUserInfoEvent(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
