package com.pribefen.doctor.common.event;

/**
 * 通讯录更新通知
 */
public class ContactsUpdateEvent extends Event {
}
