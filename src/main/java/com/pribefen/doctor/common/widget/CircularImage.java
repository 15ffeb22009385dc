/*
 * Adds no behaviour of its own to CircleImageView; both constructors hand straight to the
 * superclass, so layouts can inflate it under this name.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
