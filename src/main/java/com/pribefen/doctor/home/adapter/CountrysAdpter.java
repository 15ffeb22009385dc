/*
 * Renders one row per CountryModel, showing the country name and its area code with a plus sign in
 * front. Rows are grouped by their sort key. A row whose key differs from the row above shows that
 * key as a header and hides the top divider. A row that shares the key with the row above hides
 * the header and shows the divider. So the data list must already be ordered by that key.
 */
package com.pribefen.doctor.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListViewAdapter;
import com.pribefen.doctor.common.base.ViewHolder;
import com.pribefen.doctor.home.bean.CountryModel;

import java.util.List;

/**
 * 当前功能:国家地区控制器
 */

public class CountrysAdpter extends BaseListViewAdapter<CountryModel> {

    /**
     * Views of the row currently being bound; every bindView call reassigns them, so they carry
     * nothing from one row to the next.
     */
    private TextView countryName, countryCode,alpha;
    private CountryModel country;
    private View line;

    public CountrysAdpter(Context context, List<CountryModel> datas) {
        super(context, datas);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.country_list_item, parent, false);
        }
        alpha = ViewHolder.get(convertView, R.id.alpha);
        line = ViewHolder.get(convertView, R.id.view_item_top_line);
        countryName = ViewHolder.get(convertView, R.id.name);
        countryCode = ViewHolder.get(convertView, R.id.code);


        country = getItem(position);
        String code = "+" + country.getAreaCode();
        countryName.setText(country.getCountryName());
        countryCode.setText(code);

        String currentStr = country.getNameSort();
        // The first row compares against a single space, so it gets a header unless its own key is
        // a space.
        String previousStr = (position - 1) >= 0 ? getItem(position - 1).getNameSort() : " ";
        if (!previousStr.equals(currentStr)) {
            alpha.setVisibility(View.VISIBLE);
            alpha.setText(currentStr);
            line.setVisibility(View.GONE);
        } else {
            alpha.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
