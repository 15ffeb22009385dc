package com.pribefen.doctor.common.event;

/**
 * 首页消息提醒
 */
public class IndexMessageEvent extends Event {
}
