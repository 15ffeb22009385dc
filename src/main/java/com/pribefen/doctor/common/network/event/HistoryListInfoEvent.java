package com.pribefen.doctor.common.network.event;

/**
 * 数据报告历史详情
 *
 */
public class HistoryListInfoEvent<T> extends ResponseDataEvent<T> {
}
