package com.pribefen.doctor.common.network.event;

/**
 * 数据报告-根据时间获取数据
 */

public class HistoryDayEvent<T> extends ResponseDataEvent<T> {
}
