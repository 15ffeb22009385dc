/*
 * Chains RxUtils.checkNetworkConnection before the update service's getVersion call using
 * Observable.concat, which starts the request only after the check completes; an error from the
 * check ends the stream first.
 */
package com.pribefen.doctor.common.network.update;

import android.support.annotation.NonNull;

import com.pribefen.doctor.common.network.AppService;
import com.pribefen.doctor.common.utils.RxUtils;

import java.util.Map;

import rx.Observable;

/**
 * 版本更新请求, 先检查网络连接
 */

public class HttpUpdateClient {

    public static Observable<ResponseResultUpdate> getVersion(@NonNull Map<String, String> params) {
        return Observable.concat(RxUtils.checkNetworkConnection(),
                AppService.getUpdateHttpService().getVersion(params));
    }
}
