/*
 * Patient profile read from JSON; SerializedName maps username, nickname and case_history onto
 * camelCase fields. Most fields have setters, while uid, face and age are read-only. clone gives a
 * separate object whose edits leave the original untouched.
 */
package com.pribefen.doctor.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 患者信息（doctor-app/getUserInfo、searchUser）
 */
public class UserInfo extends EntityBean implements Cloneable {

    private int uid;
    @SerializedName("username")
    private String userName = "";//手机号
    @SerializedName("nickname")
    private String nickName = "";
    private String face = "";
    private int sex;//1 男，2 女
    private int age;
    private String birthday = "";//yyyy-M-d
    private int height;
    private int weight;
    @SerializedName("case_history")
    private String caseHistory = "";

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCaseHistory() {
        return caseHistory;
    }

    public void setCaseHistory(String caseHistory) {
        this.caseHistory = caseHistory;
    }

    @Override
    public UserInfo clone() {
        try {
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it surfaces as an error
            // rather than as a checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", userName='" + userName + "', nickName='" + nickName + "'}";
    }
}
