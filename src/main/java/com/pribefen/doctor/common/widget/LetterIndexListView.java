/*
 * Reuses SideBar unchanged; both constructors pass straight through, so the letters, touch mapping
 * and hint view behave identically.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 国家地区列表的字母索引条，与通讯录的 SideBar 相同
 */
public class LetterIndexListView extends SideBar {

    public LetterIndexListView(Context context) {
        super(context);
    }

    public LetterIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
