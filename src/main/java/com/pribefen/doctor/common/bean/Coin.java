/*
 * Read-only coin record filled by Gson: a title, a signed float amount and the time as unparsed
 * text.
 */
package com.pribefen.doctor.common.bean;

/**
 * 金币记录（doctor-app/moneyList 的 moneyList 条目）
 */
public class Coin extends EntityBean {

    private String title;
    private float money;//正数收入，负数支出
    private String time;

    public String getTitle() {
        return title;
    }

    public float getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
