/*
 * Shows the user's rewards as four tabs (red packets, interest coupons, cash, experience money),
 * each paired with a page of a ViewPager. loadData looks up the tab views, builds the four
 * fragments in the same order as the tabs, attaches them through TabPagerAdapter and reads the
 * "item" intent extra into initialItem. refreshView then wires the tab clicks and a page change
 * listener, and posts AccountAwardSwitchTask to the handler. A tab click moves the pager to that
 * tab's index, restyles all four tabs and refills the header dropdown through showDescribe.
 * showDescribe is also called once in loadData, so the red packet rules are set before any click.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.page.account.messagecenter.AwardItemsFragment;
import com.privoro.page.account.messagecenter.ExperienceFragment;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberColors;
import com.privoro.page.member.MemberExplain;
import com.privoro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的奖励
 */
public class AccountAward extends BaseActivity implements View.OnClickListener {

	/**
	 * The four tab labels. They are kept as fields so onClick can restyle every tab, not only the
	 * one that was clicked.
	 */
	private TextView tabRedPacket, tabInterest, tabCash, tabExperience;
	
	/**
	 * Tabs in pager order. Index i here must match position i in fragments, because onClick turns
	 * a tab's position into a page number.
	 */
	TextView [] tabs;
	
	/** viewpager切换按钮初始位置 */  
    int initialItem;
	
	/** 切换容器 */
	ViewPager viewPager;
	/**
	 * Raw list of the pager's pages. The order red, interest, money, experience matches tabs.
	 */
	private ArrayList fragments;
	
	/**
	 * The layout is set before super.onCreate, so any view lookup made while the base class's
	 * onCreate runs finds these views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_award);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化显示
	 */
	@Override
	public void initView() {
		
	}
	
