/*
 * String keys whose values equal their field names, grouped into main page fragments, heart-rate
 * fragments, the local chart and a storage permission key.
 */
package com.pribefen.doctor.common;

public class UmengConstant {
    //点击包含页面名跟类名的事件
    public static final String INDEX_FRAGMENT = "INDEX_FRAGMENT";//首页Fragment
    public static final String CONTACTS_FRAGMENT = "CONTACTS_FRAGMENT";//联系人页Fragment
    public static final String MINE_FRAGMENT = "MINE_FRAGMENT";//我的页Fragment

    public static final String TACHYCARDIA_FRAGMENT = "TACHYCARDIA_FRAGMENT";//心动过速
    public static final String BRADYCARDIA_FRAGMENT = "BRADYCARDIA_FRAGMENT";//心动过缓
    public static final String MAX_HR_FRAGMENT = "MAX_HR_FRAGMENT";//24小时平均最大心率
    public static final String MIN_HR_FRAGMENT = "MIN_HR_FRAGMENT";//24小时平均最小心率


    public static final String LOCAL = "LOCAL";//本地心电监护图
    public static final String PERMISSION_EXTERNAL_STORAGE = "PERMISSION_EXTERNAL_STORAGE";

}
