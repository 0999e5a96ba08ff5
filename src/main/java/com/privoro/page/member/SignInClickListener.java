package com.privoro.page.member;

import android.view.View;

/**
 * 签到: sends the sign-in request; MemberIndex shows its 2107 result.
 */
class SignInClickListener implements View.OnClickListener {
	final MemberIndex index;

	SignInClickListener(MemberIndex index) {
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		index.presenter.signIn();
	}
}
