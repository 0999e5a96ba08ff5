/*
 * Opens MemberSubScore from the member index.
 */
package com.privoro.page.member;

import android.content.Intent;
import android.view.View;

/***
 * 打开花积分
 *
 */
class OpenSubScoreListener implements View.OnClickListener {
	final MemberIndex index;

	OpenSubScoreListener(MemberIndex index) {
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.index.getApplicationContext(),
				MemberSubScore.class);
		// 传积分和级别信息
		if(index.userScoreMap!=null){
			// Once userScoreMap is set it must hold score and grade entries, since toString is
			// called on each.
			intent.putExtra("score", index.userScoreMap.get("score").toString());
			intent.putExtra("grade", index.userScoreMap.get("grade").toString());
		}
		this.index.startActivity(intent);
	}
}
