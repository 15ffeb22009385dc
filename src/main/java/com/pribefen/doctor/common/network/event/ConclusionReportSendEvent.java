package com.pribefen.doctor.common.network.event;

/**
 * 报告提交
 */

public class ConclusionReportSendEvent<T> extends ResponseDataEvent<T> {
}
