/*
 * Runs the points-spending page: a ViewPager of three fragments with matching dots and tab texts,
 * plus an exchange button wired to ExchangeClickListener. loadData sets up the popup menu, views,
 * fragments, adapter and MemberRequest, which initView then uses to load score info. refreshView
 * attaches the pager, tab and button listeners. Replies arrive in onUiUpdate: 2100 sets the score
 * and grade banner, 2103 records the drawn prize, and 2102 reports an exchange result. Listeners
 * report back by setting dialogMessage, dialogType and positiveListener and posting the page to
 * handler.
 */
package com.privoro.page.member;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.page.account.AccountAward;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.content.RedmoneyFragment;
import com.privoro.page.member.content.RewardFragment;
import com.privoro.page.member.content.TicketFragment;
import com.privoro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花积分
 * 
 * 
 */
public class MemberSubScore extends BaseActivity {
	/**
	 * ExchangeClickListener casts each value to String and parses it, so values must be numeric
	 * strings. For example, "0.3" costs 3000 per unit.
	 */
	public static Map prizeAmounts = new HashMap();

	static {
		//红包兑换码
		prizeAmounts.put("5", "500");
		prizeAmounts.put("10", "1000");
		prizeAmounts.put("20", "2000");
		prizeAmounts.put("50", "5000");
		
		//加息卷兑换码
		prizeAmounts.put("0.15", "1000");
		prizeAmounts.put("0.3", "3000");
		prizeAmounts.put("0.5", "5000");
		prizeAmounts.put("1", "10000");
		
	}

   
	
	/**
	 * dots and tabTexts are indexed by tab 0 to 2 and must follow the fragment order set in
	 * loadData.
	 */
	private View[] dots = new View[3];// 红色圆点

	private TabPagerAdapter pagerAdapter;// 切页面使用的适配器
	private ArrayList fragments;// fragment集合
	RedmoneyFragment redPacketFragment;// 第一个fragment
	TicketFragment ticketFragment;// 第二个fragment
	RewardFragment pointsFragment;// 第三个fragment
	

	ViewPager pager;// 用来滑翻切换fragment的回想
	/**
	 * Holds the points from reply 2100. ExchangeClickListener parses it as the current score, so
	 * it must stay a plain integer string.
	 */
	TextView scoreText;
	TextView tabTexts[] = new TextView[3];// 红色文字框
	TextView typeText, lotteryText;
	int switchCount = 0;
	Timer timer;
	/**
	 * Stays -1 until reply 2103 maps the prize text to one of the codes 1, 3, 4, 5 or 6, the same
	 * codes prizeMessage turns into text.
	 */
	int prizeIndex = -1;
	RelativeLayout lotteryButton;

	MemberRequest dataHelper;


	private int rewardCode = 0;
	
	private final int timeoutMillis = 2000;
	private int initialTab = -1;

	/***
	 * 禁止按钮
	 * @param lotteryButton 
	 */
	void  disableLayout(RelativeLayout lotteryButton){
		lotteryButton.setClickable(false);
		lotteryButton.setEnabled(false);
	}
	/**
	 * 根据等级取得解释图片
	 * @param grade
	 * @return
	 */
	private int bannerForGrade(final String grade){
		// Grades "1" to "6" pick integrate_banner1 to integrate_banner6. Null, empty or any other
		// value, such as "7", keeps integrate_banner1.
		int bannerId = R.drawable.integrate_banner1;
		if (grade!=null&&!"".equals(grade)) {
			if ("1".equals(grade)) {
				bannerId = R.drawable.integrate_banner1;
			}else if ("2".equals(grade)) {
				bannerId = R.drawable.integrate_banner2;
			}else if ("3".equals(grade)) {
				bannerId = R.drawable.integrate_banner3;
			}else if ("4".equals(grade)) {
				bannerId = R.drawable.integrate_banner4;
			}else if ("5".equals(grade)) {
				bannerId = R.drawable.integrate_banner5;
			}else if ("6".equals(grade)) {
				bannerId = R.drawable.integrate_banner6;
			}
		}
		return bannerId;
	}
	/***
	 * 放开按钮
	 * @param lotteryButton2
	 */
	void enableLayout(RelativeLayout lotteryButton2) {
		lotteryButton2.setClickable(true);
		lotteryButton2.setEnabled(true);
	}

