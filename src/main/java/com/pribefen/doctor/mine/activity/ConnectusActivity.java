/*
 * Contact page with four rows: phone, WeChat, website and email. Tapping the phone row opens the
 * dialer, the website row opens a browser, and the WeChat and email rows copy the shown text to
 * the clipboard.
 */
package com.pribefen.doctor.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity;
import com.pribefen.doctor.common.utils.TDevice;

/**
 * 联系我们界面
 */
public class ConnectusActivity extends BaseActivity {

    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_connect_us;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_connect_us;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @OnClick({R.id.rl_telephone_numbers, R.id.rl_wechat_number, R.id.rl_official_website, R.id.rl_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_telephone_numbers:
                // ACTION_DIAL only fills the dialer with the trimmed number from tvPhone; the user
                // still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tvPhone.getText().toString().trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.rl_wechat_number:
                // The copied text is whatever tvWechat shows, trimmed of surrounding spaces.
                TDevice.copyTextToBoard(tvWechat.getText().toString().trim());
                break;
            case R.id.rl_official_website:
                TDevice.openBrowser("http://www.company.example", this);
                break;
            case R.id.rl_email:
                TDevice.copyTextToBoard(tvEmail.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
