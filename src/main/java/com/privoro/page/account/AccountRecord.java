/*
 * Investment record screen with three tabs (in repayment, repaid, frozen) over a ViewPager of
 * record fragments. loadData labels the tabs and installs the fragments through TabPagerAdapter.
 * refreshView then keeps both sides in sync: tab clicks move the pager, and
 * AccountRecordPageListener restyles the tabs when a page is selected. refreshView uses pager, so
 * loadData must have run first.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.page.account.messagecenter.AccountFrozenRecordFragment;
import com.privoro.page.account.messagecenter.AccountRecordFragment;
import com.privoro.page.account.messagecenter.RecordListFragment;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;

import java.util.ArrayList;

public class AccountRecord extends BaseActivity implements View.OnClickListener{
	private ViewPager pager;
	/**
	 * Package-visible because AccountRecordPageListener restyles these tabs directly; the index
	 * order matches the page order.
	 */
	TextView tabs[]=new TextView[3];
	private ArrayList fragments;//用于存放不同Fragment的列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already inflated while the base class
		// runs.
		setContentView(R.layout.account_record);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) {
	
	}

	@Override
	public void loadData() {
		headTitle="投资记录";
		
		pager = (ViewPager)findViewById(R.id.record_layout);//获得ViewPager引用
		tabs[0]=(TextView)findViewById(R.id.fragment1);
		tabs[1]=(TextView)findViewById(R.id.fragment2);
		tabs[2]=(TextView)findViewById(R.id.fragment3);
		tabs[0].setText("回款中");
		tabs[1].setText("已回款");
		tabs[2].setText("冻结中");
		
		fragments = new ArrayList();//用于存放Fragment的列表
		
		fragments.add(new AccountRecordFragment("investment",null));
		fragments.add(new RecordListFragment("investment",null));
		fragments.add(new AccountFrozenRecordFragment("investment",null));

       pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments));//给ViewPager设置适配器
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void refreshView() {
        pager.addOnPageChangeListener(new AccountRecordPageListener(this));
		findViewById(R.id.fragment1).setOnClickListener(this);
		findViewById(R.id.fragment2).setOnClickListener(this);
		findViewById(R.id.fragment3).setOnClickListener(this);
		
		
	}
	
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment1:
			// onPageSelected still fires when the page actually changes, so the listener restyles
			// the tabs after a click too.
			pager.setCurrentItem(0,false);
			break;
		case R.id.fragment2:
			pager.setCurrentItem(1,false);
			break;
		
		case R.id.fragment3:
			pager.setCurrentItem(2,false);
			break;
		default:
			break;
		}
		
	}

	
}
