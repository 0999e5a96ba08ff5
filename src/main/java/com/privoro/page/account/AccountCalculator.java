/*
 * A savings calculator. The user enters an amount, an annual rate and a number of terms, picks day
 * or month as the term unit and picks a repayment method from a bottom dialog built from
 * sumTypeJson. The "sum" button checks that every field is filled and parses the numbers. It then
 * passes selectedType, the amount, the rate, the terms and repayType to AppUtils.calcInterest, and
 * shows the interest and amount plus interest. "reset" clears the inputs and returns to the month
 * unit.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.dialog.SelectDialog;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONArray;

/**
 * 理财计算器
 */
public class AccountCalculator extends BasePageActivity implements View.OnClickListener {

	private Button resetButton;
	// 开始计算
	private Button sumButton;
	// 选择还款方式
	private Button sumTypeButton;

	/**
	 * Amount, annual rate and term count, read only when "sum" is clicked.
	 */
	private EditText moneyInput, rateInput, termInput;

	TextView sumTypeText;
	private TextView interestText, termUnitText, totalText;
	private ImageView monthIcon;
	private ImageView dayIcon;
	/**
	 * Stays null if building it in loadData throws. A click on the method button would then fail
	 * when show() is called.
	 */
	SelectDialog sumTypeDialog;

	LinearLayout scrollLayout;

	/** 日、月 选择：1 为日，3 为月 */
	private int repayType = 3;
	/** 选择的还款方式 */
	int selectedType = -1;
	/** 还款方式 */
	private String sumTypeJson = "[{\"id\":1,\"text\":\"按月付息，到期还本\"},{\"id\":2,\"text\":\"到期还本付息\"},{\"id\":4,\"text\":\"等额本金\"},{\"id\":5,\"text\":\"先息后本\"},{\"id\":6,\"text\":\"按季付息\"}]";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_calculator);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 读取页面预加载数据
	 */
	@Override
	public void loadData() {
		title = "理财计算器";

		resetButton = (Button) findViewById(R.id.reset);
		sumButton = (Button) findViewById(R.id.sum);
		sumTypeButton = (Button) findViewById(R.id.sumType);

		moneyInput = (EditText) findViewById(R.id.money);
		rateInput = (EditText) findViewById(R.id.rate);
		termInput = (EditText) findViewById(R.id.termCount);

		sumTypeText = (TextView) findViewById(R.id.showSumType);
		interestText = (TextView) findViewById(R.id.showInterest);
		termUnitText = (TextView) findViewById(R.id.termUnitText);
		totalText = (TextView) findViewById(R.id.priAndInterest);
		dayIcon = (ImageView) findViewById(R.id.selectDay);
		monthIcon = (ImageView) findViewById(R.id.selectMonth);
		// The JSON ids (1, 2, 4, 5, 6) are not consecutive, so they are not list positions.
		try {
			sumTypeDialog = SelectDialog.create(this, R.layout.dialog_select, JsonUtils.toList(new JSONArray(sumTypeJson)), "选择还款方式", R.drawable.img_account_calculator04, new CalculatorItemClickListener(this));
		} catch (Exception e) {
			// On failure only a log entry is made, and the page still opens.
			Log.e(logTag, "加载计算方式", e);
		}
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
		sumTypeButton.setOnClickListener(this);
		sumButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);

		findViewById(R.id.selectDayP).setOnClickListener(this);
		findViewById(R.id.selectMonthP).setOnClickListener(this);
		scrollLayout = (LinearLayout) findViewById(R.id.calculator_scroll);
		// The listener is told on every layout pass of the scroll container.
		scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CalculatorLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sumType:// 还款方式
			// The window is adjusted after show(), then pinned to the bottom at full screen width.
			sumTypeDialog.show();
			Window window = sumTypeDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			break;
		case R.id.selectDayP:// 天
			// The two icons swap to mark the selected unit, and the unit label follows it.
			dayIcon.setImageResource(R.drawable.img_account_calculator03);
			monthIcon.setImageResource(R.drawable.img_account_calculator02);
			repayType = 1;
			termUnitText.setText("天");
			break;
		case R.id.selectMonthP:// 月
			dayIcon.setImageResource(R.drawable.img_account_calculator02);
			monthIcon.setImageResource(R.drawable.img_account_calculator03);
			repayType = 3;
			termUnitText.setText("月");
			break;
		case R.id.reset:// 重置
			// 清空投标金额
			moneyInput.setText("");
			// 清空年化利率
			rateInput.setText("");
			// 清空投资期数
			termInput.setText("");
			// 选择“月”
			repayType = 3;
			// 清空还款方式
			sumTypeText.setText("");
			selectedType = -1;
			// Reuses the month branch, so the icons and the unit label go back to "月" too.
			onClick(findViewById(R.id.selectMonthP));
			// 清空预期收益
			interestText.setText("0.00");
			// 清空总额
			totalText.setText("0.00");

			break;
		case R.id.sum:// 计算
			// Empty checks run in field order, and only the first missing field is reported. They
			// trim the text but parse it untrimmed: " 100" passes the check, BigDecimal rejects
			// it, and the number message appears.
			if (moneyInput.getText().toString().trim().length() < 1) {
				showMessage("请输入投标金额！");
			} else if (rateInput.getText().toString().trim().length() < 1) {
				showMessage("请输入年化利率！");
			} else if (termInput.getText().toString().trim().length() < 1) {
				showMessage("请输入投资期数！");
			} else if (selectedType < 0) {
				// selectedType stays -1 until a method is picked, and reset sets it back to -1.
				showMessage("请输入还款方式！");
			} else {
				BigDecimal money, rate;
				Integer term;
				try {
					money = new BigDecimal(moneyInput.getText().toString());
					rate = new BigDecimal(rateInput.getText().toString());
					// Integer.valueOf rejects a fractional term such as "1.5", which is also
					// caught below.
					term = Integer.valueOf(termInput.getText().toString());
				} catch (NumberFormatException e) {
					// text such as "." passes the checks above but is no number
					showMessage("请输入正确的数字！");
					break;
				}
				// repayType is 1 for days and 3 for months.
				BigDecimal interest = AppUtils.calcInterest(selectedType, money, rate, term, repayType);
				interestText.setText(AppUtils.formatMoney(interest));
				// The total is the amount plus the interest. For example, an amount of 10000 with
				// interest of 300 shows 10300 after formatting.
				totalText.setText(AppUtils.formatMoney(money.add(interest)));
			}
			break;
		}

	}

}
