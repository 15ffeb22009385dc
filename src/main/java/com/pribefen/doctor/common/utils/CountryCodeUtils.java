/*
 * Reads the comma-separated entries of the CountryCodes string array resource and turns them into
 * a phone area code found by the SIM's country ISO, a CountryModel found by an exact area code, or
 * a full list of CountryModel objects sorted by each entry's third field. Every method reloads the
 * array on each call, and the methods share no state. Entries read by getCountryInfo and
 * getAllCountrysInfo need at least three fields.
 */
package com.pribefen.doctor.common.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.home.bean.CountryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryCodeUtils {


    /**
     * 获取用户当前所在位置的电话区号
     *
     * @return 电话区号
     */
    public static String getCountryZipCode() {
        String countryZipCode = "";
        // 获取用户所在国家的编号
        TelephonyManager manager = (TelephonyManager) AppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso is upper-cased before matching, and an empty ISO skips the search, so
        // the method returns the empty string.
        String countryId = manager.getSimCountryIso().toUpperCase();
        String[] countryCodes = AppContext.getInstance().getResources().getStringArray(R.array.CountryCodes);
        if (!TextUtils.isEmpty(countryId)) {
            // 遍历所有的区号，并去掉中间多余的空格
            for (int i = 0; i < countryCodes.length; i++) {
                String[] fields = countryCodes[i].split(",");
                // Both sides are trimmed, but the first field is returned untrimmed; with no
                // matching entry the result stays empty.
                if (fields[1].trim().equals(countryId.trim())) {
                    countryZipCode = fields[0];
                    break;
                }
            }
        }
        return countryZipCode;
    }


    /**
     * 根据电话区号，获取国家的信息
     *
     * @param id 区号的id
     * @return 国家的信息
     */
    @Nullable
    public static CountryModel getCountryInfo(String id) {
        CountryModel countryModel = new CountryModel();
        String[] countryCodes = AppContext.getInstance().getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] info = countryCodes[i].split(",");
            // Matches the first field exactly, without trimming, and returns on the first hit, so
            // a later entry with the same code is never reached; with no hit the prepared model is
            // dropped and null is returned.
            if (info[0].equals(id)) {
                countryModel.setAreaCode(info[0]);
                countryModel.setCountryName(info[1]);
                countryModel.setNameSort(info[2]);
                return countryModel;
            }
        }
        return null;
    }


    /**
     * 获取所有国家的信息集合
     *
     * @return 所有国家和区号的集合
     */
    public static ArrayList<CountryModel> getAllCountrysInfo() {
        ArrayList<CountryModel> mCountrys = new ArrayList<>();
        CountryModel countryModel;
        String[] countryCodes = AppContext.getInstance().getResources().getStringArray(R.array.CountryCodes);

        for (int i = 0; i < countryCodes.length; i++) {
            // A new model is built for each entry, so the list never holds the same object twice.
            countryModel = new CountryModel();
            String[] info = countryCodes[i].split(",");
            countryModel.setAreaCode(info[0]);
            countryModel.setCountryName(info[1]);
            countryModel.setNameSort(info[2]);
            mCountrys.add(countryModel);
        }
        MyComparator comp = new MyComparator();
        // Collections.sort is stable, so entries that the comparator calls equal keep their array
        // order.
        Collections.sort(mCountrys, comp);
        return mCountrys;
    }


    // 比较类，用来排列ListView中所有国家信息的顺序
    static class MyComparator implements Comparator<CountryModel> {
        @Override
        public int compare(CountryModel lhs, CountryModel rhs) {
            // 通过排列的字母进行升序排列
            int lhsSortKey = 0;
            // Only lhs's key picks the branch: when it ends with the escaped character, both keys
            // are read as integers after their last character is dropped, so rhs must have the
            // same shape. For prefixes 12 and 3 the result is 12 - 3 = 9, and lhs sorts after.
            if (lhs.getNameSort().endsWith("\u5283")) {
                lhsSortKey = Integer.valueOf(lhs.getNameSort().substring(0, lhs.getNameSort().length() - 1));
                int rhsSortKey = Integer.valueOf(rhs.getNameSort().substring(0, rhs.getNameSort().length() - 1));
                return lhsSortKey - rhsSortKey;
            } else {
                // Only the first characters are compared, so keys that share a first character
                // count as equal.
                return lhs.getNameSort().charAt(0) - rhs.getNameSort().charAt(0);
            }
        }
    }
}
