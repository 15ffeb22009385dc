/*
 * Describes one report tab by name, count and a short tag. getName joins the name and the count in
 * parentheses and styles the two parts at two text sizes. setCount and minusCount keep the count
 * at zero or above, and addCount raises it by one.
 */
package com.pribefen.doctor.report.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.bean.EntityBean;

/**
 * description: 报告tab对象
 */
public class ReportTabItem extends EntityBean {
    private String name = "";//报告名称
    private int count = 0;//异常数目
    /**
     * MyPagerAdapter passes this tag to FragmentFactory.createFragment to choose the tab's
     * fragment.
     */
    private short tag;//tag

    /**
     * 获取名称
     *
     * @return 名称
     */
    public CharSequence getName() {
        // With name "Report" and count 3, the text is "Report(3)"; the first 6 characters get
        // text_size_15 and the last 3 characters, "(3)", get text_size_10.
        String num = "(" + count + ")";
        SpannableString spannableString = new SpannableString(name + (num));
        try {
            spannableString.setSpan(new TextAppearanceSpan(AppContext.getInstance(), R.style.text_size_15), 0,
                    spannableString.length() - num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(AppContext.getInstance(), R.style.text_size_10),
                    spannableString.length() - num.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // If styling throws, the catch still returns a SpannableString of the same text, so
            // the tab title is never lost.
            spannableString = new SpannableString(spannableString);
        }
        return spannableString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public short getTag() {
        return tag;
    }

    public void setTag(short tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        //如果小于0则设置为0
        this.count = count < 0 ? 0 : count;
    }

    /**
     * 增加一个异常
     */
    public void addCount() {
        // Adds one with no upper limit.
        ++count;
    }

    /**
     * 减少一个异常
     */
    public void minusCount() {
        // At 0 the count stays 0 instead of dropping to -1.
        if (count <= 0) {
            count = 0;
        } else {
            --count;
        }
    }
}
