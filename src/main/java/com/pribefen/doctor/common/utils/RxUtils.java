/*
 * Builds RxJava 1 Observables for network calls. Two guard streams emit no items and fail with
 * AppException codes that ExceptionUtils turns into messages. Five overloads map a raw
 * ResponseResult into a typed one, either through a Gson round trip to a class or Type, or through
 * toString to a String. Each mapping stream subscribes on the io scheduler and delivers on the
 * Android main thread, and the overloads that take a LifecycleTransformer apply it before those
 * scheduler calls.
 */
package com.pribefen.doctor.common.utils;

import android.text.TextUtils;

import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.exception.AppException;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 封装RxJava
 */
public class RxUtils {
    /**
     * 检查网络连接
     */
    public static Observable checkNetworkConnection() {
        // Returns a raw Observable that emits nothing; it errors with
        // APP_CODE_NETWORK_NOT_AVAILABLE when NetWorkUtils reports no connection and otherwise
        // completes.
        return Observable.create(subscriber -> {
            if (!NetWorkUtils.isNetworkConnected(AppContext.getInstance())) {
                subscriber.onError(new AppException(CodeConstant.APP_CODE_NETWORK_NOT_AVAILABLE));
            }
            subscriber.onCompleted();
        });
    }

    // 检查token是否有效
    public static Observable checkTokenAndUid() {
        // Observable.create runs this body on each subscription, so the token and id are read from
        // AppContext at subscribe time, not when the Observable is built.
        return Observable.create(subscriber -> {
            // Fails with APP_CODE_ID_AUTH_FAILURE when the token is empty or the id from getDid()
            // is not positive.
            if (TextUtils.isEmpty(AppContext.getInstance().getToken())
                    || AppContext.getInstance().getDid() <= 0) {
                subscriber.onError(new AppException(CodeConstant.APP_CODE_ID_AUTH_FAILURE));
            }

            subscriber.onCompleted();
        });
    }

    /**
     * 将Request组装成Observable
     */
    public static <R> Observable<ResponseResult<R>> httpRequestAndMap(
            Observable<ResponseResult> requestObservable,
            LifecycleTransformer<ResponseResult<R>> lifecycle, Class<R> clazz) {
        // Shared pattern for the mapping methods below: on a success code, data is written back to
        // JSON and read again into the target type, because Gson first parses untyped data into
        // maps and lists. Other codes pass through with null data. A null response skips the first
        // branch and then throws a NullPointerException in the else branch.
        return requestObservable.map(objectResponseResult -> {
            ResponseResult<R> result;
            // Non-success codes pass down as normal items rather than errors, so subscribers must
            // check getCode themselves; the server's code and message are always kept.
            if (objectResponseResult != null && objectResponseResult.getCode() == CodeConstant.RESPONSE_CODE_SUCCESS) {
                // A null payload serializes to JSON null and comes back as null data.
                R data = GsonUtlis.getGson().fromJson(GsonUtlis.getGson().toJson(objectResponseResult.getData()), clazz);
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), data);
            } else {
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), null);
            }
            return result;
        }).compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将Request组装成Observable
     */
    public static <R> Observable<ResponseResult<List<R>>> httpRequestAndMapList(
            Observable<ResponseResult> requestObservable,
            LifecycleTransformer<ResponseResult<List<R>>> lifecycle, Type type) {
        return requestObservable.map(objectResponseResult -> {
            ResponseResult<List<R>> result;
            if (objectResponseResult != null && objectResponseResult.getCode() == CodeConstant.RESPONSE_CODE_SUCCESS) {
                // type must describe the whole List<R>, for example one taken from a Gson
                // TypeToken; a plain List class would leave each element as Gson's generic map
                // form.
                List<R> data = GsonUtlis
                        .getGson()
                        .fromJson(
                                GsonUtlis.getGson().toJson(
                                        objectResponseResult.getData()), type);
                // Success fills data as in the single-object form, and any other code gives null
                // data.
                result = new ResponseResult<List<R>>(objectResponseResult.getCode(), objectResponseResult.getMsg(), data);
            } else {
                result = new ResponseResult<List<R>>(objectResponseResult.getCode(), objectResponseResult.getMsg(), null);
            }
            return result;
        }).compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将Request组装成Observable
     */
    public static <R> Observable<ResponseResult<R>> httpRequestAndMap(
            Observable<ResponseResult> requestObservable, Class<R> clazz) {
        // The same mapping without a LifecycleTransformer, so the stream is not tied to any
        // lifecycle and runs until it terminates or is unsubscribed.
        return requestObservable.map(objectResponseResult -> {
            ResponseResult<R> result;
            if (objectResponseResult != null && objectResponseResult.getCode() == CodeConstant.RESPONSE_CODE_SUCCESS) {
                R data = GsonUtlis.getGson().fromJson(GsonUtlis.getGson().toJson(objectResponseResult.getData()), clazz);
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), data);
            } else {
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), null);
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 将Request组装成Observable
     */
    public static Observable<ResponseResult<String>> httpRequestAndMap(
            Observable<ResponseResult> requestObservable,
            LifecycleTransformer<ResponseResult<String>> lifecycle) {
        return requestObservable.map(objectResponseResult -> {
            ResponseResult<String> result;
            if (objectResponseResult != null && objectResponseResult.getCode() == CodeConstant.RESPONSE_CODE_SUCCESS) {
                // Uses toString rather than Gson, so a map or list payload comes out in Java's
                // toString form rather than as JSON. Null data on a success stays null.
                String data = objectResponseResult.getData() == null ? null : objectResponseResult.getData().toString();
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), data);
            } else {
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), null);
            }
            return result;
        }).compose(lifecycle).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 将Request组装成Observable
     */
    public static Observable<ResponseResult<String>> httpRequestAndMap(
            Observable<ResponseResult> requestObservable) {
        // The String form without a lifecycle binding; it is otherwise the same as the overload
        // above.
        return requestObservable.map(objectResponseResult -> {
            ResponseResult<String> result;
            if (objectResponseResult != null && objectResponseResult.getCode() == CodeConstant.RESPONSE_CODE_SUCCESS) {
                String data = objectResponseResult.getData() == null ? null : objectResponseResult.getData().toString();
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), data);
            } else {
                result = new ResponseResult<>(objectResponseResult.getCode(), objectResponseResult.getMsg(), null);
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
