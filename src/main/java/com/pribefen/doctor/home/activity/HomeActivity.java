/*
 * Main screen whose bottom radio group switches among three tab fragments in one container. Each
 * fragment is created on its first selection and stored in its slot of fragments. It is then added
 * with the slot index as its tag. Later switches only hide the current fragment and show the
 * target. Every switch updates currFragment, which tracks the visible tab. After a state restore,
 * created fragments whose button is not checked are hidden.
 */
package com.pribefen.doctor.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity;
import com.pribefen.doctor.home.fragment.EcgFragment;
import com.pribefen.doctor.home.fragment.ItemFragment;
import com.pribefen.doctor.home.fragment.NetWorkFragment;

import java.util.Arrays;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * 底部菜单
     */
    @BindView(R.id.rg_group)
    RadioGroup radioGroup;

    /**
     * Slots 0, 1 and 2 belong to rb_index, rb_inform and rb_mine, and each slot's index is also
     * its fragment tag.
     */
    private Fragment[] fragments = new Fragment[3];

    private Fragment currFragment;

    @Override
    protected boolean isInterceptBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        radioGroup.setOnCheckedChangeListener(this);
        initContent();
    }

    /**
     * 初始话显示内容
     */
    private void initContent() {
        // Only the first tab is created at start; currFragment must be set here because
        // switchContent hides it on the first tab change. A recreated activity takes back the
        // fragments that the fragment manager restored, by their slot tags.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(String.valueOf(i));
        }
        if (fragments[0] == null) {
            fragments[0] = new NetWorkFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragments[0].isAdded()) {
            fragmentTransaction.add(R.id.fram_content, fragments[0], "0");//添加展示界面
        }
        currFragment = fragments[0];
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unknown checked id keeps index 0, so it switches to slot 0, which initContent always
        // fills.
        int index = 0;
        switch (checkedId) {
            case R.id.rb_index:
                index = 0;
                if (fragments[index] == null) {
                    fragments[index] = new NetWorkFragment();
                }
                break;
            case R.id.rb_inform:
                index = 1;
                if (fragments[index] == null) {
                    fragments[index] = new EcgFragment();
                }
                break;
            case R.id.rb_mine:
                index = 2;
                if (fragments[index] == null) {
                    fragments[index] = new ItemFragment();
                }
                break;
            default:
                break;
        }
        switchContent(fragments[index]);
    }


    public void switchContent(Fragment to) {
        // Selecting the tab that is already visible does nothing.
        if (currFragment != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) {
                // The tag is the slot index; for example, the EcgFragment in slot 1 is tagged "1",
                // the tag initContent looks up after recreation.
                ft.hide(currFragment).add(R.id.fram_content, to, String.valueOf(Arrays.asList(fragments).indexOf(to))).commit();
            } else {
                ft.hide(currFragment).show(to).commit();
            }
            currFragment = to;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Pairs child i of the radio group with fragments[i], so the buttons must appear in slot
        // order.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            final RadioButton tab = (RadioButton) radioGroup.getChildAt(i);
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fragments[i];
            FragmentTransaction ft = fm.beginTransaction();

            // Each child gets its own transaction, committed even when nothing was hidden.
            if (f != null && !tab.isChecked())
                ft.hide(f);
            ft.commit();
        }
    }
}
