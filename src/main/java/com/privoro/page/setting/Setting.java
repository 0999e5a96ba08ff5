/*
 * Runs the account settings page. loadData fills the profile rows from Index.userInfo, masks the
 * nickname, phone, real name and email, and greys out fields that are already set. refreshView
 * attaches the click handlers, and onClick sends each tap to a sub-page, to Chinapnr account
 * binding, to the Index.startPage toggle or to a logout confirmation. onUiUpdate reacts to server
 * replies by request method, and request 1001 leads to logout().
 */
package com.privoro.page.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;
import com.privoro.util.StringMasker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends BasePageActivity implements
		View.OnClickListener {
	protected static final String TAG = Setting.class.toString();
	private String currentUser;
	String userHandlerPwd;

	private ImageView headImage, headButton;
	private ConfigDao presenter = new ConfigDao(this);
	private TextView nickNameText,mobileText,realNameText,accountIdText,emailText;
	TextView handlerPwdText;
	AccountRequest userService;
	/**
	 * VIP level taken from the launching intent's "flag" extra. It is shown as "VIP"+flag and
	 * passed along when SettingHead is opened. If the extra is missing, flag is null and the label
	 * reads "VIPnull".
	 */
	private String flag = "";
	@Override
	public void loadData() {
		title="设置";
		needsReload=true;
		// 获取会员等级
		flag = getIntent().getStringExtra("flag");

		userService = new AccountRequest(this);
		nickNameText=(TextView) findViewById(R.id.nickName);
		mobileText=(TextView) findViewById(R.id.mobile);
		realNameText=(TextView) findViewById(R.id.realName);
		accountIdText=(TextView) findViewById(R.id.account_id);
		emailText=(TextView) findViewById(R.id.email);
		handlerPwdText=(TextView) findViewById(R.id.et_set_handler_pwd);

		headButton=(ImageView) findViewById(R.id.button_sethead);
		headImage = (ImageView) findViewById(R.id.set_head);
		TextView vipText=(TextView) findViewById(R.id.vipGrade);
		vipText.setText("VIP"+flag);
		
		findViewById(R.id.head_center_line).setBackgroundColor(Color.parseColor("#ca5b57"));
		ImageView openClose=(ImageView) findViewById(R.id.open_close_handlerPwd);

		// Index.startPage works as a sign toggle, flipped in the set_backgroundcolor click. A
		// value of -1 shows the second icon and any other value shows the first, the same rule the
		// click handler applies.
		if(Index.startPage==-1){
			openClose.setImageResource(R.drawable.img_account_sethandlerpwd2);
		}else{
			openClose.setImageResource(R.drawable.img_account_sethandlerpwd);
		}

		// SettingHead writes its selected head number into Index.headImageNumber when it gets
		// response 1009. An empty value takes the setHeadImage path and any other value takes
		// setUserHead.
		if("".equals(Index.headImageNumber)){
			AppUtils.setHeadImage(headImage, headButton);
		}else{
			AppUtils.setUserHead(headImage, headButton);
		}
		// 昵称
		if(Index.userInfo.isEditable()){
			nickNameText.setTextColor(AppUtils.greyColor);
			((ImageView) findViewById(R.id.nickName_img)).setImageResource(R.drawable.img_account_set_to1);
		}
		if(nickNameText!=null){
			nickNameText.setText(StringMasker.maskFrom(Index.userInfo.getIcon(), 1));
		}

		// 手机号码
		String mobile = Index.userInfo.getTitle();
		if (mobileText != null && mobile != null) {
			mobileText.setText(StringMasker.maskRange(mobile, 3, 7));

		}
		//真实姓名
		String realName = Index.userInfo.getSubtitle();
		// Both a null reference and the literal string "null" count as no real name, so either one
		// leaves the row in its editable look.
		if (realName != null&&!"null".equals(realName)) {
			realNameText.setText(StringMasker.maskFrom(realName, 1));
			realNameText.setTextColor(AppUtils.greyColor);
			((ImageView) findViewById(R.id.realName_img)).setImageResource(R.drawable.img_account_set_to1);
		}
		//汇付账号
		String accountId = Index.userInfo.getRemark();
		if (accountId != null) {
			accountIdText.setText(accountId);
			accountIdText.setTextColor(AppUtils.greyColor);
			((ImageView) findViewById(R.id.account_id_img)).setImageResource(R.drawable.img_account_set_to1);
		}
		// 邮箱
		String email = Index.userInfo.getHint();
		if (email != null && !"null".equals(email)&&emailText != null) {
			emailText.setText(StringMasker.maskRange(email, 2, email.indexOf("@")));
			emailText.setTextColor(AppUtils.greyColor);
			((ImageView) findViewById(R.id.email_img)).setImageResource(R.drawable.img_account_set_to1);

		}
	}
	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		int requestMethod = message.getRequestMethod();

		JSONObject object = message.getJsonBody();
		switch (requestMethod) {
		// Request method 1001 ends the session.
		case 1001:
			logout();

			break;
		case 1007:
			String result = object.getString("message");
			result.equals("success");
			break;
		default:

			break;
		}
	}

	@Override
	public void bindData() {
		//手势密码
		currentUser = presenter.getConfig("lastLoginUser");
		// The config key is built from the last login user. For user "alice" it is
		// "alice_usehpwd". If no user is stored, string concatenation gives "null_usehpwd".
		userHandlerPwd = presenter.getConfig(currentUser + "_usehpwd");
		mainHandler.post(new SettingStatusUpdater(this));

	}

	@Override
	public void refreshView() {
		findViewById(R.id.set_nickName).setOnClickListener(this);
		findViewById(R.id.set_realName).setOnClickListener(this);
		findViewById(R.id.button_setemail).setOnClickListener(this);
		findViewById(R.id.bindPhone).setOnClickListener(this);
		findViewById(R.id.bind_account_id).setOnClickListener(this);
		findViewById(R.id.set_backgroundcolor).setOnClickListener(this);
		findViewById(R.id.set_handler_pwd).setOnClickListener(this);


		findViewById(R.id.about_us).setOnClickListener(new PageNavigator(this,
				AboutTnf.class));
		findViewById(R.id.button_setpwd).setOnClickListener(new PageNavigator(this,
				ToSettingPassword.class));
		//设置头像
		headButton.setOnClickListener(new PageNavigator(this, SettingHead.class, flag));

		
		findViewById(R.id.logout).setOnClickListener(this);
		
	
	}

	@Override
	public void onClick(View v) {
		// A fresh map is made on each click. Only the Chinapnr branches fill it, and it becomes
		// their intent extras.
		Map<String, Object> content = new HashMap<String,Object>();

		switch (v.getId()) {
		case R.id.set_nickName:
			if(Index.userInfo.isEditable()){
				this.showMessage("用户昵称只能设置一次哦");

			}else{
				PageNavigator.getInstance().startPageWithPairs(this
						, SettingNickName.class,"nickName",Index.userInfo.getIcon());
			}
			break;
		case R.id.set_realName:
			if(!Index.userInfo.isVisible()){
				content.put("method", 1800);
				content.put("title", "实名认证");
				PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, content);
			}
			break;
		case R.id.bindPhone:
			PageNavigator.getInstance().startPageWithPairs(this
					, SetMobile.class, "mobile",mobileText.getText().toString());
			break;
		case R.id.bind_account_id:
			// The Chinapnr method depends on isVisible(): true sends 1806 to log in to the
			// account, false sends 1800 to bind it. 1800 is also what the real-name row sends.
			if(Index.userInfo.isVisible()){
				content.put("method", 1806);
				content.put("title", "登录汇付账号");
				PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, content);
			}else{
				content.put("method", 1800);
				content.put("title", "绑定汇付账号");
				PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, content);
			}


			break;
		case R.id.set_backgroundcolor:
			// Multiplying by -1 flips the sign, so 1 becomes -1 and back again. A value of 0 stays
			// 0 and keeps the first icon.
			Index.startPage=(Index.startPage)*(-1);
			ImageView openClose=(ImageView) findViewById(R.id.open_close_handlerPwd);
			if(Index.startPage==-1){
				openClose.setImageResource(R.drawable.img_account_sethandlerpwd2);
			}else{
				openClose.setImageResource(R.drawable.img_account_sethandlerpwd);
			}
			break;
		case R.id.set_handler_pwd:

			PageNavigator.getInstance().startPage(this, ToSettingHandlerPassword.class);
			break;
		case R.id.button_setemail:
			PageNavigator.getInstance().startPage(this, SettingEmail.class);
			break;
		case R.id.logout:
			//退出
			pendingAction=-102;
			message="确定退出吗？";
			secondClickListener= new SettingCancelListener(this);
			mainHandler.post(this);
			break;
		default:
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any findViewById the superclass issues
		// during creation finds this layout's views.
		setContentView(R.layout.account_setting);
		super.onCreate(savedInstanceState);
	}
}
