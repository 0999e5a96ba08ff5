package com.privoro.page.member;

import android.content.Intent;
import android.view.View;

/***
 * 特权列表
 *
 */
class OpenMyRightListener  implements View.OnClickListener {
	final MemberIndex index;

	OpenMyRightListener(MemberIndex index) {
		this.index = index;
	}

	@Override
	public void onClick(View paramView) {
		Intent intent = new Intent(this.index.getApplicationContext(), MemberMyRight.class);
		// There is no null check here. userScoreMap and its totalscore and grade entries must be
		// set before the click.
		intent.putExtra("totalscore", this.index.userScoreMap.get("totalscore").toString());
		intent.putExtra("grade", this.index.userScoreMap.get("grade").toString());
		this.index.startActivity(intent);
	}
}
