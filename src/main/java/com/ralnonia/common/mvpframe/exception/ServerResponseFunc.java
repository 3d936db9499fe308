/*
 * Maps each envelope to its data: a failure code becomes a thrown ServerException, which Rx
 * delivers as onError, and a success passes data through even when it is null.
 */
package com.ralnonia.common.mvpframe.exception;

import com.ralnonia.common.mvpframe.base.BaseResponse;

import rx.functions.Func1;

/**
 * Unwraps the envelope to its payload, or throws a ServerException with the server's code and
 * message.
 */
public class ServerResponseFunc<T> implements Func1<BaseResponse<T>, T> {
    @Override
    public T call(BaseResponse<T> response) {
        if (!response.isSuccess()) {
            throw new ServerException(response.getCode(), response.getMsg());
        }
        return response.getData();
    }
}
