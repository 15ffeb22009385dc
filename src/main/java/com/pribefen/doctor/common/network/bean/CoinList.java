/*
 * Gson-mapped response body for a coin list: the JSON key moneyList fills datas with Coin entries,
 * next to a Page and a float money amount, all held through plain getters and setters.
 */
package com.pribefen.doctor.common.network.bean;

import com.pribefen.doctor.common.bean.Coin;
import com.pribefen.doctor.common.bean.EntityBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinList extends EntityBean{
    @SerializedName("moneyList")
    private List<Coin> datas;

    private Page page;
    private float money; // 钱包余额

    public List<Coin> getDatas() {
        return datas;
    }

    public void setDatas(List<Coin> datas) {
        this.datas = datas;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
