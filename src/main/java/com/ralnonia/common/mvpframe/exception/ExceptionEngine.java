/*
 * Maps any Throwable from a request pipeline to an ApiException that carries a string code and a
 * message for the user. The single static method tests the error's type in a fixed order and
 * returns on the first match. The order is HTTP status errors, ServerException from the backend,
 * JSON or parse failures, connection failures, socket timeouts, and then everything else. Codes
 * are fixed per category, except for ServerException, whose own code and message are passed
 * through.
 */
package com.ralnonia.common.mvpframe.exception;

import com.google.gson.JsonParseException;
import com.ralnonia.common.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Description : 错误解析处理引擎
 *
 */

public class ExceptionEngine {
    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    /**
     * Of these statuses only 401 and 403 change the result; the others land in the same branch as
     * any unlisted code.
     */
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ApiException handleException(Throwable e){
        ApiException apiException;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // Every HTTP status gets code "1003" and the switch only picks the message; for
            // example, a 404 yields "1003" with the server-request-error message.
            apiException = new ApiException(e, "1003");
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                    apiException.setDisplayMessage("您的身份已失效，请重新登录！");
                    break;
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    apiException.setDisplayMessage("请求服务器异常");
                    break;
            }
            return apiException;
        } else if (e instanceof ServerException) {              //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The backend's own code and message are copied unchanged, so the caller sees exactly
            // what the server reported.
            apiException = new ApiException(resultException, resultException.getCode());
            apiException.setDisplayMessage(resultException.getMsg());
            return apiException;
        }else if(e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            apiException = new ApiException(e, "1001");
            apiException.setDisplayMessage("解析错误");
            return  apiException;
        } else if (e instanceof ConnectException) {
            // Connection failures and socket timeouts share code "1002" and differ only in their
            // message, so callers that check the code cannot tell them apart.
            apiException = new ApiException(e, "1002");
            apiException.setDisplayMessage("网络连接失败");            //均视为网络错误
            return apiException;
        } else if (e instanceof SocketTimeoutException) {
            LogUtil.showLog("服务器炼器超时错误：:"+e.getMessage());
            apiException = new ApiException(e, "1002");
            apiException.setDisplayMessage("连接服务器超时");            //均视为网络错误
            return apiException;
        } else {
            // A null argument also ends up here, because every instanceof test above is false for
            // null; it gets code "1000" like any unrecognised type.
            apiException = new ApiException(e, "1000");
            apiException.setDisplayMessage("未知异常");            //未知错误
            return apiException;
        }
    }
}
