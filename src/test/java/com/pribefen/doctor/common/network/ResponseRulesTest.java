/*
 * Checks how server replies are parsed and how errors become messages. converter() asks
 * ResponseConverterFactory for the converter of ResponseResult<Object>, and body() wraps JSON
 * text. A reply with code 200 yields its result, while code 207 throws ResponseException.
 * ExceptionUtils maps codes to string resources, and for code 202 with its flag set it also clears
 * the session and starts LoginActivity.
 */
package com.pribefen.doctor.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.reflect.TypeToken;
import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.exception.AppException;
import com.pribefen.doctor.common.exception.ResponseException;
import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.network.converter.ResponseConverterFactory;
import com.pribefen.doctor.common.utils.ExceptionUtils;
import com.pribefen.doctor.home.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * How replies become results or errors, and the messages and actions of the error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest extends TestSupport {

    /**
     * The anonymous TypeToken subclass captures the generic type ResponseResult<Object>. The cast
     * is unchecked because the factory returns a converter of an unknown result type, and the
     * Retrofit argument is passed as null.
     */
    @SuppressWarnings("unchecked")
    private static Converter<ResponseBody, ResponseResult> converter() {
        return (Converter<ResponseBody, ResponseResult>) ResponseConverterFactory.create().responseBodyConverter(
                new TypeToken<ResponseResult<Object>>() {
                }.getType(), new Annotation[0], null);
    }

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void converterKeepsSuccessAndThrowsTheServersCode() throws IOException {
        // With data typed as Object, Gson reads the JSON object into a Map and its numbers as
        // Double, so uid 3 comes back as 3.0.
        ResponseResult ok = converter().convert(body("{\"code\":200,\"msg\":\"success\",\"data\":{\"uid\":3}}"));
        assertEquals(3.0, ((Map<?, ?>) ok.getData()).get("uid"));
        // Code 207 must throw, and fail() is reached only if convert returns.
        try {
            converter().convert(body("{\"code\":207,\"msg\":\"no data\",\"data\":null}"));
            fail();
        } catch (ResponseException e) {
            assertEquals(207, e.getErrCode());
            assertEquals(207, ExceptionUtils.getExceptionCode(e));
        }
        // For a type other than ResponseResult the factory returns null, which in Retrofit means
        // this factory declines and the next one is asked.
        assertNull(ResponseConverterFactory.create().responseBodyConverter(String.class, new Annotation[0], null));
    }

    @Test
    public void nullStringsReadAsEmpty() {
        // The Gson from buildGson turns a JSON null string into "".
        UserInfo info = AppService.buildGson().fromJson("{\"uid\":1,\"nickname\":null}", UserInfo.class);
        assertEquals("", info.getNickName());
    }

    @Test
    public void errorCodesGiveTheirMessagesAndARejectedTokenEndsTheSession() {
        // Codes 205 and 206 have their own messages, code 222 gets the general network error, and
        // AppException -100 means no network.
        assertEquals(string(R.string.account_password_error), ExceptionUtils.getExceptionMsg(new ResponseException(205, "")));
        assertEquals(string(R.string.original_password_error), ExceptionUtils.getExceptionMsg(new ResponseException(206, "")));
        assertEquals(string(R.string.network_error), ExceptionUtils.getExceptionMsg(new ResponseException(222, "")));
        assertEquals(string(R.string.network_not_available), ExceptionUtils.getExceptionMsg(new AppException(-100)));

        // login() gives a session with DID 1.
        login();
        // With the flag false, 202 gives the auth-failure message and leaves the session alone.
        // With true, it clears the token and opens the login screen.
        assertEquals(string(R.string.id_auth_failure), ExceptionUtils.getExceptionMsg(new ResponseException(202, ""), false));
        assertEquals(1, AppContext.getInstance().getDid());
        ExceptionUtils.getExceptionMsg(new ResponseException(202, ""), true);
        assertEquals("", AppContext.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AppContext.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
