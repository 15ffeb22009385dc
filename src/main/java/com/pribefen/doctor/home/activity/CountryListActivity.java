/*
 * Shows every country from CountryCodeUtils in a list with a letter index beside it. Touching a
 * letter scrolls to that letter's first country, and tapping a row hands the chosen CountryModel
 * back to the caller as the activity result.
 */
package com.pribefen.doctor.home.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity;
import com.pribefen.doctor.common.utils.CountryCodeUtils;
import com.pribefen.doctor.common.widget.LetterIndexListView;
import com.pribefen.doctor.home.adapter.CountrysAdpter;
import com.pribefen.doctor.home.bean.CountryModel;

import java.util.List;

/**
 * 国家地区列表：按字母分组，右侧字母索引；点击返回所选的国家地区（含区号）
 */
public class CountryListActivity extends BaseActivity {

    @BindView(R.id.countryLetterListView)
    LetterIndexListView letterListView;
    @BindView(R.id.country_list)
    ListView countryListView;

    private List<CountryModel> countrys;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_list;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_country_title;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // countrys is shared by the adapter and both listeners, so a list position is also an
        // index into it.
        countrys = CountryCodeUtils.getAllCountrysInfo();
        countryListView.setAdapter(new CountrysAdpter(this, countrys));
        letterListView.setOnTouchingLetterChangedListener(letter -> {
            // Linear scan for the first nameSort that starts with the letter. This lands on the
            // top of a group only if the list is ordered by nameSort, and a letter with no match
            // leaves the scroll where it is.
            for (int i = 0; i < countrys.size(); i++) {
                if (countrys.get(i).getNameSort().startsWith(letter)) {
                    countryListView.setSelection(i);
                    break;
                }
            }
        });
        countryListView.setOnItemClickListener((parent, view, position, id) -> {
            // The caller reads the result from the "COUNTRY" extra; putExtra compiles only because
            // CountryModel is Serializable or Parcelable.
            setResult(RESULT_OK, new Intent().putExtra("COUNTRY", countrys.get(position)));
            finish();
        });
    }
}
