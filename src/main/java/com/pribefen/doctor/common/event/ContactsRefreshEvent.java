package com.pribefen.doctor.common.event;

/**
 * 通讯录刷新
 */
public class ContactsRefreshEvent extends Event {
}
