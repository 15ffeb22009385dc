/*
 * Supplies one ViewPager page per ReportTabItem: the title comes from the item's getName and the
 * fragment from FragmentFactory using the item's tag. setDatas replaces the whole list and
 * refreshes, and a null list empties the pager.
 */
package com.pribefen.doctor.report.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribefen.doctor.report.bean.ReportTabItem;
import com.pribefen.doctor.report.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * description: ViewPager的适配器
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<ReportTabItem> reportTabItems = new ArrayList<>();
    private FragmentFactory fragmentFactory;

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentFactory = new FragmentFactory();
    }

    public void setDatas(List<ReportTabItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not alter getCount.
        reportTabItems.clear();
        reportTabItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return reportTabItems.get(position).getName();
    }

    @Override
    public int getCount() {
        return reportTabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call asks the factory for the fragment that belongs to this item's tag.
        return fragmentFactory.createFragment(reportTabItems.get(position).getTag());
    }
}
