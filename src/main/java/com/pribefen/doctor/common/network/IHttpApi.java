/*
 * Defines the Retrofit interface that AppService turns into proxies, with each method mapped to
 * one server endpoint. Every POST is form-url-encoded, with @FieldMap entries or @Field values
 * becoming body fields. Each relative path resolves under the AppService base URL; a leading "/"
 * would instead resolve from the host root. Results arrive as RxJava Observables that send the
 * request only when subscribed, and all methods except downloadEcgData decode into
 * ResponseResult<Object>.
 */
package com.pribefen.doctor.common.network;

import android.support.annotation.NonNull;

import com.pribefen.doctor.common.network.bean.ResponseResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络请求接口地址
 *
 */

public interface IHttpApi {

    /**
     * A null key or value in a FieldMap makes Retrofit throw an IllegalArgumentException when the
     * call is built.
     */
    @POST("sms/getVerifyCode")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> verifyCode(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/login")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> login (@NonNull @Field("username") String username,
                                        @NonNull @Field("password") String password,
                                        @NonNull @Field("appVersion") String appVersion);

    @POST("doctor-app/getUserInfo")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> userInfo(@NonNull @FieldMap Map<String, String> fields);

    /**
     * The method name and path differ: updateDoctorInfo posts to doctor-app/edit.
     */
    @POST("doctor-app/edit")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> updateDoctorInfo(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/forgetPassword")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> forgetPassword(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/updatePassword")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> updatePassword(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/getEcgMonth")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> getEcgMonth(@NonNull @FieldMap Map<String, String> fields);

    /**
     * getDayTotal posts to doctor-app/getEcgDay.
     */
    @POST("doctor-app/getEcgDay")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> getDayTotal(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/userList")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> userList(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/searchUser")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> searchUser(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/analysisList")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> analysisList(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/moneyList")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> moneyList(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/ecgDetail")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> ecgDetail(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/updateUserInfo")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> updateUserInfo(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/device-token")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> deviceToken(@NonNull @FieldMap Map<String, String> fields);

    /**
     * saveEcg posts to doctor-app/update-cfda-ecg.
     */
    @POST("doctor-app/update-cfda-ecg")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> saveEcg(@NonNull @FieldMap Map<String, String> fields);

    @Streaming
    @GET
    Observable<ResponseBody> downloadEcgData(@Url String url);

    @POST("doctor-app/conclusionReport")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> conclusionReport(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/submitConclusion")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> submitConclusion(@NonNull @FieldMap Map<String, String> fields);

    /**
     * getConclusionTree posts to doctor-app/selectConclusionTree.
     */
    @POST("doctor-app/selectConclusionTree")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> getConclusionTree(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/logout")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> logout(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/addUser")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> addUser(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/doctorInfo")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> doctorInfo(@NonNull @FieldMap Map<String, String> fields);

    @POST("doctor-app/delUser")
    @FormUrlEncoded
    Observable<ResponseResult<Object>> delUser(@NonNull @FieldMap Map<String, String> fields);

}
