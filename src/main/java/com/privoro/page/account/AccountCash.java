/*
 * Runs the first step of a withdrawal: it collects an amount, checks it against the account
 * balance and bank cards, then opens AccountCashReason. loadData binds the views and creates a
 * SettingsHandler. bindData sends two requests, and onUiUpdate stores their replies: the available
 * balance from the 1801 response and the bank card list from the 1701 response. The cash button
 * tests the typed amount against those stored values. Two toggle buttons switch cashChannel
 * between "GENERAL" and "IMMEDIATE" and swap the explanatory text shown under them.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.api.SettingsHandler;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberColors;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCash extends com.privoro.page.base.BasePageActivity implements View.OnClickListener {
	
	

	/**
	 * Passed on as "cashChl". It starts as "GENERAL", so the common branch is used until the fast
	 * button is tapped.
	 */
	private String cashChannel = "GENERAL";
	/**
	 * Stays null until the 1801 response arrives, and a cash click does nothing while it is null.
	 * A failed response sets it to 0.0.
	 */
	private Double availableBalance;
	/**
	 * Stays null until the 1701 response arrives, and a cash click does nothing while it is null.
	 * An empty list opens the bind-card dialog instead.
	 */
	private List bankCards;
	
	private SettingsHandler presenter;
	private RelativeLayout cashViewLayout;
	private EditText amountInput;
	private TextView accountBalanceView,
			commonCashButton, fastCashButton, commonCashTitle,
			commonCashSubtitle, fastCashFeeText, cashButton;
	
	

	@Override
	public void loadData() {
		needsReload = true;
		title = "提现";
		findViewById(R.id.head_center_line).setBackgroundColor(Color.parseColor("#ca5b57"));
		amountInput = (EditText)findViewById(R.id.edit);
		accountBalanceView = (TextView)findViewById(R.id.account);
		commonCashButton = (TextView)findViewById(R.id.commoncash);
		fastCashButton = (TextView)findViewById(R.id.fastcash);
		commonCashTitle = (TextView)findViewById(R.id.Text1);
		commonCashSubtitle = (TextView)findViewById(R.id.Text1_1);
		fastCashFeeText = (TextView)findViewById(R.id.Text2);
		cashButton = (TextView)findViewById(R.id.cash);
		// Holds the parent of the cashView element, not cashView itself.
		cashViewLayout = (RelativeLayout)findViewById(R.id.cashView).getParent();
		presenter = new SettingsHandler(this);
	}
	
	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		int method = message.getRequestMethod();
		JSONObject jsonObject = message.getJsonBody();
		switch(method){
			case 1801:
				// The typed amount is cleared on every balance response, whether it succeeded or
				// failed.
				amountInput.setText("");
				//获取可用余额成功
				if(!jsonObject.has("fail")){
					accountBalanceView.setText(jsonObject.getString("AvlBal"));//可用余额
					// Commas are stripped because Double.valueOf cannot parse grouping separators;
					// for example "1,234.50" becomes 1234.5.
					availableBalance = Double.valueOf(jsonObject.getString("AvlBal").replaceAll(",", ""));
				}else{
					// With a failed lookup the balance is 0.0, so any amount above 2 fails the
					// balance check.
					availableBalance = 0.0;
					// Uses the same isLocked test as the cash button, so the open-account dialog
					// appears on load and again on each click until the test passes.
					if(!Index.userInfo.isLocked()){
						DialogHelper.showAccountOpenDialog(getActivity(), 1800, "开通汇付账户", "立即开通");
					}
				}
				break;
			case 1701:
				bankCards = JsonUtils.toList(jsonObject.getJSONArray("bankcard"));
				break;
			default:break;
		}
	}
	
	@Override
	public void bindData() {
		presenter.sendDefaultRequest();
		presenter.loadBankCards();
	}
	
	@Override
	public void refreshView() {
		findViewById(R.id.cash).setOnClickListener(this);
		findViewById(R.id.question).setOnClickListener(this);
		commonCashButton.setOnClickListener(this);
		fastCashButton.setOnClickListener(this);
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the amount field's window token.
		imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	}

	@Override
	public void onClick(View view){
		Map extras;
		switch (view.getId()) {
		case R.id.question:
			extras = new HashMap();
			extras.put("title", "帮助中心");
			extras.put("url", "https://m.finance-portal.example/static/help/rechargeCash");
			extras.put("hideHead", false);
			PageNavigator.getInstance().startPageWithExtras(this, ActivityPage.class, extras);
			break;

		// Checks run in order: opened account, non-empty input, amount above 2, amount within balance, then
		// at least one bank card.
		case R.id.cash:
			if(!Index.userInfo.isLocked()){
				DialogHelper.showAccountOpenDialog(getActivity(), 1800, "开通汇付账户", "立即开通");
			}else{
				if (amountInput.getText().toString().length() < 1) {
					showMessage("请输入提现金额");
				} else {
					Double transAmt;
					try {
						// Input that is not a number, such as "." or "12a", gets the same prompt
						// as empty input.
						transAmt = Double.valueOf(amountInput.getText().toString());
					} catch (NumberFormatException e) {
						showMessage("请输入提现金额");
						break;
					}
					// Set for every amount that parses, even one that the checks below go on to
					// reject.
					pendingAction = -101;
					// The limit is exclusive: 2 is rejected and 2.01 passes.
					if (2 >= transAmt) {
						showMessage("不能提现小于或等于2元的金额");
					} else {
						if (availableBalance == null) {
							break;
						}
						// For example, with a balance of 100.0, an input of 100 passes and 100.01
						// is rejected.
						if ( transAmt > availableBalance) {
							showMessage("余额不足，不能提现大于" + availableBalance + "元的金额");
						} else {
							if (bankCards == null) {
								break;
							}
							if (bankCards.size() > 0) {
								//跳转到提现项目页面
								extras = new HashMap();
								// Both branches pass the same cashChl; only the page title
								// differs.
								if ("GENERAL".equals(cashChannel)) {
									extras.put("title", "普通提现");
									extras.put("cashChl", cashChannel);
								} else {
									extras.put("title", "即时提现");
									extras.put("cashChl", cashChannel);
								}
								// Stored as a Double; AccountCashReason reads it back with
								// getDoubleExtra.
								extras.put("transAmt", transAmt);
								PageNavigator.getInstance().startPageWithExtras(this, AccountCashReason.class, extras);
							} else {
								// The dialog text, button labels and second-button listener are
								// set before posting, so they are in place when mainHandler runs
								// this activity.
								message = "提现之前请先绑定银行卡！";
								buttonTexts = new String[]{"立即绑定"};
								secondClickListener = new CashDialogClickListener(this);
								mainHandler.post(this);
							}
						}
					}
				}
	
			}
			break;
			
		case R.id.commoncash:
			//普通提现
			commonCashButton.setTextColor(MemberColors.colorWhite);
			commonCashButton.setBackgroundResource(R.drawable.style_button_login12_1);
			cashButton.setBackgroundResource(R.drawable.b_38404b_corners_5);
			fastCashButton.setTextColor(MemberColors.colorRed);
			fastCashButton.setBackgroundColor(Color.TRANSPARENT);
			commonCashTitle.setVisibility(View.VISIBLE);
			commonCashSubtitle.setVisibility(View.VISIBLE);
			fastCashFeeText.setVisibility(View.GONE);
			cashChannel = "GENERAL";
			break;
		case R.id.fastcash:
			//即时提现
			fastCashButton.setTextColor(MemberColors.colorWhite);
			fastCashButton.setBackgroundResource(R.drawable.style_button_login12_2);
			commonCashButton.setTextColor(MemberColors.colorRed);
			commonCashButton.setBackgroundColor(Color.TRANSPARENT);
			fastCashFeeText.setVisibility(View.VISIBLE);
			commonCashTitle.setVisibility(View.GONE);
			commonCashSubtitle.setVisibility(View.GONE);
			// The fee text is set and shown only in fast mode.
			fastCashFeeText.setText("手续费：按提现金额的0.5‰+2元/笔；如在节假日前一个工作日提现，则按提现金额的0.5‰*（节假日天数+1）+2元/笔收取；"+"\n"+"到账时间：两小时之内到账；"+"\n"+"法定节假日需由汇付天下公告而定。".replace("\\n", "\n"));
			cashChannel = "IMMEDIATE";
			break;
		default:
			break;
		}	
 	}
	 
	@Override	
	protected void onCreate (Bundle savedInstanceState){	
		// The layout is inflated before super.onCreate, so any view lookups made during that call
		// find account_cash's views.
		setContentView(R.layout.account_cash);
		super.onCreate(savedInstanceState);	
	}
}
