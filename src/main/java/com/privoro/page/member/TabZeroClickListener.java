/*
 * Jumps the score page's pager to tab 0 without animation when the first tab label is tapped.
 */
package com.privoro.page.member;

import android.view.View;

/***
 * 点击第一个帅选列表
 *
 */
class TabZeroClickListener implements View.OnClickListener {
	final MemberSubScore score;

	TabZeroClickListener(MemberSubScore score) {
		this.score = score;
	}

	@Override
	public void onClick(View view) {
		score.pager.setCurrentItem(0, false);
	}
}
