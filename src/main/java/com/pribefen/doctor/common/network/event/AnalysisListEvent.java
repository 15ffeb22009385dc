/*
 * Response event that can only be built with a type string.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 获取分析报告列表
 *
 */
public class AnalysisListEvent<T> extends ResponseDataEvent<T> {
    public AnalysisListEvent(String type) {
        super(type);
    }
}
