package com.pribefen.doctor.common.network.bean;

import com.google.gson.annotations.SerializedName;
import com.pribefen.doctor.common.bean.EntityBean;
import com.pribefen.doctor.common.bean.ReportInfo;

import java.util.List;

/**
 * Gson reads the list from the JSON key "analysisList", as CoinList reads "moneyList".
 */
public class ReportInfoList extends EntityBean {
    @SerializedName("analysisList")
    private List<ReportInfo> datas;

    /**
     * With no annotation this is read from the key "page", and it stays null when the key is
     * absent.
     */
    private Page page;

    public List<ReportInfo> getDatas() {
        return datas;
    }

    public Page getPage() {
        return page;
    }
}
