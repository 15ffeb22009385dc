/*
 * Wraps each doctor-side IHttpApi call in Observable.concat behind RxUtils.checkNetworkConnection
 * and RxUtils.checkTokenAndUid, and every public method here uses both checks. concat subscribes
 * to each source only after the one before it completes. An error from a check therefore ends the
 * stream before the request is sent, and any items the checks emit reach the subscriber ahead of
 * the response. Raw ECG downloads go through the converter-free service; every other call goes
 * through getHttpService.
 */
package com.pribefen.doctor.common.network;

import android.support.annotation.NonNull;

import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.utils.RxUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 扩展医疗人员相关的网络请求api
 *
 *
 */
public class HttpClient {

    /**
     * The service proxy is built, and the locale checked, when this method is called. Retrofit
     * sends the request only later, when concat subscribes to it.
     */
    public static Observable<ResponseResult> getEcgMonth(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().getEcgMonth(map));
    }

    /**
     * Posts to doctor-app/getEcgDay.
     */
    public static Observable<ResponseResult> getDayTotal(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().getDayTotal(map));
    }

    public static Observable<ResponseResult> userList(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().userList(map));
    }

    public static Observable<ResponseResult> analysisList(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().analysisList(map));
    }

    public static Observable<ResponseResult> moneyList(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().moneyList(map));
    }

    public static Observable<ResponseResult> ecgDetail(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().ecgDetail(map));
    }

    /**
     * Posts to doctor-app/update-cfda-ecg.
     */
    public static Observable<ResponseResult> saveEcg(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().saveEcg(map));
    }

    /**
     * A url with a scheme and host replaces the base URL, while a relative one resolves under it.
     * The body is streamed, so the subscriber has to read it and close it.
     */
    public static Observable<ResponseBody> downloadEcgData(@NonNull String url) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpNotVerify().downloadEcgData(url));
    }

    public static Observable<ResponseResult> conclusionReport(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().conclusionReport(map));
    }

    public static Observable<ResponseResult> submitConclusion(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().submitConclusion(map));
    }

    /**
     * Posts to doctor-app/selectConclusionTree.
     */
    public static Observable<ResponseResult> getConclusionTree(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().getConclusionTree(map));
    }

    /**
     * Posts to doctor-app/device-token.
     */
    public static Observable<ResponseResult> deviceToken(@NonNull Map<String, String> map) {
        return Observable.concat(
                RxUtils.checkNetworkConnection(),
                RxUtils.checkTokenAndUid(),
                AppService.getHttpService().deviceToken(map));
    }

}
