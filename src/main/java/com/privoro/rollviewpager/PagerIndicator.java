/*
 * Contract for views that show the pager's page count and selected position.
 */
package com.privoro.rollviewpager;

public interface PagerIndicator {
    /**
     * 页面滚动时的回调
     */
    void onScrolled(int count, int gravity);

    /**
     * 当前选中位置
     */
    void setCurrent(int position);
}
