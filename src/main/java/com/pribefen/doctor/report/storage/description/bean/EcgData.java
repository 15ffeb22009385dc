/*
 * Holds the EcgItem list of an ECG record, plus two tag-name constants. items stays null until
 * setItems is called, and toString then prints "items=null".
 */
package com.pribefen.doctor.report.storage.description.bean;

import java.util.List;

public class EcgData {
    public static final String TAG = "ecg";
    public static final String CHANNEL = "channel";
    private List<EcgItem> items;

    public EcgData() {
    }

    @Override
    public String toString() {
        return "EcgData{" +
                "items=" + items +
                '}';
    }

    public List<EcgItem> getItems() {
        return items;
    }

    public void setItems(List<EcgItem> items) {
        this.items = items;
    }
}
