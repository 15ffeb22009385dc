/*
 * Fetches the app version through HttpUpdateClient and reports the outcome as an
 * UpdateVersionEvent on the bus. getVersion builds the signed parameter map; httpRequestAndMap
 * converts the untyped data into UpdateVesion, runs the work on an io thread and delivers results
 * on the main thread. The subscribe callbacks hand the result to this class's own convert methods,
 * which hide the base versions and treat code 100 as success. The subscription is then registered
 * through the inherited addSubscription under the tag getVersion.
 */
package com.pribefen.doctor.common.network.update;

import android.support.annotation.NonNull;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.network.base.BaseHttpClientEvent;
import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.network.event.ResponseDataEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.ExceptionUtils;
import com.pribefen.doctor.common.utils.GsonUtlis;
import com.pribefen.doctor.common.utils.LogUtil;
import com.pribefen.doctor.common.utils.MD5Tools;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava方式请求,EventBus方式回调
 */

public class HttpUpdateClientEvent extends BaseHttpClientEvent {
    private static final String TAG = "HttpUpdateClientEvent";// log TAG

    /**
     * Same as the base two-argument method but prints no stack trace; because it is static,
     * unqualified calls inside this class resolve here rather than to BaseHttpClientEvent.
     */
    protected static void resultFailureConvert(Throwable e, @NonNull ResponseDataEvent responseDataEvent) {
        responseDataEvent.setNetworkNomalFail(Constant.NETWORK_FAIL, (short) ExceptionUtils.getExceptionCode(e), ExceptionUtils.getExceptionMsg(e, true));
        BusUtils.post(responseDataEvent);
    }

    protected static void resultFailureConvert(Throwable e, @NonNull ResponseDataEvent responseDataEvent, boolean sendComment) {
        e.printStackTrace();
        if (responseDataEvent != null) {
            responseDataEvent.setNetworkNomalFail(Constant.NETWORK_FAIL, (short) ExceptionUtils.getExceptionCode(e), ExceptionUtils.getExceptionMsg(e, sendComment));
            BusUtils.post(responseDataEvent);
        }
    }

    /**
     * Unlike the base version, a non-null response is judged by its code alone, so code 100 with
     * null data still posts a success carrying null data.
     */
    protected static void resultSuccessConvert(ResponseResult objectResponseResult, @NonNull ResponseDataEvent responseDataEvent) {
        if (responseDataEvent != null) {
            if (objectResponseResult == null) {
                responseDataEvent.setNetworkNomalFail(Constant.NETWORK_FAIL, 0, AppContext.string(R.string.network_error));
                BusUtils.post(responseDataEvent);
            } else {
                if (objectResponseResult.getCode() == 100) {
                    // Success stores code 0 on the event, not the server's code.
                    responseDataEvent.setNetworkNomalSuccess(Constant.NETWORK_SUCCESS, objectResponseResult.getData(), 0, objectResponseResult.getMsg());
                } else {
                    responseDataEvent.setNetworkNomalFail(Constant.NETWORK_FAIL, objectResponseResult.getCode(), objectResponseResult.getMsg());
                }
                BusUtils.post(responseDataEvent);
            }
        }
    }

    /**
     * 获取app 版本
     * @param eventType
     * @param lifecycle 生命周期  Observable.bind(this， ActivityEvent.onDestroy))
     */
    public static void getVersion(@NonNull String eventType,
                                  @NonNull LifecycleTransformer<ResponseResultUpdate<UpdateVesion>> lifecycle) {
        // Written into the shared static field and read again at addSubscription below.
        subscriptionTag = "getVersion";
        String appId = "YOUR_APP_ID";
        Map<String, String> map = getTokenParams();
        // Seconds since the epoch, truncated by integer division and cast to int; for example,
        // 5,999 ms gives t = 5.
        int t = (int) (System.currentTimeMillis() / 1000);
        map.put("app_id", appId);
        map.put("t", "" + t);
        // The signed input is appId, then the decimal text of t, then a fixed suffix, joined in
        // that order, so the t string sent as a field must be the same one that is hashed.
        map.put("sign", MD5Tools.GetMD5Code(appId + t + "YOUR_SIGN_SALT"));
        // doOnUnsubscribe only logs when the subscription ends.
        Subscription subscription = httpRequestAndMap(HttpUpdateClient.getVersion(map), lifecycle, UpdateVesion.class)
                .doOnUnsubscribe(() -> {
                    LogUtil.i(TAG, "getVersion:unsubscribe");
                })
                .subscribe(
                        (objectResponseResult) -> {
                            // Both callbacks build a fresh UpdateVersionEvent from the caller's
                            // eventType, so the posted event carries that type; they run on the
                            // main thread because of observeOn.
                            resultSuccessConvert(objectResponseResult, new UpdateVersionEvent<>(eventType));
                        },
                        (e) -> {
                            resultFailureConvert(e, new UpdateVersionEvent(eventType));
                        }
                );
        // Uses the two-argument form, so isUnSubscribedAll is true.
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 将返回的 data 转换为 clazz 类型
     *
     * @param observable
     * @return
     */
    public static <R> Observable<ResponseResultUpdate<R>> httpRequestAndMap(Observable<ResponseResultUpdate> observable,
                                                                      LifecycleTransformer<ResponseResultUpdate<R>> lifecycle,
                                                                      Class<R> clazz) {
        // Each response is remapped, bound to the lifecycle, then scheduled: subscribeOn(io) runs
        // the request and the mapping off the main thread, and observeOn delivers results on the
        // main thread.
        return observable
                .map(objectResponseResult -> {
                    ResponseResultUpdate<R> dataResponseResult;
                    if (objectResponseResult != null && objectResponseResult.getCode() == 100 ) {
                        // data is declared only as Object, so it is serialized back to JSON with
                        // the shared Gson and parsed again as clazz to give a typed R.
                        R object = GsonUtlis.getGson().fromJson(GsonUtlis.getGson().toJson(objectResponseResult.getData()), clazz);
                        dataResponseResult = new ResponseResultUpdate<R>(objectResponseResult.getCode(), objectResponseResult.getMsg(), object);
                    } else {
                        // Any other code keeps code and msg and sets data to null.
                        dataResponseResult = new ResponseResultUpdate<R>(objectResponseResult.getCode(), objectResponseResult.getMsg(), null);
                    }
                    return dataResponseResult;
                })
                .compose(lifecycle)  // 绑定声明周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
