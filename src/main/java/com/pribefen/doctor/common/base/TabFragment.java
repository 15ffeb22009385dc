/*
 * Tab fragment base that returns false from isRepeatRefreshView.
 */
package com.pribefen.doctor.common.base;

public abstract class TabFragment extends BaseSubscriptionFragment {
    @Override
    protected boolean isRepeatRefreshView() {
        return false;
    }
}
