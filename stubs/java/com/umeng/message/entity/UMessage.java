/*
 * Stand-in for the Umeng push SDK (not served by any registry): a pushed message, with the
 * fields the app reads.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String text;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "UMessage{text='" + text + "', extra=" + extra + '}';
    }
}
