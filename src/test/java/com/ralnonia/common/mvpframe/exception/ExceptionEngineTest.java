/*
 * Feeds ExceptionEngine.handleException one exception of each kind and compares the code and
 * display message of the ApiException it returns. Runs under Robolectric.
 */
package com.ralnonia.common.mvpframe.exception;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * ExceptionEngine's mapping of each kind of failure to a code and a message for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionEngineTest {

    /**
     * Builds a Retrofit HttpException that carries only the status code; the body text does not
     * matter.
     */
    private static HttpException http(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "x")));
    }

    private static void assertMapped(Throwable e, String code, String message) {
        ApiException apiException = ExceptionEngine.handleException(e);
        assertEquals(code, apiException.getCode());
        assertEquals(message, apiException.getDisplayMessage());
    }

    @Test
    public void httpErrors() {
        // 401 and 403 share the code of other HTTP errors but get the re-login message.
        assertMapped(http(401), "1003", "您的身份已失效，请重新登录！");
        assertMapped(http(403), "1003", "您的身份已失效，请重新登录！");
        assertMapped(http(404), "1003", "请求服务器异常");
        assertMapped(http(500), "1003", "请求服务器异常");
    }

    @Test
    public void serverErrorKeepsTheServersCodeAndMessage() {
        // A ServerException keeps its own code and message unchanged.
        assertMapped(new ServerException("0001", "用户名或密码错误"), "0001", "用户名或密码错误");
    }

    @Test
    public void parseNetworkAndUnknownErrors() {
        assertMapped(new JsonParseException("bad"), "1001", "解析错误");
        assertMapped(new ConnectException("refused"), "1002", "网络连接失败");
        // A timeout shares code 1002 with a refused connection but gets its own message.
        assertMapped(new SocketTimeoutException("slow"), "1002", "连接服务器超时");
        // Any exception type not recognised falls back to code 1000.
        assertMapped(new IllegalStateException("?"), "1000", "未知异常");
    }
}
