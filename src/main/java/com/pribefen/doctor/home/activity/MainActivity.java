/*
 * Hosts three bottom tabs whose fragments share one container. fragments holds the instance for
 * each tab by index and currFragment holds the one on screen; switchContent hides the current
 * fragment and then adds or shows the target. Each fragment is added under its slot index as its
 * tag, so after recreation initViews finds it again by that same tag. Each tab change is also
 * posted on the bus as a TabChangedEvent.
 */
package com.pribefen.doctor.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.event.TabChangedEvent;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.TDevice;
import com.pribefen.doctor.contacts.fragment.ContactsFragment;
import com.pribefen.doctor.index.fragment.IndexFragment;
import com.pribefen.doctor.mine.fragment.MineFragment;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;

/**
 * 主界面：底部三个tab，首页（待诊断报告）、患者、我的
 */
public class MainActivity extends BaseSubscriptionActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * 底部菜单
     */
    @BindView(R.id.rg_group)
    RadioGroup radioGroup;

    /**
     * Slot 0 is the index tab, 1 is contacts and 2 is mine. A slot stays null until its tab is
     * first chosen or a restored fragment is found for it.
     */
    private Fragment[] fragments = new Fragment[3];

    /**
     * Null before the first switch; it is compared by reference so that the visible tab is not
     * shown again.
     */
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
        // Setting the listener does not fire it, so the first tab is shown by the explicit switch
        // below.
        radioGroup.setOnCheckedChangeListener(this);
        // The index tab is shown first; the others are created on their first selection. A
        // recreated activity takes back the fragments that the fragment manager restored.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        if (fragments[0] == null) {
            fragments[0] = new IndexFragment();
        }
        // currFragment is still null here, so this only adds or shows fragment 0 without hiding
        // anything; the RadioGroup's checked state is not changed.
        switchContent(fragments[0]);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // 上传推送的设备token，未改变时不会重复上传
        HttpClientEvent.deviceToken(AppContext.getInstance().getPushAgent().getRegistrationId(),
                TDevice.getVersionName(), bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unknown checkedId falls to default and keeps index 0. This works because initViews
        // always fills slot 0, and the event then reports tab 0.
        int index = 0;
        switch (checkedId) {
            case R.id.rb_index:
                index = 0;
                if (fragments[index] == null) {
                    fragments[index] = new IndexFragment();
                }
                break;
            case R.id.rb_inform:
                index = 1;
                if (fragments[index] == null) {
                    fragments[index] = new ContactsFragment();
                }
                break;
            case R.id.rb_mine:
                index = 2;
                if (fragments[index] == null) {
                    fragments[index] = new MineFragment();
                }
                break;
            default:
                break;
        }
        switchContent(fragments[index]);
        // Posted after the fragment switch, carrying the tab index chosen above.
        BusUtils.post(new TabChangedEvent(index));
    }

    /**
     * Does nothing when to is already current. Otherwise a single transaction hides the old
     * fragment and shows or adds the new one, so both changes commit together.
     */
    public void switchContent(Fragment to) {
        if (currFragment != to) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currFragment != null) {
                ft.hide(currFragment);
            }
            if (!to.isAdded()) {
                // The tag is the slot index of to, for example "1" for ContactsFragment, which is
                // the same string initViews looks up after recreation. If to is not in fragments,
                // the tag becomes "-1".
                ft.add(R.id.fram_content, to, String.valueOf(Arrays.asList(fragments).indexOf(to))).commit();
            } else {
                ft.show(to).commit();
            }
            currFragment = to;
        }
    }
}
