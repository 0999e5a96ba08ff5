package com.privoro.page.member;

import android.content.Intent;
import android.util.Log;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.rollviewpager.ItemTapListener;

/**
 * 顶头点击监听
 *  
 */
class BannerClickListener implements ItemTapListener {
	final MemberMyBadges badges;

	BannerClickListener(MemberMyBadges badges) {
		this.badges = badges;
	}

	/**
	 * 打开广告页面
	 */
	@Override
	public void onTap(int position) {
		// bannerTitles and bannerUrls line up by position.
		Intent intent = new Intent(badges, ActivityPage.class);
		intent.putExtra("title", badges.bannerTitles[position]);
		intent.putExtra("method", -1);
		// In a URL containing "localhost:", a class name follows it. For example,
		// "localhost:com.privoro.page.member.MemberRule" opens that page. An unknown class
		// is only logged.
		if (badges.bannerUrls[position].contains("localhost:")) {
			String urlString = badges.bannerUrls[position].split("localhost:", -1)[1];
			try {
				Class<?> classCase = Class.forName(urlString);
				PageNavigator.getInstance().startPage(badges.getActivity(), classCase);
			} catch (ClassNotFoundException e) {
				Log.e(badges.logTag, "反射错误",e);
			}
		}else{
			intent.putExtra("url",badges.bannerUrls[position]);
			badges.startActivity(intent);
		}
	}

}
