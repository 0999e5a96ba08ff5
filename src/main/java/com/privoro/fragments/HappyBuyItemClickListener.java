/*
 * Routes taps on the account grid. Each position maps through fragment.gridItems to an index into
 * AppUtils.itemKeys, and that key maps to a page class in AppUtils.itemPages. An item whose key is
 * not "account_item_happytobuy" just opens its page. The happy-buy item checks vipLevel: 1, 2 and
 * 4 show an alert, 3 opens its page with a title and URL, and any other value does nothing. That
 * check runs when showHappyToBuy is set or the user's page index is 4; otherwise every item,
 * happy-buy included, opens its page directly.
 */
package com.privoro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class HappyBuyItemClickListener implements AdapterView.OnItemClickListener {
    final AccountFragment fragment;
    HappyBuyItemClickListener(AccountFragment fragment) { this.fragment = fragment; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extras are built on every tap but passed only on the vipLevel 3 paths.
        Map<String, Object> params = new HashMap<>();
        params.put("title", "欢乐购");
        params.put("url", "https://m.platform.example/activity/happyBuyList");
        if (fragment.showHappyToBuy) {
            // For example, if gridItems holds 7 at this position and itemKeys[7] is
            // "account_item_happytobuy", the vipLevel checks below decide what happens.
            if (!"account_item_happytobuy".equals(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()])) {
                PageNavigator.getInstance().startPage(fragment.getActivity(), (Class) AppUtils.itemPages.get(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()]));
            } else if (fragment.vipLevel == 1) {
                fragment.showAlert("活动暂未开始！");
            } else if (fragment.vipLevel == 2) {
                fragment.showAlert("活动已结束！");
            } else if (fragment.vipLevel == 3) {
                PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), (Class) AppUtils.itemPages.get(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()]), params);
            } else if (fragment.vipLevel == 4) {
                fragment.showAlert("请求非法！");
            }
        } else {
            // With showHappyToBuy unset, the happy-buy checks still apply when the user's page
            // index is 4.
            if (Index.userInfo.getPageIndex() == 4) {
                if (!"account_item_happytobuy".equals(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()])) {
                    PageNavigator.getInstance().startPage(fragment.getActivity(), (Class) AppUtils.itemPages.get(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()]));
                } else if (fragment.vipLevel == 1) {
                    fragment.showAlert("活动暂未开始！");
                } else if (fragment.vipLevel == 2) {
                    fragment.showAlert("活动已结束！");
                } else if (fragment.vipLevel == 3) {
                    PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), (Class) AppUtils.itemPages.get(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()]), params);
                } else if (fragment.vipLevel == 4) {
                    fragment.showAlert("请求非法！");
                }
            } else {
                // This path skips the vipLevel checks, so even the happy-buy item opens its page
                // without extras.
                PageNavigator.getInstance().startPage(fragment.getActivity(), (Class) AppUtils.itemPages.get(AppUtils.itemKeys[((Integer) fragment.gridItems.get(position)).intValue()]));
            }
        }
    }
}
