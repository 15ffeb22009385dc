/*
 * A patient search screen: as the user types, a clear icon and a search row that repeats the typed
 * query are shown or hidden. Tapping the row shows a progress dialog and starts a user search
 * tagged with the page type. The reply arrives on the main thread through EventBus. Only replies
 * for this page are handled, and each one either opens ContactsAddActivity with the found user or
 * shows the server message as a toast.
 */
package com.pribefen.doctor.contacts.activity;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.UserInfoDataEvent;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseSubscriptionActivity {

    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.iv_dele)
    ImageView ivDele;

    @BindView(R.id.ll_shearch)
    LinearLayout llShearch;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Empty until initViews loads the localized prefix, which is drawn in grey before the query.
     */
    private String searchText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_contacts_add;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Loaded before the watcher is attached, so the prefix is already set when the first text
        // change arrives.
        searchText = getString(R.string.text_patient_search);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    ivDele.setVisibility(View.GONE);
                    llShearch.setVisibility(View.GONE);
                } else {
                    // The clear icon checks the raw length but the search row checks the trimmed
                    // length, and both need focus. For input "  " the icon is visible while the
                    // row stays hidden.
                    ivDele.setVisibility(etInput.isFocused() && s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                    llShearch.setVisibility(etInput.isFocused() && s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                    // The grey prefix and the blue query are joined as HTML, and the query is
                    // inserted untrimmed.
                    tvContent.setText(Html.fromHtml("<font color='#333333'>" + searchText + "</font><font color='#138ae0'>" + s.toString() + "</font>"));
                }
            }
        });
        // Both start hidden because the watcher only runs once the text changes.
        ivDele.setVisibility(View.GONE);
        llShearch.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_title_right, R.id.ll_item, R.id.iv_dele})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                //取消
                finish();
                break;
            case R.id.iv_dele:
                // Setting empty text fires afterTextChanged, which hides the clear icon and the
                // search row.
                etInput.setText("");
                break;
            case R.id.ll_item:
                showProgressDialog();
                // The untrimmed input is sent, and the request is bound to the DESTROY event so
                // that it ends with the screen.
                HttpClientUserEvent.searchUser(etInput.getText().toString(), pageType, bindUntilEvent(ActivityEvent.DESTROY));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UserInfoDataEvent<UserInfo> event) {
        // Replies for other page types are skipped, and the progress dialog is left open for them.
        if (checkCurrentPageType(event.getType())) {
            disProgressDialog();
            // NETWORK_SUCCESS is treated as success; anything else shows the server message.
            if (event.getResultSate() == Constant.NETWORK_SUCCESS) {
                Intent intent = new Intent();
                intent.putExtra("USER_INFO", event.getData());
                startActivity(intent, ContactsAddActivity.class);
            } else {
                showToast(event.getMsg());
            }
        }
    }
}
