/*
 * Shows the member privileges for the grade and total score passed as intent extras. loadData
 * reads the extras, builds the three popup entries, finds the views and marks the grade. bindData
 * then requests grade info, and reply 2112 fills the privilege texts and the points still needed
 * for the next level. refreshView links the underlined invest text to RightExchangeClickListener.
 */
package com.privoro.page.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.page.account.AccountAward;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员特权
 *
 */
public class MemberMyRight extends BasePageActivity{
	
	private TextView investLink;
	private MemberRequest dataHelper;
	private TextView nextVipText, vipText,vipScoreText,rewardText,birthdayRewardText,badgeText,headText;
	private View gradeBadge;
	private String totalScore,grade;
	@Override
	public void loadData() {
		Intent intent = getIntent();
        totalScore = intent.getStringExtra("totalscore");
        grade =  intent.getStringExtra("grade");
		title = "会员特权";
		dropdownEnabled = true;
		popupItems = new ArrayList<Map<String, String>>();
		// pupoutTitles, pupoutTexts and itemTargets are parallel by index, so entry 0 pairs 积分说明
		// with the scoreDescribe text and MemberExplain. The third entry has a null text.
		String[] pupoutTitles = new String[]{"积分说明","兑换规则","查看奖励"};
		String[] pupoutTexts = new String[]{AppUtils.loadConfig(getApplicationContext()).getProperty("scoreDescribe"),
				AppUtils.loadConfig(getApplicationContext()).getProperty("ruleDescribe"),
				null};
		itemTargets= new Class[]{MemberExplain.class,MemberExplain.class,AccountAward.class};
		for (int i = 0; i < pupoutTitles.length; i++) {
			Map<String, String> map = new HashMap<String,String>();
			map.put("textView", pupoutTitles[i]);
			map.put("context", pupoutTexts[i]);
			popupItems.add(map);
		}
		nextVipText = (TextView) findViewById(R.id.TextView1);
		investLink = (TextView) findViewById(R.id.investList);
		vipText = (TextView) findViewById(R.id.tv1);
		vipScoreText = (TextView) findViewById(R.id.tv2);
		rewardText = (TextView) findViewById(R.id.tv3);
		birthdayRewardText = (TextView) findViewById(R.id.tv4);
		badgeText = (TextView) findViewById(R.id.tv5);
		headText = (TextView) findViewById(R.id.tv6);
		gradeBadge =  findViewById(R.id.View1);
		
		
		dataHelper = new MemberRequest(this);
		
		investLink.setText(Html.fromHtml("<u>"+"投资赚积分"+"</u>"));
		// A missing grade skips the marks. A non-numeric grade, or a failing lookup in showGrade,
		// is caught and only printed.
		if (grade!=null) {
			try {
				showGrade(Integer.valueOf(grade));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		int requestType = message.getRequestMethod();
		JSONObject jb = message.getJsonBody();
		switch (requestType) {
		case 2112:
			if(jb!=null&&!"".equals(jb)){
					vipText.setText(jb.getString("vip"));
					vipScoreText.setText(jb.getString("vipscore"));
					rewardText.setText(jb.getString("reward"));
					birthdayRewardText.setText(jb.getString("birthDayReward"));
					badgeText.setText(jb.getString("badge"));
					headText.setText(jb.getString("sethead"));
					if (jb.has("differ")) {
						// The points still needed are differ minus totalScore. For example, differ
						// 5000 and totalScore 3200 give 还差1800积分.
						String nextVip = "距离"+jb.getString("nextVip")+"还差"+(Integer.valueOf(jb.getString("differ"))-Integer.valueOf(totalScore))+"积分,";
						nextVipText.setText(nextVip);		
					}
			}
			break;
		}
	}

	@Override
	public void bindData() {
		if (grade!=null) {
			
			// Without a grade no request is sent, so the texts keep their layout values.
			dataHelper.loadVipGradeInfo(grade);
		}
	}

	
	/***
	 * 标记等级
	 * @param grade
	 * @throws IllegalAccessException 
	 * @throws NoSuchFieldException 
	 */
	public void showGrade(int grade) throws IllegalAccessException, NoSuchFieldException{
		// Grade 3 fills oval1 to oval3 and sets the badge drawable img_badge_vip_dj3. A grade of 0
		// or less fills no ovals.
		for (int i = 1; i <= grade; i++) {
			findViewById(AppUtils.getIdResource(this, "oval"+i)).setBackgroundResource(R.drawable.img_member_re);
		}
		gradeBadge.setBackgroundResource(AppUtils.getDrawableId("img_badge_vip_dj"+grade));
	}
	
	@Override
	public void refreshView() {
		investLink.setOnClickListener(new RightExchangeClickListener(this,this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, in the same order MemberSubScore uses so that
		// loadData finds the views.
		setContentView(R.layout.member_my_right);
		super.onCreate(savedInstanceState);
	}

}
