package com.pribefen.doctor.common.event;

/**
 * 授权失败
 */
public class AuthFailureEvent extends Event {
}
