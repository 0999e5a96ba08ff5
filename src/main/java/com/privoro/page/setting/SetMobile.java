/*
 * Changes the account's mobile number in two steps tracked by step. Step 0 requests a code for the
 * current number (1011) and checks it (1012); on success it reveals the new-number row and moves
 * to step 1. Step 1 sends a code to the entered number (1013) and confirms it (1014). The code
 * button starts a 60-second Timer countdown guarded by counting, which resetCodeButton cancels
 * after a step change or a failed send.
 */
package com.privoro.page.setting;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.LoginPage;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMobile extends BasePageActivity implements View.OnClickListener{

	private AccountRequest updateClient;
	private EditText mobileInput;
	private EditText codeInput;
	private TextView errorText;
	private GradientDrawable backDrawable;
	/**
	 * 0 while the current number is being verified, 1 after a successful 1012 response.
	 */
	private int step=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_setting_mobile);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadData() {
		title = "修改手机号";
		String mobile = getIntent().getStringExtra("mobile");
		View oldMobileView = findViewById(R.id.oldMobile); 
		AppUtils.setTextValue(oldMobileView,mobile);
		getCodeButton = (Button) findViewById(R.id.get_code);
		AppUtils.setRoundedBackground(getCodeButton, 5, "#48baff", null);		
		
		updateClient = new AccountRequest(this);
		
		mobileInput = (EditText) findViewById(R.id.newMobile);
		codeInput = (EditText) findViewById(R.id.mobilecode);
		errorText = (TextView) findViewById(R.id.errormessage);
		// Read after setRoundedBackground so getBackground returns the drawable that call
		// installed; the cast throws ClassCastException if it is not a GradientDrawable.
		backDrawable = (GradientDrawable) getCodeButton.getBackground();
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		switch (message.getRequestMethod()) {
		case 1011:
			JSONObject sendCodeResponse = message.getJsonBody();
			int sendCodeResponseCode = sendCodeResponse.getInt("code");
			// A response counts as success only when code is 1 and data is true; code 1 with data
			// false becomes 0 and shows the failure message.
			if (sendCodeResponseCode == 1) {
				sendCodeResponseCode = sendCodeResponse.getBoolean("data") ? 1 : 0;
			}
			switch (sendCodeResponseCode) {
			case 1:
				showMessage("验证码已发送成功，30分钟内有效！");
				break;
			default:
				showMessage("验证码已发送失败！");
				break;
			}
			break;
		case 1012:
			JSONObject body2 = message.getJsonBody();
			int code = body2.getInt("code");
			if (code == 1)  code = body2.getBoolean("data") ? 1 : 0;
			switch (code) {
			case 1:
				findViewById(R.id.oldMobile).setVisibility(View.GONE);
				// The new-number input's parent row is made visible, not just the field itself.
				View mobile = (View) findViewById(R.id.newMobile).getParent();
				mobile.setVisibility(View.VISIBLE);
				codeInput.setText("");
				resetCodeButton();
				AppUtils.setTextValue(errorText, "");
				step = 1;
				AppUtils.setTextValue(findViewById(R.id.submit),"确定");
				break;
			default:
				AppUtils.setTextValue(errorText, "验证码错误请重新输入！");
				break;
			}
			break;
		case 1013:
			JSONObject body3 = message.getJsonBody();
			int code3 = body3.getInt("code");
			if (code3 == 1)  code3 = body3.getBoolean("data") ? 1 : 0;
			switch (code3) {
			case 1:
				showMessage("验证码已发送成功，30分钟内有效！");
				AppUtils.setTextValue(errorText, "");
				break;
			default:
				resetCodeButton();
				// Re-reads the raw code because code3 was overwritten; a raw 1 with data false
				// reaches the default branch.
				switch (body3.getInt("code")) {
				case -101:
					AppUtils.setTextValue(errorText, "您输入的手机号已被注册绑定，不能使用！");
					break;
				case -100:
					AppUtils.setTextValue(errorText, "请先验证旧手机号！");
					break;
				case -999:
					AppUtils.setTextValue(errorText, "服务器正忙，请稍候再试！");
					break;
				default:
					showMessage("验证码已发送失败！");
					break;
				}
				break;
			}
			break;
		case 1014:
			JSONObject body4 = message.getJsonBody();
			int code4 = body4.getInt("code");
			if (code4 == 1)  code4 = body4.getBoolean("data") ? 1 : 0;
			switch (code4) {
			case 1:
				
				// Inherited dialog fields are set before this activity is posted to mainHandler,
				// so they are in place when it runs.
				subMessage = "提示";
				this.message = "号码修改成功！";
				buttonTexts = new String[] {"确定"};
				secondClickListener = new SetMobileExitListener(this);
				mainHandler.post(this);
				break;
			default:
				AppUtils.setTextValue(errorText, "验证码错误请重新输入！");
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void bindData() {
	}

	@Override
	public void refreshView() {
		
		findViewById(R.id.get_code).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}
	
	public void resetCodeButton(){
		// Requires that a countdown has been started, since countdownTask and countdownTimer stay
		// null until the first code-button click.
		countdownTask.cancel();
		countdownTimer.cancel();
		backDrawable.setColor(Color.parseColor("#48baff"));
		getCodeButton.setText("获取新手机验证码");
		counting = false;
	}
	
	/**
	 * A cancelled Timer can't schedule again, so each countdown creates a new Timer and task.
	 */
	Timer countdownTimer;
	private TimerTask countdownTask;
	int secondsLeft;
	boolean counting;
	Button getCodeButton;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// step picks the request type: 1012 verifies the current-number code and 1014 confirms
			// the new one, and both embed the code text as typed.
			if (step == 0) {
				updateClient.sendJsonRequest("{'verifyCode':'"+codeInput.getText()+"'}", 1012);
			}else{
				updateClient.sendJsonRequest("{'verifyCode':'"+codeInput.getText()+"'}", 1014);
			}
			break;
		case R.id.get_code:
			// Only step 1 validates the typed number, because the step 0 request carries no
			// number.
			if (step == 1) {
				Matcher m = LoginPage.PHONE_PATTERN.matcher(mobileInput.getText().toString());
				if(!m.find()){
					showMessage("请输入正确的手机号");
					break;
				}
			}
			// counting blocks repeat requests until resetCodeButton clears it.
			if (!counting) {
				counting = true;
				backDrawable.setColor(Color.parseColor("#dddddd"));
				secondsLeft = 60;
				countdownTimer = new Timer();
				countdownTask = new SetMobileCountdownTask(this);
				// With delay 0 and period 1000 ms, the task runs at once and then every second;
				// secondsLeft is set to 60 before scheduling.
				countdownTimer.schedule(countdownTask, 0, 1000);
				if (step == 0) {
					updateClient.sendRequest(1011);
				}else{
					updateClient.sendJsonRequest("{'mobilePhone':'" + mobileInput.getText()+"'}", 1013);
				}
				
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers pages closed before any code click; cancel stops the Timer's
		// background thread so it does not outlive the activity.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}
