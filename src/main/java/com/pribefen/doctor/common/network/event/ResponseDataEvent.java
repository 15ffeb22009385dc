/*
 * Base event sent on the bus for network responses. A request creates one with a type and/or an
 * integer tag; helpers such as resultSuccessConvert later fill resultSate, code, msg and data,
 * then post it. The setNetwork methods never touch type or tag, so those still identify the
 * request when a subscriber receives the event. The subclasses shown add no fields, only
 * constructors that forward to these.
 */
package com.pribefen.doctor.common.network.event;

import com.pribefen.doctor.common.event.Event;

/**
 * 所有Response Event的基类
 *
 */

public class ResponseDataEvent<T> extends Event {

    /**
     * Holds Constant.NETWORK_SUCCESS or Constant.NETWORK_FAIL once the convert helpers set it; 0
     * until then.
     */
    private int resultSate;
    private int code;
    private String msg;
    private T data;
    /**
     * type and tag stay null and 0 when a constructor omits them.
     */
    private String type;
    private int tag;

    @Override
    public String toString() {
        return "ResponseDataEvent{" +
                "resultSate=" + resultSate +
                ", data=" + data +
                ", type='" + type + '\'' +
                ", tag=" + tag +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }



    public ResponseDataEvent() {

    }

    public ResponseDataEvent(int tag) {
        this.tag = tag;
    }

    public ResponseDataEvent(String type) {
        this.type = type;
    }

    public ResponseDataEvent(String type, int tag) {
        this.type = type;
        this.tag = tag;
    }

    public ResponseDataEvent(int resultSate, T data, String type, int tag, int code, String msg) {
        this.resultSate = resultSate;
        this.data = data;
        this.type = type;
        this.tag = tag;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Unlike the six-argument form, this leaves code at 0.
     */
    public ResponseDataEvent(int resultSate, T data, String type, int tag, String msg) {
        this.resultSate = resultSate;
        this.data = data;
        this.type = type;
        this.tag = tag;
        this.msg = msg;
    }

    public ResponseDataEvent(int resultSate, T data, int tag, int code, String msg) {
        this.resultSate = resultSate;
        this.data = data;
        this.tag = tag;
        this.code = code;
        this.msg = msg;
    }

    public ResponseDataEvent(int resultSate, T data, int code, String msg) {
        this.resultSate = resultSate;
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public ResponseDataEvent(int resultSate, int code, String msg) {
        this.resultSate = resultSate;
        this.code = code;
        this.msg = msg;
    }

    public void setNetworkNomalSuccess(int resultSate, T data, int code, String msg) {
        this.resultSate = resultSate;
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Leaves code unchanged, so a reused event keeps any earlier code.
     */
    public void setNetworkNomalSuccess(int resultSate, T data, String msg) {
        this.resultSate = resultSate;
        this.data = data;
        this.msg = msg;
    }

    /**
     * Leaves data unchanged: an event that earlier received data still carries it after a failure.
     */
    public void setNetworkNomalFail(int resultSate, int code, String msg) {
        this.resultSate = resultSate;
        this.code = code;
        this.msg = msg;
    }

    public int getResultSate() {
        return resultSate;
    }

    public void setResultSate(int resultSate) {
        this.resultSate = resultSate;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
