/*
 * Message settings screen with three tabs, for SMS, email and in-site messages, each backed by an
 * AwardFragment built with the key msg, email or innermsg. loadData builds the pager and the tabs.
 * refreshView attaches the click handler to every tab, plus a MessageCenterPageListener that
 * shares the same tabs array, so loadData must have run first.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.page.account.messagecenter.AwardFragment;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;

import java.util.ArrayList;

public class AccountSetMessageCenterRecord extends BaseActivity implements
		View.OnClickListener {

	private ViewPager pager;
	private TextView[] tabs = new TextView[3];

	@Override
	public void onUiUpdate(UiUpdateMessage message) {

	}

	@Override
	public void loadData() {
		headTitle="消息设置";
		pager = (ViewPager) findViewById(R.id.record_layout);// 获得ViewPager引用
		ArrayList fragments = new ArrayList();// 用于存放Fragment的列表
			
		// The order of the fragments fixes page indices 0 to 2, which onClick and the tabs array
		// rely on.
		fragments.add(new AwardFragment("msg"));
		fragments.add(new AwardFragment("email"));
		fragments.add(new AwardFragment("innermsg"));
	
		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
				fragments));
		
		tabs[0] = (TextView) findViewById(R.id.fragment1);
		tabs[1] = (TextView) findViewById(R.id.fragment2);
		tabs[2] = (TextView) findViewById(R.id.fragment3);
		tabs[0].setText("短信");
		tabs[1].setText("邮件");
		tabs[2].setText("站内信");
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void refreshView() {
		for(TextView t:tabs){
			t.setOnClickListener(this);
		}	
		
		pager.addOnPageChangeListener(new MessageCenterPageListener(this,tabs));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment1:
			pager.setCurrentItem(0, false);
			break;
		case R.id.fragment2:
			pager.setCurrentItem(1, false);
			break;

		case R.id.fragment3:
			pager.setCurrentItem(2, false);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it exists while the base class runs.
		setContentView(R.layout.account_message_set);
		super.onCreate(savedInstanceState);
	}

}
