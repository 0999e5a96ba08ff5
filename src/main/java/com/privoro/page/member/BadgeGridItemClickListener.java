/*
 * Handles taps on the badge grid. A badge whose status at that position is 可领取 is claimed through
 * the presenter. Any other badge has its condition text posted as a message through the page's
 * main handler.
 */
package com.privoro.page.member;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 点击徽章列表监听
 *  
 */
class BadgeGridItemClickListener implements AdapterView.OnItemClickListener {
	final MemberMyBadges badges;

		BadgeGridItemClickListener(MemberMyBadges badges) {
		this.badges = badges;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if ("可领取".equals(badges.badgeStatuses[position])) {
			badges.presenter.claimBadgeReward(Integer.valueOf(badges.badgeIds[position]));
		}else{
			// badgeIds are 1-based, so badge id 3 reads badgeInfoList entry 2.
			Map<String, String> map  = (Map<String, String>) badges.badgeInfoList.get(Integer.valueOf(badges.badgeIds[position])-1);
			badges.message = "需要满足\""+map.get("condition")+"\"的条件";
			badges.pendingAction = -101;
			badges.mainHandler.post(badges);
		}
	}
}
