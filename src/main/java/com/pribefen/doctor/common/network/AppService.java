/*
 * Builds Retrofit service proxies that share one cached Gson and one OkHttpClient, all rooted at
 * the IP base URL. Each getter first calls initHttpClient so the shared client exists and matches
 * the current default locale. It then builds a fresh Retrofit with its own converter chain: the
 * full chain for IHttpApi, the same minus ResponseConverterFactory for IHttpUpdateApi, and none at
 * all for raw downloads. A client interceptor stamps every request with an Accept-Language header
 * taken from preCountry.
 */
package com.pribefen.doctor.common.network;

import android.text.TextUtils;

import com.pribefen.doctor.common.network.converter.NullStringToEmptyAdapterFactory;
import com.pribefen.doctor.common.network.converter.ResponseConverterFactory;
import com.pribefen.doctor.common.network.update.IHttpUpdateApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * App相关的网络请求
 *
 */
public class AppService {

    /**
     * Base URL for every service built here, from the system property doctor.api.base when set. It
     * must end with "/" so that Retrofit resolves relative paths such as "doctor-app/login" beneath
     * it.
     */
    private static final String IP = System.getProperty("doctor.api.base", "https://app.heartdesk.example/");

    /**
     * -------------------------------------
     * 服务端 api 相关
     * -------------------------------------
     */

    /**
     * 获取app网络请求的service对象
     *
     * @return app网络请求的service对象
     */
    public static IHttpApi getHttpService() {
        // Must run before the builder reads client. A new Retrofit and proxy are built on every
        // call, so callers pay that cost each time unless they keep the result.
        initHttpClient();
        // Retrofit tries converter factories in the order added. Scalars take String and primitive
        // bodies first, then ResponseConverterFactory gets its turn, and Gson goes last because it
        // accepts any type.
        return new Retrofit.Builder()
                .baseUrl(IP)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IHttpApi.class);
    }

    /**
     * 获取app下载更新网络请求的service对象
     *
     * @return 获取app下载更新网络请求的service对象
     */
    public static IHttpUpdateApi getUpdateHttpService() {
        // Uses the same client and Gson as getHttpService, but the chain has no
        // ResponseConverterFactory, so types that scalars don't take go straight to Gson.
        initHttpClient();
        return new Retrofit.Builder()
                .baseUrl(IP)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IHttpUpdateApi.class);
    }

    private static String preCountry = "en-US";
    private static Gson gson;
    private static OkHttpClient client;

    /**
     * Creates the Gson on the first call and returns the cached instance after that. Dates are
     * written and parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    public static Gson buildGson() {
        if (null == gson) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                    .create();
        }
        return gson;
    }

    private static void initHttpClient() {
        // rebuild the client when the locale changes so the Accept-Language header follows it
        if (null == client || !TextUtils.equals(Locale.getDefault().toString(), preCountry)) {
            // Locale.toString uses underscores, so a locale such as "zh_CN" is stored here as
            // "zh_CN" and the header interceptor sends it as "zh-CN".
            preCountry = Locale.getDefault().toString();
            if (TextUtils.isEmpty(preCountry)) {
                preCountry = "en-US";
            }
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor sees each request before Accept-Language is attached.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // The lambda reads the static preCountry on every request, so a client
                        // still held by an earlier service also sends the latest value.
                        Request request = chain.request().newBuilder().addHeader("Accept-Language", preCountry.replace("_", "-")).build();
                        return chain.proceed(request);
                    })
                    .build();
        }
    }

    /**
     * 获取不带数据转换器的网络请求的service对象，用于下载原始数据
     */
    public static IHttpApi getHttpNotVerify() {
        // With no converter factory, Retrofit can only hand back its built-in body types, so only
        // methods returning ResponseBody, such as downloadEcgData, can be used through this
        // instance.
        initHttpClient();
        return new Retrofit.Builder()
                .baseUrl(IP)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IHttpApi.class);
    }
}
