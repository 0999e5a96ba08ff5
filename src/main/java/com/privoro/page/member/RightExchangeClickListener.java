/*
 * Sends the user to tab 1 of the index page through PageNavigator, using the Activity passed in as
 * the starting context.
 */
package com.privoro.page.member;

import android.app.Activity;
import android.view.View;

import com.privoro.navigation.PageNavigator;

class RightExchangeClickListener implements View.OnClickListener {
	final MemberMyRight right;
	Activity activity;

	public RightExchangeClickListener(MemberMyRight memberMyRight,Activity activity) {
		this.right = memberMyRight;
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		
		PageNavigator.getInstance().startIndexTab(activity, 1);
	}
}
