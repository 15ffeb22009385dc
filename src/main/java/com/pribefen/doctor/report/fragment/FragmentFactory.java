/*
 * Builds the report tab fragments by position and caches each one, so asking again for the same
 * position returns the same instance. Each fragment it builds gets a Bundle whose HEART_TAG holds
 * its position. MHeartRateFragment reads that value back as its tag, which decides which bus
 * events it answers.
 */
package com.pribefen.doctor.report.fragment;

import android.os.Bundle;

import com.pribefen.doctor.common.base.BaseFragment;
import com.pribefen.doctor.common.Constant;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    /**
     * Keyed by position, and only fragments that were actually built are stored. Nothing removes
     * an entry, so each instance lives as long as this factory does.
     */
    private Map<Integer, BaseFragment> mFragments = new HashMap<>();

    /**
     * On a cache hit the switch is skipped, so setArguments runs only once per instance. For
     * example, two calls with INDEX_VPB give the same MHeartRateFragment with HEART_TAG equal to
     * INDEX_VPB.
     */
    public BaseFragment createFragment(int position) {
        BaseFragment fragment = mFragments.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // The first five positions all give MHeartRateFragment, told apart only by HEART_TAG;
            // then come the data loss and the typical tabs.
            switch (position) {
                case Constant.INDEX_APB:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case Constant.INDEX_VPB:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case Constant.INDEX_LONG_PAUSE:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case Constant.INDEX_DISTURB:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case Constant.INDEX_ARTIFACT:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case Constant.INDEX_DATA_LOSS:
                    fragment = new DataLossFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case Constant.INDEX_TYPICAL:
                    fragment = new TypicalFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
            }
            // Any position outside the tabs is not cached and returns null, so callers must handle
            // null.
            if (fragment != null) {
                // Arguments are attached before the fragment is cached and returned, so its
                // onCreate can read HEART_TAG.
                fragment.setArguments(bundle);
                mFragments.put(position, fragment);
            }
        }
        return fragment;
    }
}
