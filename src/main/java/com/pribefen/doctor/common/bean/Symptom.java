/*
 * Read-only node of the conclusion tree: an id and the text shown for it, both filled by Gson.
 */
package com.pribefen.doctor.common.bean;

/**
 * 诊断结论树节点（doctor-app/selectConclusionTree），id 不为 0
 */
public class Symptom extends EntityBean {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
