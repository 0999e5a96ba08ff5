/*
 * Jumps the score page's pager to tab 2 without animation when the third tab is tapped.
 */
package com.privoro.page.member;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
	final MemberSubScore score;

	TabTwoClickListener(MemberSubScore score) {
		this.score = score;
	}
	@Override
	public void onClick(View view) {
		score.pager.setCurrentItem(2, false);
	}
}
