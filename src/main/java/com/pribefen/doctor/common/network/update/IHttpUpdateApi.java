/*
 * Retrofit interface for the update service: getVersion posts the map as form-encoded fields to
 * the relative path version/getVersion and returns the parsed response as an Observable.
 */
package com.pribefen.doctor.common.network.update;

import android.support.annotation.NonNull;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * ================================================
 * api 的封装
 * <p/>
 * ================================================
 */

public interface IHttpUpdateApi {
    @FormUrlEncoded
    @POST("version/getVersion")
    Observable<ResponseResultUpdate<Object>> getVersion(@FieldMap @NonNull Map<String, String> map);

}
