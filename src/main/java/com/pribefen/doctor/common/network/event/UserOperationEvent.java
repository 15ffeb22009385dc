/*
 * Response event with four constructors, each forwarding an optional type and integer tag to
 * ResponseDataEvent unchanged; all other fields start at their defaults.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 一些业务操作中的医生信息，在此处做处理
 *
 */

public class UserOperationEvent<T> extends ResponseDataEvent<T> {
    public UserOperationEvent() {
    }

    public UserOperationEvent(int tag) {
        super(tag);
    }

    public UserOperationEvent(String type, int tag) {
        super(type, tag);
    }

    public UserOperationEvent(String type) {
        super(type);
    }


}
