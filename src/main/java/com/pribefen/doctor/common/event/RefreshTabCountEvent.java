/*
 * The tab id is stored as the base event id and read back through getEventId, with the count kept
 * alongside.
 */
package com.pribefen.doctor.common.event;

/**
 * 刷新报告详情选项卡的数目，id 为选项卡
 */
public class RefreshTabCountEvent extends Event {

    private int count;

    public RefreshTabCountEvent(int id, int count) {
        super(id);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
