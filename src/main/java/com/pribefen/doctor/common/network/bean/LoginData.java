/*
 * Read-only login reply filled by Gson: doctor id, doctor name, user name and token. A missing key
 * leaves null or 0, and toString prints all four fields, token included.
 */
package com.pribefen.doctor.common.network.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * 登录返回数据
 */
public class LoginData extends EntityBean {

    private int did;
    private String dname;
    private String username;
    private String token;

    public int getDid() {
        return did;
    }

    public String getDname() {
        return dname;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginData{did=" + did + ", dname='" + dname + "', username='" + username + "', token='" + token + "'}";
    }
}
