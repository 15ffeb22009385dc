/*
 * Builds user-facing requests the same way: each method concatenates RxUtils checks ahead of an
 * IHttpApi call from getHttpService, and the request starts only after those checks complete
 * without error. login, logout, forgetPassword and verifyCode are preceded by the network check
 * alone. All the other methods also require checkTokenAndUid. Every method returns the Retrofit
 * call's stream of ResponseResult.
 */
package com.pribefen.doctor.common.network;

import android.support.annotation.NonNull;

import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.utils.RxUtils;

import java.util.Map;

import rx.Observable;

/**
 * 扩展 User 相关的网络请求api
 *
 *
 */
public class HttpClientUser {

    /**
     * The three values are posted as the form fields username, password and appVersion to
     * doctor-app/login. No token or uid check comes before the request.
     */
    public static Observable<ResponseResult> login(@NonNull String username, @NonNull String password, @NonNull String appVersion) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                AppService.getHttpService().login(username, password, appVersion));
    }

    /**
     * The map's entries are sent as form fields to doctor-app/getUserInfo.
     */
    public static Observable<ResponseResult> userInfo(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().userInfo(map));
    }

    public static Observable<ResponseResult> searchUser(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().searchUser(map));
    }

    public static Observable<ResponseResult> updateUserInfo(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().updateUserInfo(map));
    }

    public static Observable<ResponseResult> updateDoctorInfo(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().updateUserInfo(map));
    }

    public static Observable<ResponseResult> doctorInfo(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().doctorInfo(map));
    }

    /**
     * The map carries the token and uid taken before the local session is cleared, so only the
     * network is checked: the stored session may already be gone when the request starts.
     */
    public static Observable<ResponseResult> logout(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                AppService.getHttpService().logout(map));
    }

    /**
     * Unlike forgetPassword, this requires the token and uid check before the request goes out.
     */
    public static Observable<ResponseResult> updatePassword(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().updatePassword(map));
    }

    /**
     * Only the network is checked, so this call runs without a stored token or uid. The map's
     * entries become the form fields of the post.
     */
    public static Observable<ResponseResult> forgetPassword(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                AppService.getHttpService().forgetPassword(map));
    }

    /**
     * Posts to sms/getVerifyCode, not to a doctor-app path, and needs only the network check.
     */
    public static Observable<ResponseResult> verifyCode(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                AppService.getHttpService().verifyCode(map));
    }

    public static Observable<ResponseResult> addUser(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().addUser(map));
    }

    /**
     * Each entry of map becomes one form field. A null key or value makes Retrofit throw when the
     * request is built.
     */
    public static Observable<ResponseResult> delUser(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().delUser(map));
    }

}
