/*
 * Read-only row of the analysis list, filled by Gson. SerializedName maps the server's snake_case
 * keys (analysis_time, start_time, end_time, critical_state) onto camelCase fields. Times stay as
 * the server's strings and are not parsed here.
 */
package com.pribefen.doctor.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 分析报告列表条目（doctor-app/analysisList）
 */
public class ReportInfo extends EntityBean {

    private String uuid;
    private int uid;
    @SerializedName("analysis_time")
    private String analysisTime;
    private String nickname;
    private String face;
    /**
     * An int code, unlike DoctorInfo's boolean sex, so callers compare it against 1 rather than
     * test a flag.
     */
    private int sex;//1 男
    private int age;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    private String conclusion;
    @SerializedName("critical_state")
    private int criticalState;//1 危急

    public String getUuid() {
        return uuid;
    }

    public int getUid() {
        return uid;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getConclusion() {
        return conclusion;
    }

    public int getCriticalState() {
        return criticalState;
    }
}
