/*
 * Hands an implementor a CommonDialog reference through its single setDialog method.
 */
package com.jaltalor.widget.dialog;

/**
 * desc  : 弹出框
 */

public interface DialogAdapter {

    void setDialog(CommonDialog dialog);
}
