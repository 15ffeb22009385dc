package com.pribefen.doctor.common.network.event;

/**
 * 数据报告
 *
 */
public class ReportDataEvent<T> extends ResponseDataEvent<T> {
}