	/**
	 * 读取页面预加载数据
	 */
	@Override
	public void loadData() {
		// Page title, held in a field of the base class.
		headTitle = "我的奖励";
		// The red packet rules are loaded first because the red packet tab comes first in the tab
		// order.
		showDescribe("红包规则", "redMoneyDescribe");
		
		tabRedPacket = (TextView) findViewById(R.id.fragment1);
		tabRedPacket.setText("红包");
		tabInterest = (TextView) findViewById(R.id.fragment2);
		tabInterest.setText("加息券");
		tabCash = (TextView) findViewById(R.id.fragment3);
		tabCash.setText("现金");
		tabExperience = (TextView) findViewById(R.id.fragment4);
		tabExperience.setText("体验金");
		
		// Built after all four lookups so that no entry is null.
		tabs = new TextView[]{tabRedPacket, tabInterest, tabCash, tabExperience};
		
		// 设置viewpager
		viewPager = (ViewPager) findViewById(R.id.record_layout);
		// The order of the adds fixes each page's index. Reordering them without reordering tabs
		// would open the wrong page on a tab click.
		fragments = new ArrayList();
		fragments.add(new AwardItemsFragment("red"));
		fragments.add(new AwardItemsFragment("interest"));
		fragments.add(new AwardItemsFragment("money"));
		fragments.add(new ExperienceFragment());
		
		// The adapter receives the same list, so its page positions follow the order of the adds.
		viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), fragments));
		// Holds -1 when the caller did not pass "item".
		initialItem = this.getIntent().getIntExtra("item", -1);
		
	}

	/**
	 * 设置页面元素展示方式
	 */
	@Override
	public void refreshView() {
		// Each tab shares this activity as its click listener. onClick tells the tabs apart by
		// view ID.
		tabRedPacket.setOnClickListener(this);
		tabInterest.setOnClickListener(this);
		tabCash.setOnClickListener(this);
		tabExperience.setOnClickListener(this);
		// Page swipes are reported to the listener, which holds a reference to this activity.
		viewPager.addOnPageChangeListener(new AccountAwardPageChangeListener(this));
		// Posting defers the switch task until the handler's queue reaches it, after refreshView
		// has returned and all listeners are attached.
		handler.post(new AccountAwardSwitchTask(this));
	}
	/**
	 * UI更新时回调方法
	 * 
	 * @param msg
	 */
	@Override
	public void onUiUpdate(UiUpdateMessage msg) {}
	
	/**
	 * tab 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Finds the clicked tab's position by matching view IDs. For example, a click on the cash
		// tab matches i = 2, and the pager scrolls smoothly to page 2. A view that is not a tab
		// changes no page.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getId() == v.getId()) {
				viewPager.setCurrentItem(i, true);
				break;
			}
		}
		
		// Each case styles the chosen tab with white text on a filled background and the other
		// three with red text and no fill. The first and last tabs use drawables, while the two
		// middle tabs use a solid red colour.
		switch (v.getId()) {
		case R.id.fragment1:
			//下拉菜单 变量
			dropdownLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.image).setBackgroundResource(R.drawable.img_index_head_dian);
			dropdownLayout.setClickable(true);
			showDescribe("红包规则", "redMoneyDescribe");
			// If the dropdown is open, a click is simulated on it as part of the tab switch.
			if(dropdownOpen)dropdownLayout.performClick();
			
			tabRedPacket.setTextColor(MemberColors.colorWhite);
			tabRedPacket.setBackgroundResource(R.drawable.style_button_login12_1);
			tabInterest.setTextColor(MemberColors.colorRed);
			// setBackgroundColor(Color.TRANSPARENT) gives a transparent fill, and
			// setBackgroundResource(0) removes the background. Either way the unselected tabs show no fill.
			tabInterest.setBackgroundColor(Color.TRANSPARENT);
			tabCash.setTextColor(MemberColors.colorRed);
			tabCash.setBackgroundResource(0x00000000);
			tabExperience.setTextColor(MemberColors.colorRed);
			tabExperience.setBackgroundResource(0x00000000);
			break;
		case R.id.fragment2:
			dropdownLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.image).setBackgroundResource(R.drawable.img_index_head_dian);
			dropdownLayout.setClickable(true);
			showDescribe("加息劵规则", "addticketDescribe");
			if(dropdownOpen)dropdownLayout.performClick();
			
			tabRedPacket.setTextColor(MemberColors.colorRed);
			tabRedPacket.setBackgroundResource(0x00000000);
			tabInterest.setTextColor(MemberColors.colorWhite);
			tabInterest.setBackgroundColor(MemberColors.colorRed);
			tabCash.setTextColor(MemberColors.colorRed);
			tabCash.setBackgroundResource(0x00000000);
			tabExperience.setTextColor(MemberColors.colorRed);
			tabExperience.setBackgroundResource(0x00000000);
			break;
		case R.id.fragment3:
			dropdownLayout.setVisibility(View.VISIBLE);
			// The cash tab clears the image background, makes the dropdown unclickable and calls
			// no showDescribe, so popupItems keep whatever the last tab set.
			findViewById(R.id.image).setBackgroundResource(0x00000000);
			dropdownLayout.setClickable(false);
			if(dropdownOpen)dropdownLayout.performClick();
			
			tabRedPacket.setTextColor(MemberColors.colorRed);
			tabRedPacket.setBackgroundResource(0x00000000);
			tabInterest.setTextColor(MemberColors.colorRed);
			tabInterest.setBackgroundColor(Color.TRANSPARENT);
			tabCash.setTextColor(MemberColors.colorWhite);
			tabCash.setBackgroundColor(MemberColors.colorRed);
			tabExperience.setTextColor(MemberColors.colorRed);
			tabExperience.setBackgroundResource(0x00000000);
			break;
		case R.id.fragment4:
			dropdownLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.image).setBackgroundResource(R.drawable.img_index_head_dian);
			dropdownLayout.setClickable(true);
			showDescribe("体验金规则", "expDescribe");
			if(dropdownOpen)dropdownLayout.performClick();
			
			tabRedPacket.setTextColor(MemberColors.colorRed);
			tabRedPacket.setBackgroundResource(0x00000000);
			tabInterest.setTextColor(MemberColors.colorRed);
			tabInterest.setBackgroundColor(Color.TRANSPARENT);
			tabCash.setTextColor(MemberColors.colorRed);
			tabCash.setBackgroundResource(0x00000000);
			tabExperience.setTextColor(MemberColors.colorWhite);
			// The experience tab uses the second drawable style for its selected look.
			tabExperience.setBackgroundResource(R.drawable.style_button_login12_2);
			break;
		}
	}
	
	/**
	 * Replaces the dropdown content with exactly one entry. "textView" holds the heading and
	 * "context" holds the config property read under configPath. popupItemClasses names
	 * MemberExplain as the class tied to that entry.
	 */
	private void showDescribe(String textView, String configPath){
		dropdownEnabled = true;
		popupItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> item;
		
		item = new HashMap<String, Object>();
		item.put("textView", textView);
		item.put("context", AppUtils.loadConfig(getApplicationContext()).getProperty(configPath));
		popupItemClasses=new Class<?>[]{MemberExplain.class};
		popupItems.add(item);
		
		popupItemClasses=new Class<?>[]{MemberExplain.class};
	}
}
