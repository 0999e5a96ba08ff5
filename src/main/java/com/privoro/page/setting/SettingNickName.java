/*
 * Nickname form. NickNameSubmitListener gets the shared SettingsRequest and sends the entered
 * name. The 1007 reply shows a success, duplicate or failure message, and success also calls
 * logout().
 */
package com.privoro.page.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.SettingsRequest;
import com.privoro.navigation.HomeClickListener;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingNickName extends BasePageActivity {
	protected static final String TAG = SettingNickName.class.toString();

	private TextView submitButton;
	EditText nickNameInput;
	String nickName;
	private SettingsRequest nickNameService;
	TextView errorText;
	@Override
	public void loadData() {
		title="设置昵称";
		//用户昵称
		nickName =  getIntent().getStringExtra("nickName");

		submitButton =(TextView) findViewById(R.id.submit);
		nickNameInput=(EditText) findViewById(R.id.input_nickName);
		errorText=(TextView) findViewById(R.id.errormessage);
		nickNameService=new SettingsRequest(this);

	}
	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		int requestMethod = message.getRequestMethod();
		JSONObject object = message.getJsonBody();
		message.getJsonArray();
		switch (requestMethod) {
		case 1007:
			// org.json's getJSONObject throws JSONException when "data" is missing or is not an
			// object.
			JSONObject jsonObject = object.getJSONObject("data");
			if(jsonObject!=null){
				String result = jsonObject.getString("message");
				switch (result) {
				// "1" means the nickname was saved, and logout() follows so that the user signs in
				// again.
				case "1":
					showFooterMessage("设置昵称成功，请重新登录！");
					logout();
					break;
				case "-1":
					showFooterMessage("昵称已存在");
					break;
				default:
					showFooterMessage("设置昵称失败");
					break;
				}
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
		findViewById(R.id.go_black).setOnClickListener(new HomeClickListener(this));
		submitButton.setOnClickListener(new NickNameSubmitListener(this,
				nickNameService));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_setting_nicknames);
		super.onCreate(savedInstanceState);
	}
}
