/*
 * Replaces any error with a new error Observable holding ExceptionEngine's ApiException, so later
 * stages see a single exception type.
 */
package com.ralnonia.common.mvpframe.exception;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns any failure of the chain into an ApiException through ExceptionEngine.
 */
public class HttpResponseFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable throwable) {
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
