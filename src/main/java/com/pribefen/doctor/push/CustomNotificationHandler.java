package com.pribefen.doctor.push;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送通知点击处理
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {
}
