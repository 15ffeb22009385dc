/*
 * Immutable record of one chosen phrase. The constructor stores id as given; nothing here derives
 * it from group and item or checks that they agree.
 */
package com.pribefen.doctor.report.bean;

/**
 * 已选择的诊断短语，id 由分组和条目位置组成
 */
public class SymptomItem {

    private int id;
    private int group;
    private int item;
    private String content;

    public SymptomItem(int id, int group, int item, String content) {
        this.id = id;
        this.group = group;
        this.item = item;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getGroup() {
        return group;
    }

    public int getItem() {
        return item;
    }

    public String getContent() {
        return content;
    }
}
