/*
 * Wraps the account and patient requests of the backend so that each follows the same steps. It
 * builds a parameter map, which usually starts from getTokenParams, and calls the matching
 * HttpClientUser endpoint. RxUtils.httpRequestAndMap then maps the reply to a typed
 * ResponseResult, and it also binds the call to the caller's lifecycle transformer when one is
 * passed. On subscribe, a result is turned into an event by resultSuccessConvert and an error by
 * resultFailureConvert. Every method first writes the shared static subscriptionTag and ends by
 * handing that tag and the new Subscription to addSubscription. No method returns anything:
 * results reach callers only as posted event objects, and logout posts none.
 */
package com.pribefen.doctor.common.network;

import android.support.annotation.NonNull;

import com.pribefen.doctor.common.bean.DoctorInfo;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.network.base.BaseHttpClientEvent;
import com.pribefen.doctor.common.network.bean.LoginData;
import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.network.event.DoctorInfoDataEvent;
import com.pribefen.doctor.common.network.event.LoginDataEvent;
import com.pribefen.doctor.common.network.event.PasswordEvent;
import com.pribefen.doctor.common.network.event.UpdateUserInfoDataEvent;
import com.pribefen.doctor.common.network.event.UserInfoDataEvent;
import com.pribefen.doctor.common.network.event.UserOperationEvent;
import com.pribefen.doctor.common.network.event.VerifyCodeEvent;
import com.pribefen.doctor.common.utils.LogUtil;
import com.pribefen.doctor.common.utils.MD5Tools;
import com.pribefen.doctor.common.utils.RxUtils;
import com.pribefen.doctor.common.utils.TDevice;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * All members are static, so requests are started through the class itself and no per-instance
 * state exists here.
 */
public class HttpClientUserEvent extends BaseHttpClientEvent {
    /**
     * Used only to tag the log line written when a request is unsubscribed.
     */
    private static final String TAG = "HttpClientUserEvent";

    /**
     * 获取验证码
     */
    public static void getVerifyCode(@NonNull String username, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        // The tag goes into the base class's static field and is read back at the end of the
        // method by addSubscription, so it has to stay set between these two points.
        subscriptionTag = "getVerifyCode";
        // Seconds since the epoch: for example, 1700000000123 ms divided by 1000 gives 1700000000,
        // which is sent as "t" and also used inside the signature.
        final int t = (int) (System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        // The type is fixed here, so this method always asks for this one kind of code whatever
        // the caller.
        params.put("type", "doctorforget");
        params.put("t", "" + t);
        // The signature is the MD5 of the phone, the timestamp and a fixed constant joined with no
        // separators. For phone "13800000000" and t 1700000000, the hashed text starts
        // "138000000001700000000" and ends with the constant.
        params.put("sign", MD5Tools.GetMD5Code(username + t + "doctorforgetYOUR_SIGN_SALT"));
        Observable<ResponseResult> observable = HttpClientUser.verifyCode(params);
        // Without a class argument, the reply is mapped to ResponseResult<String>.
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "getVerifyCode:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new VerifyCodeEvent<>()),
                        throwable -> resultFailureConvert(throwable, new VerifyCodeEvent()));
        // The call is registered under "getVerifyCode", the tag written at the top.
        addSubscription(subscriptionTag, subscription);
    }

