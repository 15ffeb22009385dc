/*
 * Response event whose sole constructor passes a type string upward.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 查看记录有关系的医生详情Event
 */

public class DoctorInfoDataEvent<T> extends ResponseDataEvent<T> {
    public DoctorInfoDataEvent(String type) {
        super(type);
    }
}
