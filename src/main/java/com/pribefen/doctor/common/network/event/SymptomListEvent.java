/*
 * Adds the parent node id to a response event whose tag goes to the parent constructor.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 结论树节点列表，tag 为分组位置，pid 为父节点 id（0 为第一级）
 */
public class SymptomListEvent<T> extends ResponseDataEvent<T> {

    private int pid;

    public SymptomListEvent(int tag, int pid) {
        super(tag);
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }
}
