/*
 * Event posted by HttpUpdateClientEvent.getVersion on both success and failure, built with the
 * caller's type string.
 */
package com.pribefen.doctor.common.network.update;

import com.pribefen.doctor.common.network.event.ResponseDataEvent;

/**
 * 获取版本信息
 *
 */
public class UpdateVersionEvent<T> extends ResponseDataEvent<T> {
    public UpdateVersionEvent(String type) {
        super(type);
    }
}
