package com.pribefen.doctor.common.network.event;

/**
 *  根据 hospital_id 查询医生 | 确定添加的Did Response Event
 *
 */

public class MembersListEvent<T> extends ResponseDataEvent<T> {
}
