/*
 * Holds one patient row from the user list, plus two sort keys that live only in memory.
 */
package com.pribefen.doctor.contacts.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * 患者列表条目（doctor-app/userList）
 */
public class Members extends EntityBean {

    private int id;
    private String nickName;
    private String phone;
    private String face;
    /**
     * 排序用的首字母和拼音，本地计算
     */
    private transient String sortLetters;
    /**
     * transient keeps sortLetters and pinyin out of Java serialization, so a deserialized copy has
     * both null until they are set again.
     */
    private transient String pinyin;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        // Returns "" instead of null, so callers can compare or show the phone without a null
        // check.
        return phone == null ? "" : phone;
    }

    public String getFace() {
        return face;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
