package com.privoro.view.refresh;

/**
 * Called by PullToRefreshBase when a refresh starts, by a pull released past the header or by
 * autoRefresh. The listener reports the end through onRefreshComplete.
 */
public interface RefreshListener {
    void onRefresh();
}
