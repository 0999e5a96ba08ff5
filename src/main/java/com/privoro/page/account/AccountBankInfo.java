/*
 * Shows the recharge limits for one bank, identified by the bankName and bankId intent extras.
 * Three rows use BankLimitConfig.getLimit and three use getSecondaryLimit, each with one of the
 * three rechargeKeys. The last two rows repeat the getLimit values for the first two keys. Tapping
 * the phone entry fills the base class's dialog fields and posts the activity to mainHandler.
 */
package com.privoro.page.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.BankLimitConfig;

/**
 * 银行信息详细
 */
public class AccountBankInfo extends BasePageActivity implements View.OnClickListener {

	private TextView hfText1;
	private TextView hfText2;
	private TextView hfText3;

	private TextView bfText1;
	private TextView bfText2;
	private TextView bfText3;

	private TextView grText1;
	private TextView grText2;

	/**
	 * Index k feeds row k+1 of each group. The last group uses only indices 0 and 1.
	 */
	private String[] rechargeKeys = { "recharge_fast0", "recharge_fast1", "recharge_fast2" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_bankinfo);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 读取页面预加载数据
	 */
	@Override
	public void loadData() {
		Intent i = getIntent();
		// The bank name from the caller becomes the page title.
		title = i.getStringExtra("bankName");
		String bankId = i.getStringExtra("bankId");
		hfText1 = (TextView) findViewById(R.id.hftext1);
		hfText2 = (TextView) findViewById(R.id.hftext2);
		hfText3 = (TextView) findViewById(R.id.hftext3);

		bfText1 = (TextView) findViewById(R.id.bftext1);
		bfText2 = (TextView) findViewById(R.id.bftext2);
		bfText3 = (TextView) findViewById(R.id.bftext3);

		grText1 = (TextView) findViewById(R.id.grtext1);
		grText2 = (TextView) findViewById(R.id.grtext2);

		// The limit is put after the currency sign by string concatenation. A null limit would
		// show as "￥null".
		hfText1.setText( "￥" +BankLimitConfig.getLimit(rechargeKeys[0], bankId));
		hfText2.setText("￥" + BankLimitConfig.getLimit(rechargeKeys[1], bankId));
		hfText3.setText("￥" + BankLimitConfig.getLimit(rechargeKeys[2], bankId));

		// Same keys as above, but with the secondary limit table.
		bfText1.setText("￥" + BankLimitConfig.getSecondaryLimit(rechargeKeys[0], bankId));
		bfText2.setText("￥" + BankLimitConfig.getSecondaryLimit(rechargeKeys[1], bankId));
		bfText3.setText("￥" + BankLimitConfig.getSecondaryLimit(rechargeKeys[2], bankId));

		// These rows show the same values as the first two rows of the first group.
		grText1.setText("￥" + BankLimitConfig.getLimit(rechargeKeys[0], bankId));
		grText2.setText("￥" + BankLimitConfig.getLimit(rechargeKeys[1], bankId));
	}

	/**
	 * UI更新时回调方法
	 * 
	 * @param msg
	 */
	@Override
	public void onUiUpdate(UiUpdateMessage msg) {}

	/**
	 * 请求页面所需的网络数据
	 */
	@Override
	public void bindData() {}

	/**
	 * 设置页面元素展示方式
	 */
	@Override
	public void refreshView() {
		findViewById(R.id.phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:// 电话 弹出框
			// The dialog's action code, text and button labels are set before the post, so they
			// are in place when the posted activity runs.
			pendingAction = -102;
			message = "客服电话:400-000-0000\t\n值班时间：9:00-18:00";
			buttonTexts = new String[] { "取消", "拨打" };
			// Handles the second button, "拨打".
			secondClickListener = new ServicePhoneClickListener(this);
			mainHandler.post(this);
			break;
		}

	}

}
