/*
 * Groups the four sections of an ECG description: data version, device maker, raw data summary and
 * user info, which XmlUtils writes to and reads from XML. Each section starts as a fresh empty
 * bean, so getters return non-null unless a setter is given null. XmlUtils.save writes a null
 * section from a new empty bean, and XmlUtils.parse replaces a section only when that section's
 * closing tag appears.
 */
package com.pribefen.doctor.report.storage.description;

import com.pribefen.doctor.report.storage.description.bean.Description;
import com.pribefen.doctor.report.storage.description.bean.Manufactory;
import com.pribefen.doctor.report.storage.description.bean.RawData;
import com.pribefen.doctor.report.storage.description.bean.UserInfo;

public class DescriptionFile {

    private Description description = new Description(); // 心电数据版本
    private Manufactory manufactory = new Manufactory(); // 心电设备厂商
    private RawData rawData = new RawData(); // 心电原始数据
    private UserInfo userInfo = new UserInfo(); // 用户信息

    public DescriptionFile(){}

    /**
     * Output depends on each section bean's own toString.
     */
    @Override
    public String toString() {
        return "DescriptionFile{" +
                "description=" + description +
                ", manufactory=" + manufactory +
                ", rawData=" + rawData +
                ", userInfo=" + userInfo +
                '}';
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Accepts null; save then writes this section from an empty Description.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Manufactory getManufactory() {
        return manufactory;
    }

    public void setManufactory(Manufactory manufactory) {
        this.manufactory = manufactory;
    }

    public RawData getRawData() {
        return rawData;
    }

    public void setRawData(RawData rawData) {
        this.rawData = rawData;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
