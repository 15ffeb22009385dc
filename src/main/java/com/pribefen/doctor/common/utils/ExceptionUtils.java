/*
 * Turns a Throwable into a string resource id for a user-facing message, and into a numeric error
 * code, by examining one exception in its cause chain. Network and HTTP errors, the app check
 * failures raised in RxUtils, server response codes and JSON parse errors map to their own
 * strings, and anything unmatched falls back to network_error. The two getExceptionMsg methods
 * resolve the id through AppContext.resources(). An auth failure also posts an AuthFailureEvent
 * through BusUtils only when isSend is true, and the one-argument form passes false.
 */
package com.pribefen.doctor.common.utils;

import android.net.ParseException;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.event.AuthFailureEvent;
import com.pribefen.doctor.common.exception.AppException;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.exception.ResponseException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 异常提示信息工具类
 */
public class ExceptionUtils {

    /**
     * HTTP status codes are kept as short constants; they widen to int, so the switch on code()
     * can use them as case labels.
     */
    private final static short UNAUTHORIZED = 401;
    private final static short FORBIDDEN = 403;
    private final static short NOT_FOUND = 404;
    private final static short REQUEST_TIMEOUT = 408;
    private final static short INTERNAL_SERVER_ERROR = 500;
    private final static short BAD_GATEWAY = 502;
    private final static short SERVICE_UNAVAILABLE = 503;
    private final static short GATEWAY_TIMEOUT = 504;

    /**
     * String resource ids returned by getExceptionMsgId; the ids for server response codes are
     * written inline.
     */
    private final static int authFailureId = R.string.id_auth_failure;

    private final static int notNetworkId = R.string.network_not_available;
    private final static int connFaultId = R.string.network_conn_fault;
    private final static int timeoutId = R.string.network_timeout;
    private final static int networkErrorId = R.string.network_error;
    private final static int parseErrorId = R.string.parse_error;

    /**
     * 根据异常获取异常的提示信息
     */
    public static String getExceptionMsg(Throwable t) {
        // Passes false, so this form never posts an AuthFailureEvent.
        return AppContext.resources().getString(getExceptionMsgId(t, false));
    }

    /**
     * 根据异常获取异常的提示信息
     */
    public static String getExceptionMsg(Throwable t, boolean isSend) {
        return AppContext.resources().getString(getExceptionMsgId(t, isSend));
    }

    /**
     * 根据异常获取异常的提示id
     */
    public static int getExceptionMsgId(Throwable e, boolean isSend) {

        // 查找最内层原始Throwable的上一层异常
        Throwable throwable = e;
        // Leaves e as the exception that directly wraps the innermost cause, not the innermost
        // cause itself. For A caused by B caused by C, e ends as B; with no cause, e stays the
        // argument. A null argument throws here.
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }

        // 声明执行结果状态值，默认为ERROR_NETWORK
        int errorMsg = R.string.network_error;

