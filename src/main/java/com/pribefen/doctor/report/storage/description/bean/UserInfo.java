/*
 * Holds the recorded person's details, with age, height, sex and weight as shorts and phone and
 * nickname as strings. Each field starts at 0 or the empty string, so the getters and toString
 * give those values for anything never set. TAG is a key name for other code and is not read here.
 * Because they are shorts, the numeric fields hold values up to 32767.
 */
package com.pribefen.doctor.report.storage.description.bean;

public class UserInfo {
    public static final String TAG = "userinfo";
    private short age = 0;
    private short height = 0;
    private String phone = "";
    private String nickname = "";
    private short sex = 0;
    private short weight = 0;

    public UserInfo() {
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "age=" + age +
                ", height=" + height +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", weight=" + weight +
                '}';
    }

    public short getAge() {
        return age;
    }

    public void setAge(short age) {
        this.age = age;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public short getSex() {
        return sex;
    }

    public void setSex(short sex) {
        this.sex = sex;
    }

    public short getWeight() {
        return weight;
    }

    public void setWeight(short weight) {
        this.weight = weight;
    }
}
