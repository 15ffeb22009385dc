/*
 * Handles only ResponseResult return types: it parses the body into the envelope and throws
 * ResponseException when the code is not the success value.
 */
package com.pribefen.doctor.common.network.converter;

import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.exception.ResponseException;
import com.pribefen.doctor.common.network.AppService;
import com.pribefen.doctor.common.network.bean.ResponseResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 解析 ResponseResult：code 不是 200 时抛出 ResponseException(code, msg)，data 保持未转换
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Unwraps generics, so ResponseResult<LoginData> is matched by its raw class.
        Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (rawType != ResponseResult.class) {
            // null tells Retrofit to try the next converter factory for this type.
            return null;
        }
        return (Converter<ResponseBody, ResponseResult>) body -> {
            try {
                // Parsing against the raw class gives data the type Object, so Gson fills it with
                // its own maps, lists, strings or doubles.
                ResponseResult result = AppService.buildGson().fromJson(body.charStream(), ResponseResult.class);
                if (result.getCode() != CodeConstant.RESPONSE_CODE_SUCCESS) {
                    throw new ResponseException(result.getCode(), result.getMsg());
                }
                return result;
            } finally {
                // Runs both on success and on a throw, so the response stream is released in
                // either case.
                body.close();
            }
        };
    }
}