    public static void login(@NonNull String username, @NonNull String pwd, @NonNull LifecycleTransformer<ResponseResult<LoginData>> lifecycleStream) {
        subscriptionTag = "login";
        // The client name is "A_" plus the app version name, so version "2.1" is sent as "A_2.1".
        String name = "A_" + TDevice.getVersionName();
        // Credentials and client name go straight to HttpClientUser.login, not through a map from
        // getTokenParams.
        Observable<ResponseResult> observable = HttpClientUser.login(username, pwd, name);
        // LoginData.class tells the mapper which payload type to build from the reply.
        Observable<ResponseResult<LoginData>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream, LoginData.class);
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "login:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new LoginDataEvent<>()),
                        throwable -> resultFailureConvert(throwable, new LoginDataEvent()));
        addSubscription(subscriptionTag, subscription);
    }

    public static void userInfo(@NonNull String uid, String eventAction, @NonNull LifecycleTransformer<ResponseResult<UserInfo>> lifecycleStream) {
        subscriptionTag = "userInfo";
        // The token parameters come first; the uid of the user to load is added on top.
        Map<String, String> params = getTokenParams();
        params.put("uid", uid);
        Observable<ResponseResult> observable = HttpClientUser.userInfo(params);
        Observable<ResponseResult<UserInfo>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream, UserInfo.class);
        // The failure path uses the three-argument resultFailureConvert with true, as doctorInfo
        // does, while the other methods use the two-argument form.
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "userInfo:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new UserInfoDataEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new UserInfoDataEvent(eventAction), true));
        addSubscription(subscriptionTag, subscription);
    }

    public static void updateUserInfo(@NonNull UserInfo userInfo, String eventAction, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        subscriptionTag = "updateUserInfo";
        Map<String, String> params = getTokenParams();
        // Each value is turned into text by string concatenation, so a height of 170 is sent as
        // "170".
        params.put("uid", userInfo.getUid() + "");
        params.put("height", userInfo.getHeight() + "");
        params.put("weight", userInfo.getWeight() + "");
        params.put("sex", userInfo.getSex() + "");
        params.put("birthday", userInfo.getBirthday() + "");
        // The map key is lower-case "nickname", though the getter is getNickName.
        params.put("nickname", userInfo.getNickName() + "");
        Observable<ResponseResult> observable = HttpClientUser.updateUserInfo(params);
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "updateUserInfo:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new UpdateUserInfoDataEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new UpdateUserInfoDataEvent(eventAction)));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * This overload sends only uid and case_history to the same endpoint, under the same tag and
     * with the same event type as the one above, so listeners can tell the two apart only through
     * eventAction.
     */
    public static void updateUserInfo(@NonNull int uid, @NonNull String caseHistory, String eventAction, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        subscriptionTag = "updateUserInfo";
        Map<String, String> params = getTokenParams();
        params.put("uid", uid + "");
        params.put("case_history", caseHistory);
        Observable<ResponseResult> observable = HttpClientUser.updateUserInfo(params);
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "updateUserInfo:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new UpdateUserInfoDataEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new UpdateUserInfoDataEvent(eventAction)));
        addSubscription(subscriptionTag, subscription);
    }

    public static void doctorInfo(String eventAction, @NonNull LifecycleTransformer<ResponseResult<DoctorInfo>> lifecycleStream) {
        subscriptionTag = "doctorInfo";
        Map<String, String> params = getTokenParams();
        // No id is added: the request carries only the token parameters.
        Observable<ResponseResult> observable = HttpClientUser.doctorInfo(params);
        Observable<ResponseResult<DoctorInfo>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream, DoctorInfo.class);
        // Success posts a DoctorInfoDataEvent holding a DoctorInfo, and failure posts the same
        // event type with the caller's eventAction.
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "doctorInfo:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new DoctorInfoDataEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new DoctorInfoDataEvent(eventAction), true));
        addSubscription(subscriptionTag, subscription);
    }

    public static void logout() {
        subscriptionTag = "logout";
        Map<String, String> params = getTokenParams();
        // Logout posts only the token parameters to the logout endpoint; both callbacks are empty,
        // so neither success nor failure reaches any listener.
        Observable<ResponseResult> observable = HttpClientUser.logout(params);
        // This is the only call to the mapper here made without a lifecycle transformer.
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable);
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "logout:unsubscribe"))
                .subscribe(responseResult -> {
                        },
                        throwable -> {
                        });
        // Even with empty callbacks, the subscription is still registered under "logout".
        addSubscription(subscriptionTag, subscription);
    }

    public static void updatePassword(@NonNull String oldpassword, @NonNull String newpassword, String eventAction, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        subscriptionTag = "updatePassword";
        Map<String, String> params = getTokenParams();
        // Both passwords are put into the map as given by the caller.
        params.put("oldpassword", oldpassword);
        params.put("newpassword", newpassword);
        Observable<ResponseResult> observable = HttpClientUser.updatePassword(params);
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        // Success and failure both post PasswordEvent, which forgetPassword also uses, so
        // eventAction is what separates the two flows.
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "updatePassword:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new PasswordEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new PasswordEvent(eventAction)));
        addSubscription(subscriptionTag, subscription);
    }


    /**
     * 忘记密码
     */
    public static void forgetPassword(@NonNull String username, @NonNull String pwd, @NonNull String code,
                                      String eventAction, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        subscriptionTag = "forgetPassword";
        // This request also starts from the token parameters, then adds the account name, the new
        // password under the same "newpassword" key as updatePassword, and the code under "vcode".
        Map<String, String> params = getTokenParams();
        params.put("username", username);
        params.put("newpassword", pwd);
        params.put("vcode", code);

        Observable<ResponseResult> observable = HttpClientUser.forgetPassword(params);
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "forgetPassword:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new PasswordEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new PasswordEvent(eventAction)));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 患者注册
     */
    public static void addUser(String phone, String eventAction, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        subscriptionTag = "addUser";
        Map<String, String> params = getTokenParams();
        // The phone number is sent under the key "username".
        params.put("username", phone);

        Observable<ResponseResult> observable = HttpClientUser.addUser(params);
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        // Success and failure both post UserOperationEvent, which deleUser also posts.
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "addUser:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new UserOperationEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new UserOperationEvent(eventAction)));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 删除病患
     */
    public static void deleUser(int uid, int position, String eventAction, @NonNull LifecycleTransformer<ResponseResult<String>> lifecycleStream) {
        subscriptionTag = "deleUser";
        Map<String, String> params = getTokenParams();
        // Only uid goes to the server; position is never sent.
        params.put("uid", uid + "");

        Observable<ResponseResult> observable = HttpClientUser.delUser(params);
        Observable<ResponseResult<String>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream);
        // The caller's position is carried back in both the success and the failure event, so the
        // listener gets it without keeping its own record.
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "deleUser:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new UserOperationEvent<>(eventAction, position)),
                        throwable -> resultFailureConvert(throwable, new UserOperationEvent(eventAction, position)));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 患者搜索
     */
    public static void searchUser(String username, String eventAction, @NonNull LifecycleTransformer<ResponseResult<UserInfo>> lifecycleStream) {
        subscriptionTag = "searchUser";
        Map<String, String> params = getTokenParams();
        // The search key is sent as "username".
        params.put("username", username);

        Observable<ResponseResult> observable = HttpClientUser.searchUser(params);
        // A hit is mapped to a single UserInfo payload.
        Observable<ResponseResult<UserInfo>> observableMap = RxUtils.httpRequestAndMap(observable, lifecycleStream, UserInfo.class);
        // Posts the same UserInfoDataEvent type as userInfo, but its failure path uses the
        // two-argument resultFailureConvert.
        Subscription subscription = observableMap
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "searchUser:unsubscribe"))
                .subscribe(responseResult -> resultSuccessConvert(responseResult, new UserInfoDataEvent<>(eventAction)),
                        throwable -> resultFailureConvert(throwable, new UserInfoDataEvent(eventAction)));
        addSubscription(subscriptionTag, subscription);
    }

}
