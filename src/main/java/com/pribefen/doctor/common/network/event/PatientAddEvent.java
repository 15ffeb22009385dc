package com.pribefen.doctor.common.network.event;

/**
 *  添加患者 Response Event
 */

public class PatientAddEvent<T> extends ResponseDataEvent<T> {
}
