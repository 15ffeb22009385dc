/*
 * Data holder for one country entry: its display name, its area code without a plus sign, and the
 * sort key the list adapter uses for headers.
 */
package com.pribefen.doctor.home.bean;

import com.pribefen.doctor.common.bean.EntityBean;

public class CountryModel extends EntityBean {

    private String AreaCode;
    private String CountryName;
    private String NameSort;

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public String getNameSort() {
        return NameSort;
    }

    public void setNameSort(String NameSort) {
        this.NameSort = NameSort;
    }
}
