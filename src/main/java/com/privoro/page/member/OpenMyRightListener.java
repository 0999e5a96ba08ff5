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
	public void onClick(View view) {
		Intent intent = new Intent(this.index.getApplicationContext(), MemberMyRight.class);
		// Until userScoreMap is loaded the page opens without the score extras. Once loaded, its
		// totalscore and grade entries must be set.
		if (this.index.userScoreMap != null) {
			intent.putExtra("totalscore", this.index.userScoreMap.get("totalscore").toString());
			intent.putExtra("grade", this.index.userScoreMap.get("grade").toString());
		}
		this.index.startActivity(intent);
	}
}
