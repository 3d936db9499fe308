/*
 * isSuccess compares the code with SUCCESS as text, so a null or missing code counts as failure;
 * ServerResponseFunc relies on it to unwrap data.
 */
package com.ralnonia.common.mvpframe.base;

/**
 * The server's envelope: a code ("0000" is success), a message and the payload.
 */
public class BaseResponse<T> {
    public static final String SUCCESS = "0000";

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
