/*
 * Read-only paging totals filled by Gson; the JSON keys are the lowercase field names totalpage
 * and totalnum.
 */
package com.pribefen.doctor.common.network.bean;

import com.pribefen.doctor.common.bean.EntityBean;

/**
 * 分页信息
 */
public class Page extends EntityBean {

    private int totalpage;
    private int totalnum;

    public int getTotalpage() {
        return totalpage;
    }

    public int getTotalnum() {
        return totalnum;
    }
}
