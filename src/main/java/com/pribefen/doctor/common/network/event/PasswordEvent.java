/*
 * Response event whose sole constructor passes a type string upward.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 个人中心，与密码的相关处理的Response Event
 *
 */

public class PasswordEvent<T> extends ResponseDataEvent<T> {
    public PasswordEvent(String type) {
        super(type);
    }
}
