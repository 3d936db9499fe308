/*
 * Holds the model and the view given by setVM, which then calls onStart, so a subclass starts its
 * work with both already set; onDestroy clears every subscription added to mRxManager.
 */
package com.ralnonia.common.mvpframe.base;

import android.content.Context;

/**
 * MVP presenter base: holds the model, the view, a context and the subscriptions of its requests.
 */
public abstract class BasePresenter<M, V> {
    public Context mContext;
    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public abstract void onStart();

    public void onDestroy() {
        mRxManager.clear();
    }
}
