/*
 * Carries the metadata Gson reads for one report: text fields, ids, heart extremes with their
 * times, start and end times as longs, a sampling value and a list of TypicalsWave entries. With
 * the implicit no-arg constructor, the initializers run first, so absent keys leave empty strings,
 * zeros, or 500 for sampling. Unlike ConclusionReport, the heart fields here use their field names
 * as JSON keys.
 */
package com.pribefen.doctor.report.bean;

import com.pribefen.doctor.common.bean.EntityBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: 报告描述
 */
public class ReportDesc extends EntityBean {
    private String conclusion = "";
    private String download = "";
    @SerializedName("analysis_path")
    private String analysisPath = "";
    private String dname = "";
    private String uuid = "";
    /**
     * Filled from analysis_time and kept as text, while stime and etime below are longs.
     */
    @SerializedName("analysis_time")
    private String time = "";
    private int did = 0;
    private int uid = 0;
    /**
     * maxHeart, minHeart, fastestHrtTime and slowestHrtTime have no annotation, so the JSON keys
     * must match these camelCase names exactly.
     */
    private int maxHeart = 0;
    private int minHeart = 0;
    private int fastestHrtTime = 0;
    private int slowestHrtTime = 0;
    /**
     * stime and etime have no initializer and stay 0 when their keys are absent.
     */
    private long stime;//开始时间
    private long etime;//结束时间
    /**
     * Read from samp_rate_out; 500 stays in place only when the key is absent from the JSON.
     */
    @SerializedName("samp_rate_out")
    private int sampling = 500;
    /**
     * This is the only field here without an initializer for an absent key, so it stays null and
     * callers of getTypicalsWaves must check for null.
     */
    @SerializedName("typicals")
    private List<TypicalsWave> typicalsWaves;

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public String getAnalysisPath() {
        return analysisPath;
    }

    public void setAnalysisPath(String analysisPath) {
        this.analysisPath = analysisPath;
    }

    public int getFastestHrtTime() {
        return fastestHrtTime;
    }

    public void setFastestHrtTime(int fastestHrtTime) {
        this.fastestHrtTime = fastestHrtTime;
    }

    public int getSlowestHrtTime() {
        return slowestHrtTime;
    }

    public void setSlowestHrtTime(int slowestHrtTime) {
        this.slowestHrtTime = slowestHrtTime;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public int getSampling() {
        return sampling;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public List<TypicalsWave> getTypicalsWaves() {
        return typicalsWaves;
    }

    public void setTypicalsWaves(List<TypicalsWave> typicalsWaves) {
        this.typicalsWaves = typicalsWaves;
    }
}
