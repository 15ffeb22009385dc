/*
 * Holds a recording's format version and device name, which default to "1.0" and "H1" until set.
 * The TAG, VERSION and DEVICE strings are key names offered to other code; nothing in this class
 * reads them.
 */
package com.pribefen.doctor.report.storage.description.bean;

public class Description {
    public static final String TAG = "description";
    public static final String VERSION = "version";
    public static final String DEVICE = "device";
    private String version = "1.0";
    private String device = "H1";

    public Description() {
    }

    @Override
    public String toString() {
        return "Description{" +
                "version='" + version + '\'' +
                ", device='" + device + '\'' +
                '}';
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
