/*
 * Collects subscriptions in one CompositeSubscription; clear unsubscribes and drops them all but
 * leaves the manager usable, so subscriptions added afterwards still run.
 */
package com.ralnonia.common.mvpframe.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's subscriptions so that they end with it.
 */
public class RxManager {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}
