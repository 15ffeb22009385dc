/*
 * Static helpers that request clients extend to turn an RxJava result or error into a
 * ResponseDataEvent and post it with BusUtils. They also register the resulting Subscription with
 * the app's subscriptionManage and build a did/token parameter map that a request can start from.
 * The convert methods fill in an event the caller has already created, writing only status, code,
 * msg and, on success, data, so its type and tag survive. HttpUpdateClientEvent sets
 * subscriptionTag and passes it to addSubscription after subscribing.
 */
package com.pribefen.doctor.common.network.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.network.event.ResponseDataEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.ExceptionUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BaseHttpClientEvent {

    /**
     * Static, so one value is shared by this class and every subclass; a client sets it just
     * before passing it to addSubscription, and a later call overwrites it.
     */
    protected static String subscriptionTag;

    protected static void resultFailureConvert(Throwable e, @NonNull ResponseDataEvent responseDataEvent) {
        e.printStackTrace();
        // The exception code is narrowed to short before it is stored; getExceptionMsg gets true
        // here, while the three-argument overload lets the caller choose that flag.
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

    protected static void resultSuccessConvert(ResponseResult objectResponseResult, @NonNull ResponseDataEvent responseDataEvent) {
        if (responseDataEvent != null) {
            // A response counts as success only when it is non-null, has non-null data and its
            // code equals CodeConstant.RESPONSE_CODE_SUCCESS; success stores code 0, and a
            // response with data but another code is posted as a failure with the server's code
            // and msg.
            if (objectResponseResult != null && objectResponseResult.getData() != null) {
                if (objectResponseResult.getCode() == CodeConstant.RESPONSE_CODE_SUCCESS) {
                    responseDataEvent.setNetworkNomalSuccess(Constant.NETWORK_SUCCESS, objectResponseResult.getData(), 0, objectResponseResult.getMsg());
                } else {
                    responseDataEvent.setNetworkNomalFail(Constant.NETWORK_FAIL, objectResponseResult.getCode(), objectResponseResult.getMsg());
                }
                BusUtils.post(responseDataEvent);
            } else {
                // A missing response or missing data ends here: for example, a success code with
                // null data is posted as a failure carrying that code and the network_error
                // string, while a null response gives code 0.
                responseDataEvent.setNetworkNomalFail(Constant.NETWORK_FAIL, objectResponseResult == null ? 0 : objectResponseResult.getCode(), AppContext.string(R.string.network_error));
                BusUtils.post(responseDataEvent);
            }
        }
    }

    protected static void addSubscription(String tag, @NonNull Subscription subscription) {
        // Defaults isUnSubscribedAll to true.
        addSubscription(tag, subscription, true);
    }

    /**
     * A null or empty tag registers the subscription without a tag; a null subscription is
     * ignored.
     */
    protected static void addSubscription(String tag, @NonNull Subscription subscription, boolean isUnSubscribedAll) {
        if (subscription != null) {
            if (TextUtils.isEmpty(tag)) {
                AppContext.getInstance().subscriptionManage.add(subscription, isUnSubscribedAll);
            } else {
                AppContext.getInstance().subscriptionManage.add(tag, subscription, isUnSubscribedAll);
            }
        }
    }

    /**
     * Builds a new mutable map on each call, so callers may add their own parameters; did is
     * turned into text with String.valueOf.
     */
    protected static Map<String, String> getTokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(AppContext.getInstance().getDid()));
        map.put("token", AppContext.getInstance().getToken());
        return map;
    }
}
