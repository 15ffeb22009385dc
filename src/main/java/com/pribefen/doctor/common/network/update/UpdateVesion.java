/*
 * Read-only version record: an int version code, a display name and a download URL, all without
 * setters.
 */
package com.pribefen.doctor.common.network.update;

/**
 * 服务端最新版本信息
 */
public class UpdateVesion {

    private int versionCode;
    private String versionName;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
