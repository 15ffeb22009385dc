/*
 * Logs each request line, then the status, elapsed time and body. Both lines go through LogUtil.i,
 * so they print only in debug builds.
 */
package com.pribefen.doctor.common.network;

import com.pribefen.doctor.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求和返回的日志，返回内容用 peekBody 读取，不消耗 body
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtil.i(TAG, String.format("--> %s %s", request.method(), request.url()));
        Response response = chain.proceed(request);
        // Converts nanoseconds to whole milliseconds, truncating: 250,400,000 ns logs as 250ms.
        long ms = (System.nanoTime() - start) / 1000000;
        LogUtil.i(TAG, String.format("<-- %d %s (%dms) %s", response.code(), request.url(), ms,
                response.peekBody(1024 * 1024).string()));
        return response;
    }
}
