/*
 * Jumps the score page's pager to tab 1 without animation when the second tab label is tapped.
 */
package com.privoro.page.member;

import android.view.View;

/***
 * 点击第二个帅选列表
 *
 */
class TabOneClickListener implements View.OnClickListener {
	final MemberSubScore score;
	TabOneClickListener(MemberSubScore score) {
		this.score = score;
	}
	@Override
	public void onClick(View view) {
		score.pager.setCurrentItem(1, false);
	}
}
