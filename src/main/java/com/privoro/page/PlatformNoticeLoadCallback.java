/*
 * Pages the platform notice list. Reaching the bottom sets loadingMore, raises pageIndex, and
 * requests that page of gonggao news with 20 items per page. Reaching the top does nothing.
 */
package com.privoro.page;

/** 自动加载更多数据 */
class PlatformNoticeLoadCallback implements com.privoro.view.ScrollBoundaryListener {
    final PlatformNotice notice;

    PlatformNoticeLoadCallback(PlatformNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onScrolledToBottom() {
        notice.loadingMore = true;
        // The index rises before the request, so from page 1 the next request asks for page 2.
        notice.pageIndex++;
        notice.presenter.loadNews("gonggao", notice.pageIndex, 20);
        if (notice.newsAdapter != null) {
            notice.newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolledToTop() {
    }
}
