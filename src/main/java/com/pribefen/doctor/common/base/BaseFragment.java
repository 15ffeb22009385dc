/*
 * Base for fragments hosted in a BaseActivity: it inflates the layout a subclass names, binds
 * views with ButterKnife, sets up an optional toolbar title and back button, and offers progress
 * dialog, toast and activity-start helpers. Subclasses steer it by overriding hook methods that
 * return defaults. With isRepeatRefreshView true, the default, a fresh view is inflated on every
 * onCreateView, and binding plus initViews/initDatas run in onViewCreated. With false, the first
 * view is kept in mRoot and reused, with only initCacheView called on reuse. Bus registration
 * happens in onViewCreated and is undone in onDestroyView or onDestroy, as isOnDestroyUnBus
 * chooses.
 */
package com.pribefen.doctor.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.widget.ToastUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RxFragment {

    protected BaseActivity mContext;
    protected View mRoot;
    protected ProgressDialog mProgressDialog;


    @Nullable
    @BindView(R.id.tv_tools_title)
    protected TextView tvToolsTitle;
    @Nullable
    @BindView(R.id.ll_back)
    protected LinearLayout llBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity, so every
        // host must extend it.
        mContext = (BaseActivity) activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (isRepeatRefreshView()) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            // mRoot outlives the view until onDestroy clears it, so a fragment returning from the
            // back stack reuses it. It must first be detached from its old parent, because adding
            // a view that still has a parent throws IllegalStateException.
            if (mRoot != null) {
                ViewGroup parent = (ViewGroup) mRoot.getParent();
                if (parent != null) {
                    parent.removeView(mRoot);
                }
                initCacheView();
            } else {
                mRoot = inflater.inflate(getLayoutId(), container, false);
                ButterKnife.bind(this, mRoot);
                initViews(mRoot);
                initDatas();
            }
            view = mRoot;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (isEventBusRegister()) {
            if (!BusUtils.isReg(this)) BusUtils.reg(this); // 避免重复注册
        }
        // In cached mode, binding and initialisation already ran in onCreateView when mRoot was
        // first inflated, so running them again here would bind twice.
        if (!isRepeatRefreshView()) {
            super.onViewCreated(view, savedInstanceState);
        } else {
            ButterKnife.bind(this, view);
            initViews(view);
            initDatas();
            super.onViewCreated(view, savedInstanceState);
        }
    }


    protected void initViews(View view) {
        if (tvToolsTitle != null) {
            // A title id of 0 means no title, so the title view is hidden rather than given an
            // invalid resource.
            if (getToolsTitle() == 0) {
                tvToolsTitle.setVisibility(View.GONE);
            } else {
                tvToolsTitle.setText(getToolsTitle());
            }
        }
        if (llBack != null) {
            if (isShowBack()) {
                llBack.setVisibility(View.VISIBLE);
                // The back button finishes the whole host activity, not just this fragment.
                llBack.setOnClickListener(v -> getActivity().finish());
            } else {
                llBack.setVisibility(View.GONE);
            }
        }
    }

    protected void initDatas() {
    }

    protected void initCacheView() {
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected boolean isEventBusRegister() {
        return false;
    }

    protected @StringRes
    int getToolsTitle() {
        return 0;
    }

    protected boolean isShowBack() {
        return false;
    }

    protected boolean isInvisibleShows() {
        return true;
    }

    protected boolean isOnDestroyUnBus() {
        return false;
    }

    /**
     * 弹出软键盘
     */
    protected void popKeyboard() {
        // Skipped when the fragment is detached, since getActivity would then be null.
        if (getActivity() != null && isAdded()) {
            ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))).toggleSoftInput(0, 2);
        }
    }


    @Override
    public void onDestroyView() {
        // When the subclass defers unregistering to onDestroy, this is skipped, so the
        // subscription survives view recreation on the back stack.
        if (!isOnDestroyUnBus()) BusUtils.unReg(this);//不是在onDestroy中处理Bus注册与取消注册的时候，就在该处处理bus
        disProgressDialog();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isOnDestroyUnBus()) BusUtils.unReg(this);
        // Dropping the cached root means a recreated instance inflates anew instead of reusing a
        // view tied to the destroyed one.
        mRoot = null;

    }

    protected boolean isRepeatRefreshView() {
        return true;
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.network_loading);
    }

    protected void showProgressDialog(@StringRes int msgId) {
        if (msgId != 0) {
            showProgressDialog(AppContext.resources().getString(msgId));
        }
    }

    protected void showProgressDialog(final @NonNull String msg) {
        // Posted to the UI thread so callers on background threads can use it; a detached fragment
        // or empty message shows nothing.
        if (!TextUtils.isEmpty(msg) && isAdded()) {
            getActivity().runOnUiThread(() -> {
                // The message is set only when the dialog is first created; a later call with
                // different text reuses the old text until disProgressDialog clears the dialog.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setMessage(msg);
                }
                mProgressDialog.show();
            });
        }
    }

    protected void disProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field lets the next show build a new dialog carrying the new message.
            mProgressDialog = null;
        }
    }

    protected void showToast(@StringRes int msgId) {
        if (msgId != 0) {
            showToast(AppContext.string(msgId));
        }
    }

    protected void showToast(@NonNull String str) {
        if (!TextUtils.isEmpty(str) && isAdded()) {
            ToastUtils.showToast(AppContext.getInstance(), str);
        }
    }

    public void startActivity(final Intent intent, final Class clazz) {
        if (intent != null && isAdded()) {
            // setClass replaces any component already in the intent, keeping its extras; a null
            // intent or detached fragment is ignored.
            intent.setClass(getActivity(), clazz);
            getActivity().startActivity(intent);
        }
    }

    public void startActivity(final Class clazz) {
        if (clazz != null && isAdded()) {
            Intent intent = new Intent(getActivity(), clazz);
            // This calls the inherited single-argument Fragment.startActivity, not the overload
            // above.
            startActivity(intent);
        }
    }


}
