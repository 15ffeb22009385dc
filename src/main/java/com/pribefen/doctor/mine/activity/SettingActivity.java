/*
 * Settings screen that shows the cache size and app version, checks the server for a newer
 * version, clears cached files, and opens the feedback, account security and contact screens or
 * logs out. Measuring and clearing the cache run on the io scheduler, and their results are
 * delivered on the main thread. Each of these subscriptions is stored under a string tag, and any
 * earlier one with the same tag is removed before a new one starts. The version check is event
 * driven: initDatas sends the request, onResponseMessage stores updateVesion only when the server
 * reports a higher version code, and the versions row reads that field when tapped.
 */
package com.pribefen.doctor.mine.activity;

import android.Manifest;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.event.AuthFailureEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.update.HttpUpdateClientEvent;
import com.pribefen.doctor.common.network.update.UpdateVersionEvent;
import com.pribefen.doctor.common.network.update.UpdateVesion;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.FilesUtils;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.utils.TDevice;
import com.pribefen.doctor.common.utils.permission.RxPermissions;
import com.pribefen.doctor.report.storage.FileConfig;
import com.jaltalor.widget.dialog.CommonDialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统设置
 */
public class SettingActivity extends BaseSubscriptionActivity {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Stays null until a successful reply reports a newer version, and the versions row depends on
     * that.
     */
    private UpdateVesion updateVesion;
    /**
     * A dialog separate from the inherited commonDialog used for logout, so it is dismissed here
     * and again in onDestroy.
     */
    CommonDialog cacheDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }


    @Override
    protected int getToolsTitle() {
        return R.string.text_settings;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        // Needed so UpdateVersionEvent replies reach onResponseMessage.
        return true;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Only exceptions thrown while building the subscription land here. Errors inside the
        // observable go to its error callback instead.
        try {
            getCacheSubscription();
        } catch (Exception e) {
            tvCacheSize.setText("0.00B");
        }
        tvVersion.setText("V" + TDevice.getVersionName());
        // The dialog is dismissed when a reply tagged with this pageType arrives.
        showProgressDialog();
        HttpUpdateClientEvent.getVersion(pageType, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @OnClick({R.id.rl_account_security, R.id.rl_cache, R.id.rl_fb, R.id.rl_versions, R.id.rl_connect_us,
            R.id.btn_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_security:
                startActivity(AccountSecurityActivity.class);
                break;
            case R.id.rl_cache:
                showCacheDialog();
                break;
            case R.id.rl_fb:
                FeedbackAPI.openFeedbackActivity(this);
                FeedbackAPI.getFeedbackFragment();
                break;
            case R.id.rl_versions:
                // A missing update or a blank download URL shows the no-version toast. Otherwise
                // the URL opens in a browser.
                if (updateVesion == null || TextUtils.isEmpty(updateVesion.getDownloadUrl())) {
                    showToast(R.string.text_no_version);
                } else {
                    TDevice.openBrowser(updateVesion.getDownloadUrl(), this);
                }
                break;
            case R.id.rl_connect_us:
                startActivity(ConnectusActivity.class);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UpdateVersionEvent<UpdateVesion> dataEvent) {
        if (checkCurrentPageType(dataEvent.getType())) {
            // The dialog is dismissed for any matching reply, even one without data.
            disProgressDialog();
            if (dataEvent.getData() != null) {
                int appLocalVersionCode = TDevice.getVersionCode();
                int appNewVersionCode = dataEvent.getData().getVersionCode();
                // Integer version codes are compared. Local 12 and server 13 proceed, while an
                // equal or lower code leaves the local version label unchanged.
                if (appLocalVersionCode < appNewVersionCode) {
                    // Any other result state only shows a toast, and updateVesion stays null, so
                    // the versions row reports that no version is available.
                    if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                        updateVesion = dataEvent.getData();
                        tvVersion.setText(StringUtils.formatString(R.string.text_yes_version, updateVesion.getVersionName()));
                    } else {
                        showToast(dataEvent.toString());
                    }
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    private void clearCacheData() {
        // Files are deleted only after storage write permission is granted. A refusal just shows a
        // toast.
        RxPermissions.getInstance(AppContext.getInstance())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        clearCacheSubscription();
                    } else {
                        showToast(R.string.permission_failed_storage);
                    }
                });
    }


    /**
     * 清除缓存
     */
    private int clearCache() throws Exception {
        // The whole PROGRAM_DATA_ROOT_PATH tree is deleted, and the 0 returned is only a value to
        // emit through onNext.
        File file = new File(FileConfig.PROGRAM_DATA_ROOT_PATH);
        if (file != null && file.exists()) {
            FilesUtils.deleteFile(file);
        }
        return 0;
    }


    /**
     * 清除缓存
     */
    private void clearCacheSubscription() {
        final String subscriptionTag = "clearCacheSubscription";
        // Removing the previous subscription under this tag keeps repeated clears from stacking
        // up.
        removeSubscription(subscriptionTag);
        subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<Object> subscriber) {
                try {
                    // A failure is passed to onError, so the subscriber shows the clear-failed
                    // toast instead of crashing.
                    subscriber.onNext(clearCache());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showProgressDialog(R.string.load_cache, false))
                .doOnUnsubscribe(() -> disProgressDialog())
                .subscribe(o -> {
                    // After a successful clear the label is set to zero directly rather than
                    // measured again.
                    tvCacheSize.setText("0.00B");
                    showToast(R.string.setting_clearcache_success);
                }, throwable -> showToast(R.string.setting_clearcache_fail));
        // The subscription is stored under its tag so removeSubscription can cancel it on the next
        // call.
        addUnsubscription(subscriptionTag, subscription);
    }

    /**
     * 计算缓存
     */
    private void getCacheSubscription() {
        final String subscriptionTag = "getCacheSubscription";
        removeSubscription(subscriptionTag);
        subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<Object> subscriber) {
                try {
                    // The directory size is computed on the io thread because walking the file
                    // tree can be slow.
                    subscriber.onNext(FilesUtils.getFileSize(new File(FileConfig.PROGRAM_DATA_ROOT_PATH)));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The emitted size is cast to long and formatted for display.
                    tvCacheSize.setText(FilesUtils.FormetFileSize((long) o));
                }, throwable -> showToast(R.string.setting_clearcache_fail));
        addUnsubscription(subscriptionTag, subscription);
    }


    private void showLogoutDialog() {
        // Any dialog already shown is dismissed first, so only one logout prompt is open at a
        // time.
        disCommonDialog();
        commonDialog = new CommonDialog.Builder(this)
                .content(R.string.text_sure_off)
                .contentGravity(Gravity.CENTER)
                .dividerVisible(true)
                .positiveText(R.string.text_ok, dialog -> {
                    dialog.dismiss();
                    // The stored device token is cleared only once logout is confirmed.
                    AppContext.set(Constant.UMENG_DEVICE_TOKEN, "");
                    // The server is told first; then an AuthFailureEvent has its subscriber clear
                    // the stored login and open the login screen.
                    HttpClientUserEvent.logout();
                    BusUtils.post(new AuthFailureEvent());
                })
                .negativeText(R.string.text_cancel)
                .build();
        commonDialog.show();
    }

    private void showCacheDialog() {
        // The previous cache dialog is dismissed before a new one replaces the field.
        disCacheDialog();
        cacheDialog = new CommonDialog.Builder(this)
                .content(R.string.setting_clearcache_asked)
                .contentGravity(Gravity.CENTER)
                .dividerVisible(true)
                .negativeText(R.string.text_cancel)
                .positiveText(R.string.text_ok, dialog -> {
                    dialog.dismiss();
                    clearCacheData();
                })
                .build();
        cacheDialog.show();
    }

    private void disCacheDialog() {
        if (cacheDialog != null) {
            cacheDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the cache dialog from outliving the destroyed activity.
        disCacheDialog();
    }
}
