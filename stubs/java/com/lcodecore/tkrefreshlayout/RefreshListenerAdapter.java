// Stand-in for the lcodecore TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), written for this app from the app's calls.
package com.lcodecore.tkrefreshlayout;

/**
 * Told by a TwinklingRefreshLayout when the user pulls down to refresh or pulls up to load more.
 * The receiver ends the indicator with finishRefreshing() or finishLoadmore().
 */
public abstract class RefreshListenerAdapter {

    /**
     * Both methods are abstract here, so a subclass must override both; the library's
     * RefreshListenerAdapter gives them empty bodies.
     */
    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);

    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
