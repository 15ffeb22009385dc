/*
 * Mutable record of the device maker, device name and MAC address, with string constants for their
 * key names. corporation and device start with fixed defaults and mac starts empty. The setters
 * replace each value, and toString prints all three.
 */
package com.pribefen.doctor.report.storage.description.bean;

public class Manufactory {
    public static final String TAG = "manufactory";
    public static final String CORPORATION = "corporation";
    public static final String MAC = "devicmac";
    public static final String DEVICE = "devicename";
    /**
     * These defaults stay in place unless a setter replaces them.
     */
    private String corporation = "Heartbook";
    private String device = "H1";
    private String mac = "";

    public Manufactory() {
    }

    @Override
    public String toString() {
        return "Manufactory{" +
                "corporation='" + corporation + '\'' +
                ", device='" + device + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
