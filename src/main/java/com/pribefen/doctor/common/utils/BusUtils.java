package com.pribefen.doctor.common.utils;

import android.support.annotation.NonNull;

import com.pribefen.doctor.common.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus工具类
 */
public class BusUtils {

    /**
     * 进行EventBus注册
     *
     * @param obj 注册对象
     */
    public static void reg(@NonNull Object obj) {
        // Uses the process-wide default bus, so registration here is shared with every other
        // caller of EventBus.getDefault().
        EventBus.getDefault().register(obj);
    }

    /**
     * 进行EventBus注销
     *
     * @param obj 注销对象
     */
    public static void unReg(@NonNull Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    /**
     * 发送事件
     *
     * @param event 事件
     */
    public static void post(@NonNull Event event) {
        // Delivery reaches only objects currently registered on the default bus.
        EventBus.getDefault().post(event);
    }

    /**
     * 判断EventBus是否已注册
     *
     * @param obj 被注测对象
     */
    public static boolean isReg(@NonNull Object obj) {
        return EventBus.getDefault().isRegistered(obj);
    }
}
