/*
 * Shows the stored doctor's details and opens the password change screen from the password row.
 */
package com.pribefen.doctor.mine.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.bean.DoctorInfo;

import de.hdodenhof.circleimageview.CircleImageView;

//账号安全界面
public class AccountSecurityActivity extends BaseSubscriptionActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_account_security;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The doctor is read from AppContext rather than requested from the network, and the
        // result is used without a null check, so a stored doctor must exist when this screen
        // opens.
        DoctorInfo doctorInfo = AppContext.getInstance().readDoctor();
        tvPhone.setText(doctorInfo.getName());
        tvName.setText(doctorInfo.getNick());
    }

    @OnClick(R.id.rl_password)
    public void onClick() {
        startActivity(ChangePassActivity.class);
    }
}
