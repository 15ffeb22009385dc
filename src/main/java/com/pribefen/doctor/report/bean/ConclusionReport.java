/*
 * Holds one conclusion report as Gson reads it. @SerializedName maps JSON keys onto camelCase
 * fields, and fields without it, such as sex, uuid and age, use their own names as keys. Because a
 * no-arg constructor exists, the field initializers run, and a key absent from the JSON leaves an
 * empty string or zero instead of null. The rest is getters and setters with no checks.
 */
package com.pribefen.doctor.report.bean;

import com.google.gson.annotations.SerializedName;

/**
 * description: 结论报告
 */
public class ConclusionReport {
    /**
     * The key case_history maps to caseHistory; the same snake_case-to-camelCase mapping applies
     * to most annotated fields below.
     */
    @SerializedName("case_history")
    private String caseHistory = "";//病史
    @SerializedName("tach_num")
    private int tachNum = 0;//心悸
    @SerializedName("avg_qt")
    private int avgQt = 0;//QT间期
    @SerializedName("avg_heart")
    private int avgHeart = 0;//平均心率
    private int sex = 0;//性别
    @SerializedName("end_time")
    private String endTime = "";//结束时间
    @SerializedName("min_heart")
    private int minHeart = 0;//最慢
    private String uuid = "";//记录编号
    @SerializedName("max_heart")
    private int maxHeart = 0;//最快
    @SerializedName("avg_p")
    private int avgP = 0;//平均P波
    @SerializedName("vpc_num")
    private int vpcNum = 0;//成对VPC
    private int uid = 0;//用户ID
    @SerializedName("start_time")
    private String startTime = "";//开始时间
    private String face = "";//头像
    @SerializedName("avg_qrs")
    private int avgQrs = 0;//平均QRS波
    @SerializedName("bra_num")
    private int braNum = 0;//二联律
    @SerializedName("apb_num")
    private int apbNum = 0;//成对APB
    private String nickname = "";//姓名
    private String dname = "";
    @SerializedName("avg_rr")
    private int avgRr = 0;//平均RR间期
    /**
     * The key pulseSum is camelCase, unlike most keys here, and the field spells it pulsesum, so
     * the annotation must stay for Gson to match it.
     */
    @SerializedName("pulseSum")
    private int pulsesum = 0;//脉搏和
    @SerializedName("avg_pr")
    private int avgPr = 0;//平均PR间期
    private int age = 0;//年龄
    /**
     * Read from the JSON key fastestHrtTime, not from a key named like the field; changing the
     * annotation breaks parsing of server data.
     */
    @SerializedName("fastestHrtTime")
    private int maxHeartIndex = 0;//心率最快的一次
    /**
     * Read from the JSON key slowestHrtTime, paired with maxHeartIndex above.
     */
    @SerializedName("slowestHrtTime")
    private int minHeartIndex = 0;//心率最慢的一次
    /**
     * The JSON key conclusion fills this field, so getContent returns the report's conclusion
     * text.
     */
    @SerializedName("conclusion")
    private String content = "";
    /**
     * Kept as the string the JSON gives, with an empty string when the key is absent.
     */
    @SerializedName("analysis_time")
    private String analysisTime = "";
    /**
     * An int from critical_state that stays 0 when the key is missing.
     */
    @SerializedName("critical_state")
    private int criticalState = 0;

    /**
     * getter setter
     */

    public String getCaseHistory() {
        return caseHistory;
    }

    /**
     * Setters store what they receive, null included, so the empty-string defaults only hold for
     * values nobody set to null.
     */
    public void setCaseHistory(String caseHistory) {
        this.caseHistory = caseHistory;
    }

    public int getTachNum() {
        return tachNum;
    }

    public void setTachNum(int tachNum) {
        this.tachNum = tachNum;
    }

    public int getAvgQt() {
        return avgQt;
    }

    public void setAvgQt(int avgQt) {
        this.avgQt = avgQt;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getAvgP() {
        return avgP;
    }

    public void setAvgP(int avgP) {
        this.avgP = avgP;
    }

    public int getVpcNum() {
        return vpcNum;
    }

    public void setVpcNum(int vpcNum) {
        this.vpcNum = vpcNum;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getAvgQrs() {
        return avgQrs;
    }

    public void setAvgQrs(int avgQrs) {
        this.avgQrs = avgQrs;
    }

    public int getBraNum() {
        return braNum;
    }

    public void setBraNum(int braNum) {
        this.braNum = braNum;
    }

    public int getApbNum() {
        return apbNum;
    }

    public void setApbNum(int apbNum) {
        this.apbNum = apbNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAvgRr() {
        return avgRr;
    }

    public void setAvgRr(int avgRr) {
        this.avgRr = avgRr;
    }

    public int getPulsesum() {
        return pulsesum;
    }

    public void setPulsesum(int pulsesum) {
        this.pulsesum = pulsesum;
    }

    public int getAvgPr() {
        return avgPr;
    }

    public void setAvgPr(int avgPr) {
        this.avgPr = avgPr;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getMaxHeartIndex() {
        return maxHeartIndex;
    }

    public void setMaxHeartIndex(int maxHeartIndex) {
        this.maxHeartIndex = maxHeartIndex;
    }

    public int getMinHeartIndex() {
        return minHeartIndex;
    }

    public void setMinHeartIndex(int minHeartIndex) {
        this.minHeartIndex = minHeartIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getCriticalState() {
        return criticalState;
    }

    public void setCriticalState(int criticalState) {
        this.criticalState = criticalState;
    }

}
