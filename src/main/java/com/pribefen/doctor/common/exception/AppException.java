/*
 * Checked exception that holds an int code and builds its message from it; for example, code -100
 * gives "AppException -100".
 */
package com.pribefen.doctor.common.exception;

/**
 * 应用内部异常（-100 无网络，-101 未登录或登录失效），不带 cause
 */
public class AppException extends Exception {

    private final int errCode;

    public AppException(int errCode) {
        super("AppException " + errCode);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
