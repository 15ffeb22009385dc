/*
 * Test screen with a text view and buttons for network actions whose results arrive as EventBus
 * events. The login button opens SelectSymptomActivity, and the user info, password, search and
 * users buttons only show a progress dialog. Each @Subscribe handler runs on the main thread,
 * dismisses that dialog, and writes either the event's data as text or its message into tvContent.
 * A successful login also stores the token and did in AppContext.
 */
package com.pribefen.doctor.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.TabFragment;
import com.pribefen.doctor.common.bean.DoctorInfo;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.network.bean.LoginData;
import com.pribefen.doctor.common.network.event.AnalysisListEvent;
import com.pribefen.doctor.common.network.event.LoginDataEvent;
import com.pribefen.doctor.common.network.event.PasswordEvent;
import com.pribefen.doctor.common.network.event.UpdateUserInfoDataEvent;
import com.pribefen.doctor.common.network.event.UserInfoDataEvent;
import com.pribefen.doctor.home.activity.SelectSymptomActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network测试Fragment
 */
public class NetWorkFragment extends TabFragment implements View.OnClickListener{

    private static final String TAG = "NetWorkFragment";

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_login)
    Button btnLogin;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    /**
     * Every handler reports through this method, and it replaces the text rather than appending to
     * it.
     */
    protected void refreshContent(String msg) {
        tvContent.setText(msg);
    }

    @Override
    protected boolean isEventBusRegister() {
        // Opts this fragment in to EventBus registration through TabFragment's hook; the
        // @Subscribe handlers below need that registration to receive events.
        return true;
    }

    /**
     * ButterKnife binds the listed ids to this method, and the switch picks the action by view id;
     * an id with no case does nothing.
     */
    @Override
    @OnClick({R.id.btn_login, R.id.btn_userinfo, R.id.btn_update_password, R.id.btn_search, R.id.btn_users, 2131558712})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_login:
                // Opens the next screen directly; no login request is made from this case.
                startActivity(new Intent(getActivity(), SelectSymptomActivity.class));
                break;

            case R.id.btn_userinfo:

                //获取个人信息
                showProgressDialog();
                break;

            case R.id.btn_update_password:
                //修改个人密码
                showProgressDialog();
                break;
            case R.id.btn_search:
                //搜索
                showProgressDialog();
                break;
            case R.id.btn_users:
                showProgressDialog();
                break;

        }
    }

    //=======================================登陆模块处理业务层=============================

    //当收到事件，注解Subscribe这个方法就开始回调了
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(LoginDataEvent<LoginData> dataEvent) {
        // EventBus picks among these onResponseMessage overloads by the event's class, and generic
        // arguments play no part because they are erased. @Keep stops code shrinking from removing
        // or renaming these reflectively found methods. The dialog closes before the result check,
        // so it closes on success and failure alike.
        disProgressDialog();
        // NETWORK_SUCCESS counts as success; any other value shows the event message instead.
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            refreshContent(dataEvent.getData().toString());
            //存入did与token
            LoginData loginData = dataEvent.getData();
            // getData is read only after NETWORK_SUCCESS, and did is passed as the uid argument.
            AppContext.getInstance().setTokenAndUid(loginData.getToken(), loginData.getDid());
        } else {
            refreshContent(dataEvent.getMsg());
        }
    }

    //=======================================个人信息模块=============================
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UserInfoDataEvent<DoctorInfo> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            refreshContent(dataEvent.getData().toString());
        } else {
            refreshContent(dataEvent.getMsg());
        }
    }

    //修改用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UpdateUserInfoDataEvent dataEvent) {
        disProgressDialog();
        // As in the other handlers, getData is read only when the result state is NETWORK_SUCCESS,
        // and the event message is shown otherwise.
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            refreshContent(dataEvent.getData().toString());
        } else {
            refreshContent(dataEvent.getMsg());
        }
    }

    //修改密码
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(PasswordEvent dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            refreshContent(dataEvent.getData().toString());
        } else {
            refreshContent(dataEvent.getMsg());
        }
    }

    //=======================================搜索模块模块=============================
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(AnalysisListEvent<List<UserInfo>> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            // On success, the list's toString is what appears in tvContent.
            refreshContent(dataEvent.getData().toString());
            refreshContent(dataEvent.getData().toString());
        } else {
            refreshContent(dataEvent.getMsg());
        }
    }
}
