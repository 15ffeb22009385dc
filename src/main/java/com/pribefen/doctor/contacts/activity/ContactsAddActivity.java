/*
 * Shows a patient profile passed in the intent as a serialized UserInfo under "USER_INFO" and lets
 * the doctor add that patient as a contact. initViews reads the extra and closes the screen when
 * it is missing, before any base setup runs, and initDatas fills the head image and text fields
 * from it. The add button sends an add-user request tagged with this page's pageType. The matching
 * UserOperationEvent, delivered on the main thread, either broadcasts refresh and update events
 * and closes the screen or shows the server's message.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.event.ContactsRefreshEvent;
import com.pribefen.doctor.common.event.ContactsUpdateEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.UserOperationEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者添加页面
 * 患者信息搜索返回页面
 *
 */
public class ContactsAddActivity extends BaseSubscriptionActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;

    // 页面显示信息
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_add;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_patient_desc;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initViews() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("USER_INFO");
        // The check comes before super.initViews(), so base setup runs only when there is a
        // profile to show.
        if (userInfo == null) {
            showToast(R.string.operation_failed);
            finish();
        } else {
            super.initViews();
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Without a face URL the default head icon is set directly; with one, Picasso shows the
        // same icon as a placeholder while the image loads.
        if (!TextUtils.isEmpty(userInfo.getFace()))
            Picasso.with(this).load(userInfo.getFace()).placeholder(R.mipmap.icon_head).into(ivHead);
        else
            ivHead.setImageResource(R.mipmap.icon_head);
        tvName.setText(StringUtils.formatString(R.string.text_report_user_name, userInfo.getNickName(), userInfo.getUserName()));
        // Sex is converted to display text, an age of zero or less is shown as "1", and an empty
        // case history falls back to a fixed no-case-history string.
        tvDesc.setText(StringUtils.formatString(R.string.text_report_user_desc, StringUtils.convertSex(userInfo.getSex()), userInfo.getAge() <= 0 ? "1" : userInfo.getAge() + "", TextUtils.isEmpty(userInfo.getCaseHistory()) ?
                AppContext.string(R.string.text_not_case_history) : userInfo.getCaseHistory()));
        tvDate.setText(userInfo.getBirthday());
        // Height and weight are shown as raw numbers with fixed cm and kg suffixes.
        tvHeight.setText(userInfo.getHeight() + "cm");
        tvWeight.setText(userInfo.getWeight() + "kg");
    }

    @OnClick(2131558549)
    public void onClick() {
        // Repeats the initViews guard, so a click with no profile closes the screen instead of
        // sending a request.
        if (userInfo == null) {
            showToast(R.string.operation_failed);
            finish();
        } else {
            showProgressDialog();
            // The request is bound to the activity until DESTROY, and its result comes back to
            // onResponseMessage through the event bus.
            HttpClientUserEvent.addUser(userInfo.getUserName(), pageType, bindUntilEvent(ActivityEvent.DESTROY));
        }
    }


    /**
     * target patient event comback
     *
     * @param dataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UserOperationEvent<String> dataEvent) {
        // Events whose type differs from this page's pageType are skipped, so replies to requests
        // made by other screens leave this page's dialog and state alone.
        if (!checkCurrentPageType(dataEvent.getType())) return;
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            showToast(R.string.text_patient_add_success);

            // Both events are posted before finish, so other contact screens can reload and
            // include the newly added patient.
            BusUtils.post(new ContactsRefreshEvent());
            BusUtils.post(new ContactsUpdateEvent());
            finish();
        } else {
            showToast(dataEvent.getMsg());
        }
    }
}
