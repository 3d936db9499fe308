/*
 * Unchecked so that it can be thrown from inside an Rx function such as ServerResponseFunc.call,
 * which cannot declare checked exceptions.
 */
package com.ralnonia.common.mvpframe.exception;

/**
 * A response whose envelope carries a failure code.
 */
public class ServerException extends RuntimeException {
    private String code;
    private String msg;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
