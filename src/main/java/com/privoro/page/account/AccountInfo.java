/*
 * Shows the account overview: total assets, balances, gains and rewards. bindData starts a chain
 * of requests. Each response that onUiUpdate handles stores its JSON and, for 2010 and 1801, sends
 * the next request, so the requests run one at a time. The 2202 response ends the chain by calling
 * refreshSummary. refreshSummary works out total assets as pending principal plus frozen plus
 * available balance, and fills the gains and reward views from the stored JSON. The title bar
 * dropdown holds one entry for AccountCalculator.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.api.MiscHandler;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountInfo extends com.privoro.page.base.BasePageActivity{
	private RelativeLayout displayLayout;
	ImageView iconLeft, iconRight;
	
	TextView totalAssetView, availableView, frozenView, principalView;//资产，可用，冻结，投资
	private JSONObject gainsInfo, bonusInfo, accountBalanceInfo;
	private TextView rechargeButton, cashButton;
	LinearLayout gainsLayout, rewardLayout;
	
	boolean balanceVisible = true;
	/**
	 * Formatted display strings that start at "0.00" and are overwritten by refreshSummary.
	 */
	String totalAssets = "0.00",availableBalance = "0.00",frozenBalance = "0.00",principalBalance = "0.00";

	
	private MiscHandler presenter;
	
	boolean[] expandStates = new boolean[2];
	
	@Override	
	protected void onCreate (Bundle savedInstanceState){	
		setContentView(R.layout.account_info);
		super.onCreate(savedInstanceState);	
	}
	
	@Override
	public void loadData() {
		title = "账户总览";
		dropdownEnabled = true;
		// Each popup item is a map with the label under "textView". The item at index i has its
		// target at itemTargets[i].
		popupItems = new ArrayList();
		String[] ls = {"理财计算器"};
		this.itemTargets = new Class[]{
				AccountCalculator.class};
		
		for(int i = 0; i < ls.length; i++){
			Map item = new HashMap();
			item.put("textView", ls[i]);
			popupItems.add(item);
		}
		
		totalAssetView = (TextView)findViewById(R.id.TextView1);
		availableView = (TextView)findViewById(R.id.text1);
		frozenView = (TextView)findViewById(R.id.text2);
		principalView = (TextView)findViewById(R.id.text3);
		iconLeft = (ImageView)findViewById(R.id.ImageView2);
		iconRight = (ImageView)findViewById(R.id.ImageView4);
		gainsLayout = (LinearLayout)findViewById(R.id.lin1);
		rewardLayout = (LinearLayout)findViewById(R.id.lin2);
		iconLeft.setImageResource(R.drawable.img_account_info4);
		iconRight.setImageResource(R.drawable.img_account_info4);
		rechargeButton = (TextView)findViewById(R.id.recharge);
		cashButton = (TextView)findViewById(R.id.cash);
		displayLayout = (RelativeLayout)findViewById(R.id.display);
		presenter = new MiscHandler(this);
	}
	
	@Override
	public void onUiUpdate(UiUpdateMessage message) {
		int method = message.getRequestMethod();
		JSONObject jsonObject = message.getJsonBody();
		switch (method) {
		case 2010:
			gainsInfo = jsonObject;
			// The next request is sent only after this response, which keeps the chain sequential.
			presenter.sendDefaultRequest();
			break;
		case 1801:
			accountBalanceInfo = jsonObject;
			presenter.loadRedMoneyStats();
			break;
		case 2202:
			bonusInfo = jsonObject;
			// refreshSummary runs only here. Its main block needs gainsInfo and accountBalanceInfo
			// to be stored already.
			refreshSummary();
			break;
		}
	}
	
	@Override
	public void bindData() {
		presenter.loadAccountBalance();
	}
	
	@Override
	public void refreshView() {
		// Each of these three views gets its own listener instance.
		findViewById(R.id.gains).setOnClickListener(new AccountInfoClickListener(this));
		findViewById(R.id.reward).setOnClickListener(new AccountInfoClickListener(this));
		displayLayout.setOnClickListener(new AccountInfoClickListener(this));
		//充值或提现按钮
		cashButton.setOnClickListener(new PageNavigator(this, AccountCash.class));
		rechargeButton.setOnClickListener(new PageNavigator(this, AccountRecharge.class));
	}
	
	/**
	 * 在获取收益信息和红包理财券信息后刷新数据
	 */
	public void refreshSummary(){
		try {
			//收益信息===
			TextView interest, interested, otherInterest, reward, redDb, ticket, total;
			total = (TextView)findViewById(R.id.total_gains);//总收益
			interest = (TextView)findViewById(R.id.gainsing);//待放款
			interested = (TextView)findViewById(R.id.gainsed);
			otherInterest = (TextView)findViewById(R.id.other_gains);//其他收益
			
			//奖励信息===
			TextView money;
			reward = (TextView)findViewById(R.id.total_reward);//总奖励
			redDb = (TextView)findViewById(R.id.redmoney);//已使用红包
			money = (TextView)findViewById(R.id.money);//累计返现
			ticket = (TextView)findViewById(R.id.addticket);//可用理财券
			
			
			BigDecimal realAmountValue = BigDecimal.ZERO;
			BigDecimal unusedValue = BigDecimal.ZERO;
			BigDecimal interestUsedValue = BigDecimal.ZERO;
			BigDecimal overdueValue = BigDecimal.ZERO;
			BigDecimal activityValue = BigDecimal.ZERO;
			BigDecimal interestValue = BigDecimal.ZERO;
			BigDecimal interestedValue = BigDecimal.ZERO;
			BigDecimal otherInterestValue = BigDecimal.ZERO;
			BigDecimal moneyValue = BigDecimal.ZERO;
			BigDecimal interestUsedNumbValue = BigDecimal.ZERO;
			BigDecimal frozenBalanceValue = BigDecimal.ZERO;
			BigDecimal availableBalanceValue = BigDecimal.ZERO;
			
			
			// Reads only the first element of each of the "unused", "used" and "overdue" lists.
			if(bonusInfo != null){
				Map bonus = JsonUtils.toMap(bonusInfo);
				unusedValue = new BigDecimal(((Map)((List)bonus.get("unused")).get(0)).get("sumAmount").toString());
				//已使用红包
				interestUsedValue = new BigDecimal(((Map)((List)bonus.get("used")).get(0)).get("Samount").toString());
				//已过期
				overdueValue = new BigDecimal(((Map)((List)bonus.get("overdue")).get(0)).get("Samount").toString());
			}
			// The whole assets, gains and rewards block is skipped unless both gainsInfo and
			// accountBalanceInfo are set.
			if(gainsInfo != null && accountBalanceInfo != null){
				//待放款金额
				BigDecimal principalValue = new BigDecimal(gainsInfo.getString("toCollectPrincipal"));
				// On a failed balance response, frozen and available stay zero, so total assets
				// equal pending principal.
				if(!accountBalanceInfo.has("fail")){
					//冻结金额
					if(!"".equals(accountBalanceInfo.getString("FrzBal"))){
						// An empty string leaves the value at zero, and commas are stripped before
						// parsing, as in AccountCash.
						frozenBalanceValue = new BigDecimal(accountBalanceInfo.getString("FrzBal").replaceAll(",", ""));
					}
					//可用金额
					if(!"".equals(accountBalanceInfo.getString("AvlBal"))){
						availableBalanceValue = new BigDecimal(accountBalanceInfo.getString("AvlBal").replaceAll(",", ""));
					}
				}
				//总资产=(待放款金额+冻结金额+可用余额)
				BigDecimal totalAmount = principalValue.add(frozenBalanceValue).add(availableBalanceValue);
				totalAssets = AppUtils.formatMoneyString(AppUtils.roundDecimal(totalAmount, 2));
				availableBalance = AppUtils.formatMoneyString(AppUtils.roundDecimal(availableBalanceValue, 2));
				frozenBalance = AppUtils.formatMoneyString(AppUtils.roundDecimal(frozenBalanceValue, 2));
				principalBalance = AppUtils.formatMoneyString(AppUtils.roundDecimal(principalValue, 2));
				
				String showOrHide = tracker.getConfig("showOrHide");
				// Values appear only when the "showOrHide" config is missing or "show". Otherwise
				// the string fields are updated but the views keep their current text.
				if(showOrHide == null || showOrHide.equals("show")){
					totalAssetView.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(totalAmount, 2)));
					availableView.setText(availableBalance);
					frozenView.setText(frozenBalance);
					principalView.setText(principalBalance);
				}
				
				//收益信息=====
				if(!gainsInfo.getString("transferAmount").equals("null")){
					realAmountValue = new BigDecimal(gainsInfo.getString("transferAmount"));
				}
				if(!"null".equals(gainsInfo.getString("activityBonus"))){
					activityValue = new BigDecimal(gainsInfo.getString("activityBonus"));
				}
				money.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(realAmountValue, 2)));
				if(!gainsInfo.getString("toCollectInterest").equals("null")){
					interestValue = new BigDecimal(gainsInfo.getString("toCollectInterest"));
				}
				interest.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(interestValue, 2)));
				//已放款
				if(!gainsInfo.getString("totalEarnedInterest").equals("null")){
					interestedValue = new BigDecimal(gainsInfo.getString("totalEarnedInterest"));
				}
				interested.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(interestedValue, 2)));
				//其他收益总计
				otherInterest.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(activityValue, 2)));
				// Total gains are interest to collect plus earned interest plus the activity
				// bonus.
				total.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(interestValue.add(interestedValue).add(activityValue), 2)));
				
				//奖励信息----
				reward.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(realAmountValue.add(interestUsedValue), 2)));
				redDb.setText(AppUtils.formatMoneyString(AppUtils.roundDecimal(interestUsedValue, 2)));
				// A JSON null ticket count is shown as 0 followed by the unit.
				ticket.setText(((gainsInfo.getString("interestTicketNum").equals("null")) ? BigDecimal.ZERO : new BigDecimal(gainsInfo.getString("interestTicketNum")))+ "张");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
