package com.pribefen.doctor.common.network.event;

/**
 * 保存心电图数据
 *
 */

public class SaveEcgDataEvent<T> extends ResponseDataEvent<T> {
}