        if (e instanceof HttpException) {
            HttpException httpEx = (HttpException) e;
            // Only 408 and 504 change the result, both to the timeout text; every other status,
            // listed or not, keeps network_error.
            switch (httpEx.code()) {
                case UNAUTHORIZED:
                    break;
                case FORBIDDEN:
                    break;
                case NOT_FOUND:
                    break;
                case REQUEST_TIMEOUT:
                    errorMsg = timeoutId;
                    break;
                case GATEWAY_TIMEOUT:
                    errorMsg = timeoutId;
                    break;
                case INTERNAL_SERVER_ERROR:
                    break;
                case BAD_GATEWAY:
                    break;
                case SERVICE_UNAVAILABLE:
                    break;
                default:
                    break;
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // e 连接错误
            errorMsg = connFaultId;
        } else if (e instanceof SocketTimeoutException) {
            // e 连接超时
            errorMsg = timeoutId;
        } else if (e instanceof AppException) {
            // The codes raised by RxUtils when the token check and the network check fail.
            switch (((AppException) e).getErrCode()) {
                // The event is posted here, inside the id lookup, so each call with isSend true
                // sends one event; AppException codes other than these two keep network_error.
                case CodeConstant.APP_CODE_ID_AUTH_FAILURE:
                    if (isSend) {
                        BusUtils.post(new AuthFailureEvent());
                    }
                    errorMsg = authFailureId;
                    break;
                case CodeConstant.APP_CODE_NETWORK_NOT_AVAILABLE:
                    errorMsg = notNetworkId;
                    break;
            }
        } else if (e instanceof ResponseException) {
            // Each known server code maps to its own string, and an unlisted code keeps
            // network_error. The server auth code leads to the same authFailureId and the same
            // optional event as the app auth code.
            switch (((ResponseException) e).getErrCode()) {
                case CodeConstant.RESPONSE_CODE_FAILURE:
                    errorMsg = R.string.response_failure;
                    break;
                case CodeConstant.RESPONSE_CODE_AUTH_FAILURE:
                    if (isSend) {
                        BusUtils.post(new AuthFailureEvent());
                    }
                    errorMsg = authFailureId;
                    break;
                case CodeConstant.RESPONSE_CODE_ARGUMENT_NULL:
                    errorMsg = R.string.argument_null;
                    break;
                case CodeConstant.RESPONSE_CODE_DOCTOR_NOT_EXIST:
                    errorMsg = R.string.doctor_not_exist;
                    break;
                case CodeConstant.RESPONSE_CODE_ACCOUNT_PASSWORD_ERROR:
                    errorMsg = R.string.account_password_error;
                    break;
                case CodeConstant.RESPONSE_CODE_ORIGINAL_PASSWORD_ERROR:
                    errorMsg = R.string.original_password_error;
                    break;
                case CodeConstant.RESPONSE_CODE_NO_DATA:
                    errorMsg = R.string.no_data;
                    break;
                case CodeConstant.RESPONSE_CODE_USERINFO_NOT_EXIST:
                    errorMsg = R.string.userinfo_not_exist;
                    break;
                case CodeConstant.RESPONSE_CODE_ALREADY_ATTENTION:
                    errorMsg = R.string.already_attention;
                    break;
                case CodeConstant.RESPONSE_CODE_REPEAT_ATTENTION:
                    errorMsg = R.string.repeat_attention;
                    break;
                case CodeConstant.RESPONSE_CODE_DATA_NOT_EXIST:
                    errorMsg = R.string.data_not_exist;
                    break;
                case CodeConstant.RESPONSE_CODE_PHONE_FORMAT_ERROR:
                    errorMsg = R.string.phone_format_error;
                    break;
                case CodeConstant.RESPONSE_CODE_VERIFICATION_INVALID:
                    errorMsg = R.string.verification_invalid;
                    break;
                case CodeConstant.RESPONSE_CODE_VERIFICATION_ERROR:
                    errorMsg = R.string.verification_error;
                    break;
                case CodeConstant.RESPONSE_CODE_NAME_LENGTH_BEYOND:
                    errorMsg = R.string.name_length_beyond;
                    break;
                case CodeConstant.RESPONSE_CODE_DATE_FORMAT_ERROR:
                    errorMsg = R.string.date_format_error;
                    break;
                case CodeConstant.RESPONSE_CODE_PARAMETER_TYPE_ERROR:
                    errorMsg = R.string.parameter_type_error;
                    break;
                case CodeConstant.RESPONSE_CODE_VERIFICATION_FREQUENTLY:
                    errorMsg = R.string.verification_frequently;
                    break;
                case CodeConstant.RESPONSE_CODE_VERIFICATION_EXCEPTION:
                    errorMsg = R.string.verification_exception;
                    break;
                case CodeConstant.RESPONSE_CODE_DOCTORS_NOT_ATTENTION:
                    errorMsg = R.string.doctors_not_attention;
                    break;
                case CodeConstant.RESPONSE_CODE_ECG_NOT_EXIST:
                    errorMsg = R.string.ecg_not_exist;
                    break;
                case CodeConstant.RESPONSE_CODE_TIME_INSUFFICIENT:
                    errorMsg = R.string.time_insufficient;
                    break;
                case CodeConstant.RESPONSE_CODE_CALC_FAIL:
                    errorMsg = R.string.calc_fail;
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof JsonSyntaxException) {
            // The ParseException here is android.net's, not java.text's, so a
            // java.text.ParseException falls through to network_error.
            errorMsg = parseErrorId;
        }
        return errorMsg;
    }

    /**
     * Takes the same cause-chain step as getExceptionMsgId, then returns the error code of an
     * AppException or ResponseException, and -1 for any other type, including HttpException.
     */
    public static int getExceptionCode(Throwable e) {
        // 查找最内层原始Throwable的上一层异常
        Throwable throwable = e;
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }

        if (e instanceof AppException) {
            return ((AppException) e).getErrCode();
        } else if (e instanceof ResponseException) {
            return ((ResponseException) e).getErrCode();
        } else
            return -1;
    }
}
