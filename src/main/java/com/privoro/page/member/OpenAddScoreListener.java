/*
 * Opens MemberAddScore from the member index and passes index.signInFlag as the "signIn" extra.
 */
package com.privoro.page.member;

import android.content.Intent;
import android.view.View;

/***
 * 打开我要赚积分
 *
 */
class OpenAddScoreListener implements View.OnClickListener {
	final MemberIndex index;

	OpenAddScoreListener(MemberIndex index) {
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.index.getApplicationContext(),
				MemberAddScore.class);
		intent.putExtra("signIn", index.signInFlag);
		this.index.startActivity(intent);
	}
}
