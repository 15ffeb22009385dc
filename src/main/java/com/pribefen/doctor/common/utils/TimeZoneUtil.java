/*
 * Compares and shifts times using java.util.TimeZone offsets.
 */
package com.pribefen.doctor.common.utils;

import java.util.Date;
import java.util.TimeZone;

/**
 * 时区工具类
 */
public class TimeZoneUtil {

    /**
     * 当前时区是否是东八区
     */
    public static boolean isInEasternEightZones() {
        // Compares raw offsets only, so daylight saving is ignored and any zone at +8 hours
        // matches.
        return TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset();
    }

    /**
     * 把 date 从 oldZone 的时间换算成 newZone 的时间
     */
    public static Date transformTime(Date date, TimeZone oldZone, TimeZone newZone) {
        if (date == null) {
            return null;
        }
        // getOffset includes daylight saving at that instant. From UTC to GMT+8 the offset is
        // 28,800,000 ms, which adds eight hours.
        long offset = newZone.getOffset(date.getTime()) - oldZone.getOffset(date.getTime());
        return new Date(date.getTime() + offset);
    }
}
