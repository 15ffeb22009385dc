/*
 * Lists the three dialog actions: positive, neutral and negative.
 */
package com.jaltalor.widget.dialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
