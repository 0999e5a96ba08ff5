/*
 * Opens the help center in ActivityPage through PageNavigator. It passes the title, the help
 * center url and hideHead false as extras, with the explain page as the starting context.
 */
package com.privoro.page.member;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

/***
 * 打开帮助中心
 *
 */
class HelpCenterListener implements View.OnClickListener {
	final MemberExplain explain;

	HelpCenterListener(MemberExplain explain) {
		this.explain = explain;
	}

	@Override
	public void onClick(View view) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "帮助中心");
		map.put("url", "https://m.lending.example/static/help/help_center");
		map.put("hideHead", false);
		PageNavigator.getInstance().startPageWithExtras(this.explain, ActivityPage.class,map);
	}
}
