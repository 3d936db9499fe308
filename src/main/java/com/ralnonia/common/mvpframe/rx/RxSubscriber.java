/*
 * Folds a Subscriber's three callbacks into two: onNext goes to _onNext, and onError passes an
 * ApiException through as it is while any other throwable is converted by ExceptionEngine, so
 * _onError always receives one type. Completion does nothing, and mContext is only stored for
 * subclasses.
 */
package com.ralnonia.common.mvpframe.rx;

import android.content.Context;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.ExceptionEngine;

import rx.Subscriber;

/**
 * Subscriber that hands the result to _onNext and every failure, as an ApiException, to _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    protected Context mContext;

    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.handleException(e));
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(ApiException ex);
}