	public TimerTask createTimerTask(final int seed) {
		// The seed is added to timerPeriod for good before the task is built. For example, period
		// 80 and seed 20 leave it at 100 for later calls too.
		timerPeriod += seed;
		return new BannerSwitchTask(this);
	}

	int timerPeriod = 80;
	int speedStep = 2;

	final String prizeMessage(final int prizCode) {
		// A code with no message, such as 2, gives an empty string.
		String resultMsg = "";
		if (prizCode == 1) {
			resultMsg = "恭喜您抽中:20元红包";
		} else if (prizCode == 3) {
			resultMsg = "0.15%加息券";
		}else if (prizCode == 6) {
			resultMsg = "恭喜您抽中:50积分";
		}else if (prizCode == 5) {
			resultMsg = "恭喜您抽中:5元红包";
		}else if (prizCode == 4) {
			resultMsg = "很遗憾,您没中奖";
		}

		return resultMsg;
	}

	 public void selectTab(int checkedIndex){
	 if (dots.length == tabTexts.length) {//都创建成功之后进行判断显示最终状态
		 for (int i = 0; i < dots.length; i++) {
			 GradientDrawable bgshape;
			 // The tab text backgrounds must be GradientDrawable instances, or these casts throw
			 // ClassCastException.
			 bgshape = (GradientDrawable) tabTexts[i].getBackground();
			 // Every tab keeps a 1-pixel red stroke; only the fill, the text colour and the dot
			 // change with selection.
			 bgshape.setStroke(1, MemberColors.colorRed);
			 if(checkedIndex!= i){				 
				 dots[i].setBackgroundResource(R.drawable.style_dot_normal);
				 bgshape.setColor(MemberColors.colorWhite);
				 tabTexts[i].setTextColor(MemberColors.colorRed);
			 }else{
				 dots[i].setBackgroundResource(R.drawable.style_dot_focused);
				 // The focused dot drawable is recoloured after it is set, the same way loadData
				 // does for dot 0.
				 bgshape = (GradientDrawable) dots[i].getBackground();
				 bgshape.setColor(MemberColors.colorRed);
				 bgshape = (GradientDrawable) tabTexts[i].getBackground();
				 bgshape.setColor(MemberColors.colorRed);
				 tabTexts[i].setTextColor(MemberColors.colorWhite);
			 }
		}
	}
	}
	 @Override
	 public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		 JSONObject jb = message.getJsonBody();
		 int requestType = message.getRequestMethod();
		 switch (requestType) {
		 case 2100:
			 // usedPoints becomes the score shown, and userGrade picks the banner through
			 // bannerForGrade.
			 String syscore = jb.getString("usedPoints");
			 String userGrade = jb.getString("userGrade");
			 scoreText.setText(syscore);
			 ImageView bannerLayout = (ImageView) findViewById(R.id.imageView);
			 bannerLayout.setImageResource(bannerForGrade(userGrade));
			 // R.id.lin may be absent from this layout, so it is checked before being made
			 // unclickable.
			 if (findViewById(R.id.lin)!=null) {				 
			 findViewById(R.id.lin).setClickable(false);
			 }
			 break;
		 case 2103:
			 String prize = jb.getString("reward");
			 // rewardCode is set to 6 whenever fragments exist, whatever the prize is.
			 if (fragments!=null&&fragments.size()>0) {
				 rewardCode = 6;
			 }
			 if(prize!=null&&!"".equals(prize)){
				 // rewardTime is stamped for any non-empty prize, even text that matches no case
				 // and so leaves prizeIndex unchanged.
				 rewardTime= System.currentTimeMillis();
				 if ("0.15%加息券".equals(prize)) {
					 prizeIndex = 3;
				 }else if ("0".equals(prize)) {
					 prizeIndex = 4;
				 }else if ("50".equals(prize)) {
					 prizeIndex = 6;
				 }else if ("20元红包".equals(prize)) {
					 prizeIndex = 1;
				 }else if ("5元红包".equals(prize)) {
					 prizeIndex = 5;
				 }
			 }
			 break;
			 case 2102:
				 // The button is re-enabled on any exchange reply. Result "0" selects the success
				 // message, and anything else the failure one.
				 enableLayout(lotteryButton);
				 if ("0".equals(jb.getString("result"))) {
					 dialogMessage = "兑换成功";
					 dialogType = -101;
					 handler.post(this);
					 positiveListener = new AlertOkClickListener(this);
				 }else{
					 dialogMessage = "兑换失败";
					 dialogType = -101;
					 handler.post(this);
					 positiveListener = new AlertCancelClickListener(this);
				 }
			 break;
		 default:
			 // Any other request code lands here. It jumps without animation to the tab from the
			 // flate extra when that tab is above 0, since tab 0 is already shown.
			 if(initialTab>0){
				 Log.v(tag, "flate="+initialTab);
				 pager.setCurrentItem(initialTab,false);
			 }
			 break;
		 }
	 }
	 Map lastParams;
	@Override
	public void loadData() {
		
		headTitle = "花积分";
		Intent intent = getIntent();
		// This is -1 when the extra is absent, so no tab jump happens.
		initialTab = intent.getIntExtra("flate", -1);
		dropdownEnabled = true;
		popupItems =  new ArrayList<Map<String,String>>();
		String[] pupoutTitles = new String[]{"积分说明","兑换规则","查看奖励"};
		String[] pupoutTexts = new String[]{AppUtils.loadConfig(getApplicationContext()).getProperty("scoreDescribe"),
				AppUtils.loadConfig(getApplicationContext()).getProperty("ruleDescribe"),
				null};
		// popupItems and popupItemClasses are parallel by index. The third item has null text and
		// opens AccountAward.
		popupItemClasses = new Class[]{MemberExplain.class,MemberExplain.class,AccountAward.class};
		for (int i = 0; i < pupoutTitles.length; i++) {
			Map<String, String> map = new HashMap<String,String>();
			map.put("textView", pupoutTitles[i]);
			map.put("context", pupoutTexts[i]);
			popupItems.add(map);
		}
		
		lotteryText = (TextView) findViewById(R.id.cjtext);
		typeText = (TextView) findViewById(R.id.type);
		lotteryButton = (RelativeLayout) findViewById(R.id.cj_button);
		pager = (ViewPager) findViewById(R.id.member_layout);
		scoreText = (TextView) findViewById(R.id.score);

		dots[0] = findViewById(R.id.banner0);
		dots[1] = findViewById(R.id.banner1);
		dots[2] = findViewById(R.id.banner2);
		// Dot 0 starts focused and red because the pager starts on tab 0.
		dots[0].setBackgroundResource(R.drawable.style_dot_focused);
		GradientDrawable bgshape;
		bgshape = (GradientDrawable) dots[0].getBackground();
		bgshape.setColor(MemberColors.colorRed);

		tabTexts[0] = (TextView) findViewById(R.id.fragment1);
		tabTexts[1] = (TextView) findViewById(R.id.fragment2);
		tabTexts[2] = (TextView) findViewById(R.id.fragment3);
		redPacketFragment = new RedmoneyFragment();
		ticketFragment = new TicketFragment();
		pointsFragment = new RewardFragment();

		// The fragment order here fixes the pager indices that the tab click listeners select and
		// that dots and tabTexts mirror.
		fragments = new ArrayList();
		fragments.add(redPacketFragment);
		fragments.add(ticketFragment);
		fragments.add(pointsFragment);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(pagerAdapter);

		// It is created last, and initView relies on it to request score info.
		dataHelper = new MemberRequest(this);
	}

	@Override
	public void initView() {
		dataHelper.loadScoreInfo();
		// Posts a UiUpdateMessage with code -1002, which matches no case in onUiUpdate.
		handler.post(new UiUpdateMessage(this, -1002));
	}

	@Override
	public void refreshView() {
		/*****
		 * 添加滑动
		 */
		pager.addOnPageChangeListener(new TabPageChangeListener(this));

		tabTexts[0].setOnClickListener(new TabZeroClickListener(this));
		tabTexts[1].setOnClickListener(new TabOneClickListener(this));
		tabTexts[2].setOnClickListener(new TabTwoClickListener(this));
		lotteryButton.setOnClickListener(new ExchangeClickListener(this));
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so loadData finds the views.
		setContentView(R.layout.member_sub_score);
	
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * Stays 0 until reply 2103 brings a non-empty prize.
	 */
	long rewardTime=0;
	
}
