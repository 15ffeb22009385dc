package com.pribefen.doctor.report.fragment;

import android.os.Bundle;

import com.pribefen.doctor.common.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    /**
     * Cache by position so each tab has one instance; repeated calls return the same fragment.
     */
    private Map<Integer, BaseFragment> mFragments = new HashMap<>();

    public BaseFragment createFragment(int position) {
        BaseFragment fragment = mFragments.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // Positions 0 to 4 all give MHeartRateFragment, told apart only by HEART_TAG; 5 is
            // data loss and 6 is typical.
            switch (position) {
                case 0:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case 1:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case 2:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case 3:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case 4:
                    fragment = new MHeartRateFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case 5:
                    fragment = new DataLossFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
                case 6:
                    fragment = new TypicalFragment();
                    bundle.putInt("HEART_TAG", position);
                    break;
            }
            // Any position outside 0 to 6 is not cached and returns null, so callers must handle
            // null.
            if (fragment != null) {
                fragment.setArguments(bundle);
                mFragments.put(position, fragment);
            }
        }
        return fragment;
    }
}
