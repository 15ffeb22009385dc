/*
 * Stores the new tab index as the base event id, so receivers read it with getEventId.
 */
package com.pribefen.doctor.common.event;

/**
 * 主界面切换底部tab
 */
public class TabChangedEvent extends Event {

    public TabChangedEvent(int index) {
        super(index);
    }
}
