package com.pribefen.doctor.common.network.event;

/**
 * 分析结果
 *
 */

public class ConclusionReportEvent<T> extends ResponseDataEvent<T> {
}
