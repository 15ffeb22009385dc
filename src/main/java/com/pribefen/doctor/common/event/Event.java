/*
 * Base event with an int id that is 0 unless a subclass passes one.
 */
package com.pribefen.doctor.common.event;

/**
 * 所有EventBus事件的基类
 */
public class Event {

    private int eventId;

    public Event() {
    }

    public Event(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
