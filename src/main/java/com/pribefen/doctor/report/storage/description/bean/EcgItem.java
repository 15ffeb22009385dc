/*
 * Describes one ECG data item by its name, total count and sampling value, which start at "", 0
 * and 0. The TAG, NAME, TOTAL and SAMPLING strings are key names for other code and are not used
 * here. Sampling is a short, so it holds at most 32767.
 */
package com.pribefen.doctor.report.storage.description.bean;

public class EcgItem {
    public static final String TAG = "item";
    public static final String NAME = "itemname";
    public static final String TOTAL = "datatotal";
    public static final String SAMPLING = "sampling";
    private String name = "";
    private int total = 0;
    private short sampling = 0;

    public EcgItem() {
    }

    @Override
    public String toString() {
        return "EcgItem{" +
                "name='" + name + '\'' +
                ", total=" + total +
                ", sampling=" + sampling +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public short getSampling() {
        return sampling;
    }

    public void setSampling(short sampling) {
        this.sampling = sampling;
    }
}
