/*
 * Minimal BaseSubscriptionFragment that supplies only its layout resource; everything else comes
 * from the base class.
 */
package com.pribefen.doctor.home.fragment;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseSubscriptionFragment;

/**
 *
 * 测试复制粘贴，快速填坑
 */
public class TestFragment extends BaseSubscriptionFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

}
