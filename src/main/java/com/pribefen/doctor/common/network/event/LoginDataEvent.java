package com.pribefen.doctor.common.network.event;

/**
 * 登录Response Event
 *
 */

public class LoginDataEvent<T> extends ResponseDataEvent<T> {
}
