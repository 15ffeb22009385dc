/*
 * Response wrapper for the update service that reuses ResponseResult's code, msg and data; its
 * constructor takes code as a short, and toString prints under the label ResponseResult.
 */
package com.pribefen.doctor.common.network.update;

import com.pribefen.doctor.common.network.bean.ResponseResult;

public class ResponseResultUpdate<T> extends ResponseResult<T> {

    @Override
    public String toString() {
        return "ResponseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public ResponseResultUpdate(short code, String msg, T data) {
        super(code, msg, data);
    }
}
