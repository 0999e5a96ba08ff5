/*
 * Shows the static exchange-rules page. onCreate sets the member_rule layout before
 * super.onCreate, loadData only sets the title, and the other hooks do nothing.
 */
package com.privoro.page.member;

import android.os.Bundle;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

/***
 * 兑换规则
 *
 */
public class MemberRule extends BasePageActivity {

	@Override
	public void loadData() {
		
		title = "兑换规则";
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) {
	}

	@Override
	public void bindData() {
	}

	@Override
	public void refreshView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.member_rule);
		super.onCreate(savedInstanceState);
	}

}
