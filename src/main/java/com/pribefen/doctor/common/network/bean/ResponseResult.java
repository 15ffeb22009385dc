/*
 * Envelope for server replies: a status code, a message and a payload of type T. The converter
 * compares code with the success constant before passing the object on.
 */
package com.pribefen.doctor.common.network.bean;

/**
 * 服务端统一返回格式 {"code":200,"msg":"...","data":...}
 */
public class ResponseResult<T> {

    protected short code;
    protected String msg;
    protected T data;

    public ResponseResult(short code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public short getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
