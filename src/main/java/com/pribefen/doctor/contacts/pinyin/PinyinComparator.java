/*
 * Orders Members by comparing their pinyin strings with String.compareTo, which is case-sensitive.
 */
package com.pribefen.doctor.contacts.pinyin;

import android.text.TextUtils;

import com.pribefen.doctor.contacts.bean.Members;

import java.util.Comparator;

/**
 * 比较两个实体类  就是比较拼音
 */
public class PinyinComparator implements Comparator<Members> {

    @Override
    public int compare(Members o1, Members o2) {
        if (!TextUtils.isEmpty(o1.getPinyin()) && !TextUtils.isEmpty(o2.getPinyin())) {
            return o1.getPinyin().compareTo(o2.getPinyin());
        }
        // If either pinyin is null or empty, the pair counts as equal and 0 is returned.
        return 0;
    }

}
