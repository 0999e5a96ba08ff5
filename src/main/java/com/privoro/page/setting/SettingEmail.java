/*
 * Binds an email address to the account in two steps. Tapping the code button checks the address
 * format, blocks further requests, starts a one-second Timer task and calls sendEmailCode. The
 * reply arrives as request method 1006. Submit checks the format and that a code was entered, then
 * calls bindEmail, whose reply 1005 finishes the page on "1". onDestroy cancels the timer.
 */
package com.privoro.page.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.SettingsRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingEmail extends BasePageActivity implements
		View.OnClickListener {
	protected static final String TAG = SettingEmail.class.toString();

	private TextView submitButton;
	TextView codeButton;
	private SettingsRequest emailService;
	EditText emailInput;
	private EditText codeInput;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Starting value handed to the countdown task. It is reset to 360 on each accepted code
	 * request.
	 */
	int countdown;
	/**
	 * Gate for the code button. Once it is false, later taps on the button do nothing.
	 */
	boolean canRequestCode=true;
	@Override
	public void loadData() {
		title="设置邮箱";
		emailInput=(EditText) findViewById(R.id.input_email);
		codeInput=(EditText) findViewById(R.id.verificationcode);
		codeButton=(TextView) findViewById(R.id.button_code);
		submitButton=(TextView) findViewById(R.id.submit);		
	}
	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		int requestMethod = message.getRequestMethod();
		JSONObject object = message.getJsonBody();
		// getString throws JSONException when "message" is absent. It runs before the switch, so
		// every request method needs that field.
		String dataMessage = object.getString("message");
		switch (requestMethod) {
		case 1005:
			switch (dataMessage) {
			case "1":
				DialogHelper.showFooterToast(this, "绑定邮箱成功");
				finish();
				break;
			case "-1":
				DialogHelper.showFooterToast(this, "非法提交邮件验证码");
				break;
			default:
				DialogHelper.showFooterToast(this, "未发送邮件验证码");

				break;
			}
			break;
		case 1006:
			switch (dataMessage) {
			case "1":
				// The single button label and its listener are assigned before showMessage, so the
				// dialog shown next has the "open mailbox" action.
				buttonTexts=new String[]{"登录邮箱"};
				secondClickListener=new SettingEmailOpenListener(this);
				showMessage("验证码已发送，请登录邮箱查询");
				break;
			case "2":
				showFooterMessage("邮箱已被绑定");
				break;
			default:
				showFooterMessage("发送验证码失败");

				break;
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void bindData() {
		emailService=new SettingsRequest(this);

	}
	@Override
	public void refreshView() {
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		String email = emailInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.submit:
			// 提交
			String code = codeInput.getText().toString().trim();
			boolean result=email.matches("\\w+@\\w+\\.\\w+");
			if (!result) {
				DialogHelper.showFooterToast(this, "邮箱格式有误,请输入正确格式的邮箱");

				emailInput.setText("");
				return;
			} else if (code == null || "".equals(code)) {
				DialogHelper.showFooterToast(this, "验证码不能空");

				codeInput.setText("");
				return;
			} else {
				emailService.bindEmail(email, code);
			}

			break;
		case R.id.button_code:
			//获取验证码
			//设置不可点
			if(canRequestCode){
				if(!email.matches("\\w+@\\w+\\.\\w+")){
					showFooterMessage("邮箱格式有误,请输入正确格式的邮箱");
					emailInput.setText("");
					return;
				}
				// The gate closes before the request goes out, so a second tap cannot start
				// another timer or send a second email.
				canRequestCode=false;
				countdown=360;
				timer=new Timer();
				timerTask=new SettingEmailCountdownTask(this);
				v.setBackgroundResource(R.drawable.b_b2dafe_corners_5);
				// The first run happens at once, then one run every 1000 ms on the Timer's own
				// thread.
				timer.schedule(timerTask, 0, 1000);
				//网络请求
				emailService.sendEmailCode(email);
			}
			break;

		default:
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_setting_email);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		// timer stays null if no code was ever requested. Cancelling it stops the countdown task
		// once the page is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
