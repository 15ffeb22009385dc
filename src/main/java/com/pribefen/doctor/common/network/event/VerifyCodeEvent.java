package com.pribefen.doctor.common.network.event;

/**
 * 获取验证码Response Event
 */

public class VerifyCodeEvent<T> extends ResponseDataEvent<T> {
}
