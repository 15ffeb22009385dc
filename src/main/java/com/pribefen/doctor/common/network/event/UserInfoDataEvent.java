/*
 * Response event built either with no type, leaving it null, or with one.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 个人中心的Response Event
 *
 */

public class UserInfoDataEvent<T> extends ResponseDataEvent<T> {
    public UserInfoDataEvent() {
    }

    public UserInfoDataEvent(String type) {
        super(type);
    }
}
