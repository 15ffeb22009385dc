/*
 * Unchecked, so the Retrofit converter can throw it even though Converter.convert declares only
 * IOException. It keeps the server's code and message.
 */
package com.pribefen.doctor.common.exception;

/**
 * 服务端返回的业务错误码（code != 200），不带 cause
 */
public class ResponseException extends RuntimeException {

    private final int errCode;

    public ResponseException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
