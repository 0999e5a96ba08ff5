/*
 * Runs the second withdrawal step: it shows the fee for the chosen amount and collects reasons
 * before opening Chinapnr. loadData reads the title, cashChl and transAmt extras. bindData asks
 * for the fee with the amount and channel, and the 1017 response writes the amount and fee into
 * messageView. Six checkboxes keep selectedReasons in step with what is ticked. The sure button
 * joins those reasons with the free text, while the cancel button forwards only the channel and
 * amount.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.api.SettingsHandler;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountCashReason extends com.privoro.page.base.BasePageActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private String cashChannel;
	private Double transferAmount;
	/**
	 * Filled from the response's "data" entry; stays null if JsonUtils.toMap returns null.
	 */
	private String cashFee;

	
	private SettingsHandler presenter;
	private TextView messageView,
			cancelButton, sureButton;
	private EditText feedbackInput;
	private CheckBox checkBoxOne,
			checkBoxTwo, checkBoxThree, checkBoxFour, checkBoxFive,
			checkBoxSix;
	/**
	 * Holds the trimmed labels in the order they were ticked. Unticking removes the first matching
	 * label, so reasons keep their tick order in the feedback.
	 */
	private ArrayList selectedReasons = new ArrayList();
	LinearLayout scrollContainer;
	

	@Override
	public void loadData() {
		title = getIntent().getStringExtra("title");
		messageView = (TextView)findViewById(R.id.tv_cash_msg);
		cancelButton = (TextView)findViewById(R.id.tv_cash_cancel);
		sureButton = (TextView)findViewById(R.id.tv_cash_sure);
		feedbackInput = (EditText)findViewById(R.id.ev_cash_feedback);
		checkBoxOne = (CheckBox)findViewById(R.id.checkbox_one);
		checkBoxTwo = (CheckBox)findViewById(R.id.checkbox_two);
		checkBoxThree = (CheckBox)findViewById(R.id.checkbox_three);
		checkBoxFour = (CheckBox)findViewById(R.id.checkbox_four);
		checkBoxFive = (CheckBox)findViewById(R.id.checkbox_five);
		checkBoxSix = (CheckBox)findViewById(R.id.checkbox_six);
		// Holds the parent of the scroll view; refreshView attaches a layout listener to it.
		scrollContainer = (LinearLayout)findViewById(R.id.scroll).getParent();
		presenter = new SettingsHandler(this);
		cashChannel = getIntent().getStringExtra("cashChl");
		// Falls back to 0 if the extra is missing.
		transferAmount = getIntent().getDoubleExtra("transAmt", 0);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) {
		int method = message.getRequestMethod();
		JSONObject jsonObject = message.getJsonBody();
		switch(method){
			case 1017:
				try {
					Map jsonMap = JsonUtils.toMap(jsonObject);
					if(jsonMap != null){
						cashFee = (String)jsonMap.get("data");
					}
					messageView.setText("您本次使用" + title + ":" + "提现金额" + AppUtils.formatMoney(transferAmount) + "元，手续费" + AppUtils.formatMoneyString(cashFee) + "元");
				} catch (Exception e) {
					Log.e(logTag, "加载异常！", e);
				}
				break;
		default:
			break;
		}
	}
	
	@Override
	public void bindData() {
		Map parameters = new HashMap();
		// Sent as Double's string form, for example 100.0 becomes "100.0".
		parameters.put("money", String.valueOf(transferAmount));
		parameters.put("cashType", cashChannel);
		presenter.loadCashFee(parameters);
	}
	
	@Override
	public void refreshView() {
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		checkBoxOne.setOnCheckedChangeListener(this);
		checkBoxTwo.setOnCheckedChangeListener(this);
		checkBoxThree.setOnCheckedChangeListener(this);
		checkBoxFour.setOnCheckedChangeListener(this);
		checkBoxFive.setOnCheckedChangeListener(this);
		checkBoxSix.setOnCheckedChangeListener(this);
		// A ViewTreeObserver global layout listener is called again on each layout pass, not just
		// once.
		scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new CashReasonLayoutListener(this));
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.selectedReasons.add(buttonView.getText().toString().trim());
		} else {
			this.selectedReasons.remove(buttonView.getText().toString().trim());
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons share these extras, so title and method 1803 are set once before the
		// branch.
		Map extras = new HashMap();
		extras.put("title", title);
		extras.put("method", 1803);
		switch(v.getId()){	
			case R.id.tv_cash_cancel:
				// transAmt is appended in Double's string form, for example
				// "?cashChl=GENERAL&transAmt=100.0".
				extras.put("params", "?cashChl=" + cashChannel +"&transAmt=" + transferAmount);
				PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, extras);
				break;

			case R.id.tv_cash_sure:
				StringBuffer feedback = new StringBuffer();
				int size = this.selectedReasons.size();
				if (size > 0) {
					// Each reason is followed by ";" except the last, so ["A", "B"] becomes "A;B".
					for (int i = 0; i < size; i++) {
						if (i == size - 1) {
							feedback.append((String) this.selectedReasons.get(i));
						} else {
							feedback.append((new StringBuilder(String.valueOf((String) this.selectedReasons
									.get(i)))).append(";").toString());
						}
					}
				}
				String otherReason = feedbackInput.getText().toString();
				if (!otherReason.isEmpty()) {
					// A separator is added only if ticked reasons came first, so "A;B" plus
					// "other" becomes "A;B;other", while "other" alone gets no leading ";".
					if (size != 0) {
						feedback.append(";");
					}
					feedback.append(otherReason);
				}
				// The test uses isEmpty, so free text made only of spaces counts as a reason.
				if ((size == 0) && (otherReason.isEmpty())){
					showFooterMessage("您没有填写提现原因！");
					break;
				}else{
					// Only these four characters are escaped. "%" goes first so the "%" in "%26",
					// "%23" and "%2B" is not escaped again; for example "a&b" becomes "a%26b".
					extras.put("params", "?cashChl=" + cashChannel +"&transAmt=" + transferAmount +"&feedback=" + feedback.toString().replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B"));
					PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, extras);
				}

				break;
			default:break;
		}
	}
	 
	@Override	
	protected void onCreate (Bundle savedInstanceState){	
		setContentView(R.layout.account_cash_reason);
		// The layout is inflated before super.onCreate, so any view lookups made during that call
		// find account_cash_reason's views.
		super.onCreate(savedInstanceState);	
	}

}
