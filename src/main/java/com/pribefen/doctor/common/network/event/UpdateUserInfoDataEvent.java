/*
 * Response event whose sole constructor passes a type string upward.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 修改个人信息
 *
 */

public class UpdateUserInfoDataEvent<T> extends ResponseDataEvent<T> {
    public UpdateUserInfoDataEvent(String type) {
        super(type);
    }
}
