/*
 * Shows the member home page: available points, grade badge, consecutive sign-in text and a
 * sign-in calendar. bindData asks for score info, and each handled response sends the next
 * request: 2100 calls loadSignInInfo, 2104 calls loadSignInDays and 2106 calls loadSignInStatus.
 * 2105 then feeds the calendar with the days and streak stored by the earlier steps. A 2107
 * response reports a sign-in result by posting a message through mainHandler. Any exception in a
 * step is printed, and the chain ends at that step.
 */
package com.privoro.page.member;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.account.AccountMyScore;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.view.SignCalendar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MemberIndex extends BasePageActivity {
	
	private RelativeLayout signButtonLayout;
	private RelativeLayout scoreLayout;
	private RelativeLayout rightsLayout;
	private RelativeLayout badgeLayout;
	private RelativeLayout addScoreLayout;
	private SignCalendar signCalendar;
	MemberRequest presenter;
	private ImageView headImage;
	private TextView scoreText;
	private TextView continuityText;
	/**
	 * Set by the 2106 handler and read by the 2105 handler, so 2105 needs it set first; a null
	 * value makes stripBrackets throw, and the catch only prints it.
	 */
	private String signDays;
	/**
	 * Defaults to "0" so the streak text and the calendar still get a number when the server
	 * reports no sign-in record.
	 */
	private String continuityDays = "0";
	private String signInCount;
	private ImageView badgeGradeImage;
	private ImageView avatarImage;
	Map userScoreMap;
	String signInFlag;

	/**
	 * Maps grades 1 to 5 to their badge images; any other value, including 6, 0 and negatives,
	 * gets the sixth image.
	 */
	private int badgeImageForGrade(int grade) {
		if (grade == 1) {
			return R.drawable.img_badge_vip_dj1;
		} else if (grade == 2) {
			return R.drawable.img_badge_vip_dj2;
		} else if (grade == 3) {
			return R.drawable.img_badge_vip_dj3;
		} else if (grade == 4) {
			return R.drawable.img_badge_vip_dj4;
		} else if (grade == 5) {
			return R.drawable.img_badge_vip_dj5;
		} else {
			return R.drawable.img_badge_vip_dj6;
		}
	}

	@Override
	public void loadData() {
		title = "会员权益";
		this.needsReload = true;
		this.signButtonLayout = (RelativeLayout) findViewById(R.id.qd_button);
		scoreLayout = (RelativeLayout) findViewById(R.id.sub_score);
		rightsLayout = (RelativeLayout) findViewById(R.id.myright);
		badgeLayout = (RelativeLayout) findViewById(R.id.mybadge);
		addScoreLayout = (RelativeLayout) findViewById(R.id.add_score);
		scoreText = (TextView) findViewById(R.id.userScore);
		badgeGradeImage = (ImageView) findViewById(R.id.badge_grade);
		continuityText =(TextView) findViewById(R.id.continuity);
		signCalendar = (SignCalendar) findViewById(R.id.sc_main);
		avatarImage = (ImageView) findViewById(R.id.ImageView1);
		headImage = (ImageView) findViewById(R.id.set_head);
		// An empty headImageNumber selects setHeadImage; any other value, null included, selects
		// setUserHead.
		if("".equals(Index.headImageNumber)){
			AppUtils.setHeadImage(headImage, avatarImage);
		}else{
			AppUtils.setUserHead(headImage, avatarImage);
		}
		presenter = new MemberRequest(this);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage ium) {
		int requestMethod = ium.getRequestMethod();
		JSONObject body = ium.getJsonBody();
		switch (requestMethod) {
		case 2100:
			try{
				String usedPoints = body.getString("usedPoints");//可用时积分
				String grade = body.getString("userGrade");//会员等级
				Integer freezePoints = Integer.valueOf(body.getString("freezePoints"));//冻结积分
				Integer expendPoints = Integer.valueOf(body.getString("expendPoints"));//消耗积分
				// Total = available + frozen + spent, e.g. 120 + 30 + 50 = 200. A non-numeric
				// field throws before loadSignInInfo is called, which stops the request chain.
				Integer score =Integer.valueOf(usedPoints)+freezePoints+expendPoints;
				scoreText.setText("可用积分:"+usedPoints);
				// Integer.valueOf(grade) throws on a non-numeric grade, which skips the score map
				// and the next request.
				badgeGradeImage.setImageResource(badgeImageForGrade(Integer.valueOf(grade)));
				// Only the exact string "6" selects vip_img9; every other grade text, "06"
				// included, gets vip_img8.
				if (!"6".equals(grade)) {
					((ImageView) this.findViewById(R.id.badge_grade_d))
							.setImageResource(R.drawable.vip_img8);
				} else {
					((ImageView) this.findViewById(R.id.badge_grade_d))
							.setImageResource(R.drawable.vip_img9);
				}
				userScoreMap = new HashMap();
				userScoreMap.put("score", usedPoints);
				userScoreMap.put("grade", grade);
				userScoreMap.put("totalscore", score);
				presenter.loadSignInInfo();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2104:
			try{
				// A JSON null userSignIn reads as the text "null", and then continuityDays keeps
				// its previous value ("0" at first). The text counts down to 7, so a continuity of
				// 4 shows 3 more days.
				if(!"null".equals(body.getString("userSignIn"))){
					continuityDays = body.getJSONObject("userSignIn").getString("continuity");
					continuityText.setText("已连续签到"+continuityDays+"天,再签到"+(7-Integer.valueOf(continuityDays))+"天额外获得10积分");
				}else{
					continuityText.setText("已连续签到"+continuityDays+"天,再签到"+(7-Integer.valueOf(continuityDays))+"天额外获得10积分");
				}
				presenter.loadSignInDays();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2105:
			try{
				// The loading indicator is hidden only here, at the last step of the chain.
				hideLoading();
				signInFlag = body.getString("signIn");
				// Only the exact string "false" attaches the sign-in listener; anything else
				// restyles the button and adds no listener.
				if("false".equals(signInFlag)){
					this.signButtonLayout.setOnClickListener(new SignInClickListener(this));
				}else{
					this.signButtonLayout.setBackgroundResource(R.drawable.style_button_loandetails);
				}	
				this.signCalendar.setSignData(stripBrackets(signDays),continuityDays, signInFlag);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2106:
			try{
				signDays = body.getString("days");
				presenter.loadSignInStatus();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2107:
			try{
				signInCount = body.getString("sign_in");
				// message and pendingAction are set before this is posted to mainHandler, so they
				// are in place when it runs.
				if(Integer.valueOf(signInCount)>0){
					message = "签到成功!\n恭喜您,获得"+signInCount+"积分";
					pendingAction = -101;
					mainHandler.post(this);
					// Only on success is dismissal by touch turned off and the second button given
					// DialogCancelListener; a failure keeps the earlier settings.
					this.cancelableOnTouch =false;
					this.secondClickListener = new DialogCancelListener(this);
				}else{
					message = "签到失败";
					pendingAction = -101;
					mainHandler.post(this);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		default:
			break;
		}

	}

	@Override
	public void bindData() {
		presenter.loadScoreInfo();
	}

	/**
	 * Removes every space, then drops the first and last characters: "[1, 5, 9]" becomes "1,5,9".
	 * An empty or all-space input returns "". A null input throws at replace, and a one-character
	 * input throws at substring.
	 */
	public String stripBrackets(String input) {
		String output = input.replace(" ", "");
		if (output == null || "".equals(output)) {
			return "";
		}
		output = output.substring(1, output.length() - 1);
		return output;
	}

	@Override
	public void refreshView() {		
		scoreLayout.setOnClickListener(new OpenSubScoreListener(this));
		rightsLayout.setOnClickListener(new OpenMyRightListener(this));
		badgeLayout.setOnClickListener(new PageNavigator(this,MemberMyBadges.class));
		addScoreLayout.setOnClickListener(new OpenAddScoreListener(this));
		findViewById(R.id.detail).setOnClickListener(new PageNavigator(this,AccountMyScore.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.member_index);
		super.onCreate(savedInstanceState);
	}

}
