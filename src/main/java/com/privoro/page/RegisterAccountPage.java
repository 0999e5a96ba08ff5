/*
 * Runs a form that opens or activates an account: name, ID number, bank, province and city, card
 * number, phone and SMS code, ending in a query string handed to the Chinapnr page. loadData binds
 * views and registers request ids 1016 and 1702, and bindData starts the bank-name request.
 * onUiUpdate builds the bank lookup maps on 1702 and then calls loadUserRealInfo, prefills the
 * form on 1016, and on 1807 stores the SMS sequence and starts the countdown timer. onClick
 * requests the SMS code and, on commit, reads the shared state (bankId, regionParams, smsSeq) into
 * the query string.
 */
package com.privoro.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.f.a.account.api.SettingsHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.util.JsonUtils;
import com.privoro.view.AddressPickerPopupWindow;
import com.privoro.view.BankPickerPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册托管账户
 */
public class RegisterAccountPage extends BasePageActivity implements View.OnClickListener{
	
	//请求参数
	TextView bankTypeView; // 银行开户行
	TextView bankAddressView; // 银行开户省市
	/**
	 * Filled from the 1807 reply and sent as smsSeq on commit; it stays null until a reply carries
	 * it.
	 */
	private String smsSeq; //短信序列号
	
	//开户所在省/市
	Map regionParams;
	//银行开户行名称及编号
	private List bankList;
	/**
	 * Bank name to bank type, filled from each 1702 entry; a repeated name keeps the last type
	 * seen.
	 */
	Map bankNameToType;
	/**
	 * Bank type, as a string, to bank name; case 1016 reads it to show the name for the saved
	 * bankId, so it must be built by case 1702 first.
	 */
	private Map bankTypeToName;
	//银行代码
    String bankId;
	
	private TextView commitButton; //提交
	private EditText realNameInput; // 姓名输入框
	private EditText idNumberInput;  //身份证号码输入框
	private EditText bankCardInput; //银行卡号输入框
	private EditText phoneInput; //手机号码输入框
	private EditText authCodeInput; //验证码输入框
	
	//发送验证码 
	TextView sendAuthCodeButton; 
	//验证码倒计时定时器
	Timer countdownTimer; 
	/**
	 * Rebuilt on every send-code click, even when no code is sent, and scheduled only when a 1807
	 * reply arrives.
	 */
	TimerTask countdownTask; 
	/**
	 * Cleared when a code request is sent and set again after a successful commit, so clicks in
	 * between do not send another request.
	 */
	boolean canSendCode = true; //判断是否可以发送验证码
	/**
	 * Set to 60 after a reply with respCode "000" and to 0 after any other reply, just before the
	 * countdown task is scheduled.
	 */
	int countdownSeconds; //定时器时间记录
	/**
	 * Becomes true only after a send-code request, which also means countdownTask is non-null when
	 * commit calls cancel on it.
	 */
	private boolean codeRequested = false; // 是否已经请求验证码 
	
	/**
	 * Holds Index.userInfo.getTitle(); the phone box is filled only when this is not the literal
	 * text "null".
	 */
	private String cachedPhone; //手机号码

	
	//设置输入框状态
	public static void setFocusHighlight(View v, boolean hasFocus) {
		// Uses the view id to pick a row and toggles the sibling views in that row's parent: blue
		// label and icon while focused, black label and gray icon otherwise. The phone and
		// auth-code rows have labels only, and any other id changes nothing.
		switch (v.getId()) {
		case R.id.realname:
			ViewGroup realname_container = (ViewGroup) v.getParent();
			if (hasFocus) {
				realname_container.findViewById(R.id.realname_text_blue)
						.setVisibility(View.VISIBLE);
				realname_container.findViewById(R.id.realname_text_black)
						.setVisibility(View.GONE);
				realname_container.findViewById(R.id.realname_img_blue)
						.setVisibility(View.VISIBLE);
				realname_container.findViewById(R.id.realname_img_gray)
						.setVisibility(View.GONE);
			} else {
				realname_container.findViewById(R.id.realname_text_blue)
						.setVisibility(View.GONE);
				realname_container.findViewById(R.id.realname_text_black)
						.setVisibility(View.VISIBLE);
				realname_container.findViewById(R.id.realname_img_blue)
						.setVisibility(View.GONE);
				realname_container.findViewById(R.id.realname_img_gray)
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.IDnumber:
			ViewGroup IDnumber_container = (ViewGroup) v.getParent();
			if (hasFocus) {
				IDnumber_container.findViewById(R.id.IDnumber_text_blue)
						.setVisibility(View.VISIBLE);
				IDnumber_container.findViewById(R.id.IDnumber_text_black)
						.setVisibility(View.GONE);
				IDnumber_container.findViewById(R.id.IDnumber_img_blue)
						.setVisibility(View.VISIBLE);
				IDnumber_container.findViewById(R.id.IDnumber_img_gray)
						.setVisibility(View.GONE);
			} else {
				IDnumber_container.findViewById(R.id.IDnumber_text_blue)
						.setVisibility(View.GONE);
				IDnumber_container.findViewById(R.id.IDnumber_text_black)
						.setVisibility(View.VISIBLE);
				IDnumber_container.findViewById(R.id.IDnumber_img_blue)
						.setVisibility(View.GONE);
				IDnumber_container.findViewById(R.id.IDnumber_img_gray)
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.banktype:
			ViewGroup bank_container = (ViewGroup) v.getParent();
			if (hasFocus) {
				bank_container.findViewById(R.id.banktext_text_blue)
						.setVisibility(View.VISIBLE);
				bank_container.findViewById(R.id.banktext_text_black)
						.setVisibility(View.GONE);
				bank_container.findViewById(R.id.bank_img_blue).setVisibility(
						View.VISIBLE);
				bank_container.findViewById(R.id.bank_img_gray).setVisibility(
						View.GONE);
			} else {
				bank_container.findViewById(R.id.banktext_text_blue)
						.setVisibility(View.GONE);
				bank_container.findViewById(R.id.banktext_text_black)
						.setVisibility(View.VISIBLE);
				bank_container.findViewById(R.id.bank_img_blue).setVisibility(
						View.GONE);
				bank_container.findViewById(R.id.bank_img_gray).setVisibility(
						View.VISIBLE);
			}
			break;
		case R.id.bankaddress:
			ViewGroup proCity_container = (ViewGroup) v
					.getParent();
			if (hasFocus) {
				proCity_container.findViewById(R.id.bankaddress_text_blue)
						.setVisibility(View.VISIBLE);
				proCity_container.findViewById(R.id.bankaddress_text_black)
						.setVisibility(View.GONE);
				proCity_container.findViewById(R.id.proCity_img_blue)
						.setVisibility(View.VISIBLE);
				proCity_container.findViewById(R.id.proCity_img_gray)
						.setVisibility(View.GONE);
			} else {
				proCity_container.findViewById(R.id.bankaddress_text_blue)
						.setVisibility(View.GONE);
				proCity_container.findViewById(R.id.bankaddress_text_black)
						.setVisibility(View.VISIBLE);
				proCity_container.findViewById(R.id.proCity_img_blue)
						.setVisibility(View.GONE);
				proCity_container.findViewById(R.id.proCity_img_gray)
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bankcode:
			ViewGroup bankCode_container = (ViewGroup) v.getParent();
			if (hasFocus) {
				bankCode_container.findViewById(R.id.bankcode_text_blue)
						.setVisibility(View.VISIBLE);
				bankCode_container.findViewById(R.id.bankcode_text_black)
						.setVisibility(View.GONE);
				bankCode_container.findViewById(R.id.bankcode_img_blue)
						.setVisibility(View.VISIBLE);
				bankCode_container.findViewById(R.id.bankcode_img_gray)
						.setVisibility(View.GONE);
			} else {
				bankCode_container.findViewById(R.id.bankcode_text_blue)
						.setVisibility(View.GONE);
				bankCode_container.findViewById(R.id.bankcode_text_black)
						.setVisibility(View.VISIBLE);
				bankCode_container.findViewById(R.id.bankcode_img_blue)
						.setVisibility(View.GONE);
				bankCode_container.findViewById(R.id.bankcode_img_gray)
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.phonenumber:
			ViewGroup phonenumber_container = (ViewGroup) v.getParent();
			if (hasFocus) {
				phonenumber_container.findViewById(R.id.phonenumber_text_blue)
						.setVisibility(View.VISIBLE);
				phonenumber_container.findViewById(R.id.phonenumber_text_black)
						.setVisibility(View.GONE);
			} else {
				phonenumber_container.findViewById(R.id.phonenumber_text_blue)
						.setVisibility(View.GONE);
				phonenumber_container.findViewById(R.id.phonenumber_text_black)
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.authcode:
			ViewGroup authcode_container = (ViewGroup) v.getParent();
			if (hasFocus) {
				authcode_container.findViewById(R.id.authcode_text_blue)
						.setVisibility(View.VISIBLE);
				authcode_container.findViewById(R.id.authcode_text_black)
						.setVisibility(View.GONE);
			} else {
				authcode_container.findViewById(R.id.authcode_text_blue)
						.setVisibility(View.GONE);
				authcode_container.findViewById(R.id.authcode_text_black)
						.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	//进行页面跳转时隐藏虚拟键盘
	private boolean hideKeyboard(View v) {
        // Hides the keyboard via the window token of whatever view has focus, but only if the IME
        // is active for v; returns whether it hid. onClick calls this for four inputs in turn, so
        // whichever of them the IME is serving gets closed.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE) ;
        if(imm.isActive(v)){
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS) ;
        	return true ;
        }
        return false ;
    }
	
	//验证输入框信息是否正确
	private boolean validateField(TextView v) {
		// Fails, after showing a message, when the trimmed text is empty; for example "   " in the
		// name box gives "请输入姓名！". Ids not listed in the switch always pass.
		String input = v.getText().toString();
		switch (v.getId()) {
		case R.id.realname:
			if (input.trim().length() < 1) {
				showMessage("请输入姓名！");
				return false;
			}
			break;
		case R.id.IDnumber:
			if (input.trim().length() < 1) {
				showMessage("请输入身份证号码！");
				return false;
			}
			break;
		case R.id.banktype:
			if (input.trim().length() < 1) {
				showMessage("请选择开户银行！");
				return false;
			}
			break;
		case R.id.bankaddress:
			if (input.trim().length() < 1) {
				showMessage("请选择开户省市！");
				return false;
			}
			break;
		case R.id.bankcode:
			if (input.trim().length() < 1) {
				showMessage("请输入银行卡号！");
				return false;
			}
			break;
		case R.id.phonenumber:
			if (input.trim().length() < 1) {
				showMessage("请输入手机号码！");
				return false;
			}
			// Uses find(), so this passes when PHONE_PATTERN matches any part of the input, unless
			// the pattern is anchored.
			if (!LoginPage.PHONE_PATTERN.matcher(input).find()) {
				showMessage("手机号码有误，请重新输入！");
				return false;
			}
			break;
		case R.id.authcode:
			if (input.trim().length() < 1) {
				showMessage("请输入短信验证码！");
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	//判断输入框是否获得焦点
	private void setupFocusListeners() {
		// One listener instance, built with this page, is shared by all seven focusable fields.
		RegisterAccountFocusListener focusListener = new RegisterAccountFocusListener(this);
		realNameInput.setOnFocusChangeListener(focusListener);
		idNumberInput.setOnFocusChangeListener(focusListener);
		bankTypeView.setOnFocusChangeListener(focusListener);
		bankAddressView.setOnFocusChangeListener(focusListener);
		bankCardInput.setOnFocusChangeListener(focusListener);
		phoneInput.setOnFocusChangeListener(focusListener);
		authCodeInput.setOnFocusChangeListener(focusListener);
	}

	@Override
	public void loadData() {
		// The "method" extra defaults to -1; only 1800 (register) and 1811 (activate) change
		// behaviour below.
		needsReload = true;
		title = this.getIntent().getStringExtra("title");
		//业务类型
		businessType = this.getIntent().getIntExtra("method",-1);
		//获取组件
		realNameInput = (EditText) findViewById(R.id.realname);
		idNumberInput = (EditText) findViewById(R.id.IDnumber);
		bankCardInput = (EditText) findViewById(R.id.bankcode);
		phoneInput = (EditText) findViewById(R.id.phonenumber);
		authCodeInput = (EditText) findViewById(R.id.authcode);
		bankTypeView = (TextView) findViewById(R.id.banktype);
		bankAddressView = (TextView) findViewById(R.id.bankaddress);
		sendAuthCodeButton = (TextView) findViewById(R.id.sendauthcode);
		commitButton = (TextView) findViewById(R.id.commit);

		//省、市选择弹出框
		addressPicker = new AddressPickerPopupWindow(this);
		//创建省市Map
		regionParams = new HashMap();
		//银行类型Map
		bankNameToType = new HashMap();
		
		accountRequestManager = new SettingsHandler(this);
		bankInfoRequest = new AccountHandler(this);
		//需要的接口请求
		requiredIds.add(1016);
		requiredIds.add(1702);
	}
	
	/**
	 * 数据更新后UI处理
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		// Dispatches on the request id of the reply; ids other than 1016, 1702 and 1807 are
		// ignored.
		int requestId = message.getRequestMethod();
		JSONObject jsonBody = message.getJsonBody();
		switch (requestId) {
		case 1016:	
			//读取默认省市、银行
			Map<String, Object> bankCard = JsonUtils.toMap(jsonBody);
			//**********回填省市、银行信息**************
			Map bankdata = (Map) bankCard.get("data");
			// Without a "data" object the card, bank and area fields stay empty, but the phone and
			// activation prefills below still run.
			if (bankdata != null) {
				String u_name = (String) bankdata.get("realName");
				String u_idno = (String) bankdata.get("idNo");
				String b_card = (String) bankdata.get("cardNo");
				//默认城市编码
				String cityID = (String) bankdata.get("areaId");
				//默认省份编码
				String provinceID = (String) bankdata.get("provId");
				//城市及省份编码放入Map
				regionParams.put("provinceID", provinceID);
				regionParams.put("cityID", cityID);
				// Register mode puts the saved name and ID in as editable text, with the cursor at
				// the end of the name.
				if (businessType == 1800) {
					this.realNameInput.setText(u_name);
					this.realNameInput.setSelection(this.realNameInput.getText().length());
					this.idNumberInput.setText(u_idno);
				}
					// The card number is filled in every mode.
					this.bankCardInput.setText(b_card);
				//银行类型id
				bankId = (String) bankdata.get("bankId");
				// The name comes from the 1702 map; an unknown bankId gives null and the view
				// shows nothing.
				this.bankTypeView.setText((CharSequence) bankTypeToName.get(bankId));
				// Shown as province name followed directly by city name, with no separator.
				this.bankAddressView.setText(AddressPickerPopupWindow
						.getProvinceName(provinceID)
						+ addressPicker.getCityName(provinceID, cityID));
			}
			//****************回填手机号码、姓名、身份证号*********************
			//手机号码
			cachedPhone = Index.userInfo.getTitle();
			// The phone is filled whether or not the data block was present.
			if(!"null".equals(cachedPhone)){
				this.phoneInput.setText(Index.userInfo.getTitle());
			}
			//如果为激活操作，姓名、身份证号自动填写
			if (businessType == 1811) {
				// Activation mode fills name and ID from the user info and disables both boxes so
				// they cannot be edited.
				this.realNameInput.setText(Index.userInfo.getSubtitle());
				this.realNameInput.setTextColor(Color.BLACK);
				this.realNameInput.setEnabled(false);
				this.idNumberInput.setText(Index.userInfo.getUrl());
				this.idNumberInput.setTextColor(Color.BLACK);
				this.idNumberInput.setEnabled(false);
			}
			
			break;
		// 获取银行列表
		case 1702:		
			try {
				// If getJSONArray throws, bankTypeToName is not replaced and keeps whatever it
				// held before, or is set to an empty map on first load.
				bankList = JsonUtils.toList(jsonBody.getJSONArray("data"));
				bankTypeToName = new HashMap();
				// Each entry adds to both maps; bankNameToType is created once in loadData and is
				// never cleared, so repeated 1702 replies add to it.
				for (Iterator it = bankList.iterator(); it.hasNext();) {
					Map bankType = (Map) it.next();
					//银行名称 -> 银行类型
					bankNameToType.put((String) bankType.get("bankName"), bankType.get("bankType"));
					//银行类型 -> 银行名称
					bankTypeToName.put(bankType.get("bankType")+"", (String) bankType.get("bankName"));
				}
			} catch (JSONException e) {
				Log.e(logTag, "加载所有银行信息", e);
				// On a parse failure the picker still gets a non-null list and case 1016 still
				// gets a non-null map.
				if (bankList == null) {
					bankList = new ArrayList();
				}
				if (bankTypeToName == null) {
					bankTypeToName = new HashMap();
				}
			}
			// This call runs whether or not parsing succeeded.
			bankInfoRequest.loadUserRealInfo();
			break;
		// 发送短信验证
		case 1807:
			Map<String, Object> message_return = JsonUtils.toMap(jsonBody);
			Map smsdata = (Map) message_return.get("data");
			if (smsdata != null) {
				//如果返回的状态码为000,表示短信验证码发送成功
				if ("000".equals(smsdata.get("respCode"))) {
					//一分钟内不可重复获取验证码
					countdownSeconds = 60;
					// The SMS code stays valid for 30 minutes, while the 60-second countdown only
					// limits how often a new one can be requested.
					showMessage("短信验证码已发送成功，30分钟内有效！");
				} else {
					countdownSeconds = 0;
					if (smsdata.get("fail") == null) {
						showMessage("短信验证码发送失败！");
					} else {
						showMessage(smsdata.get("fail") + "");
					}
				}
				// A new Timer is made for each reply and runs the task created on the last
				// send-code click, starting at once and repeating every 1000 ms.
				countdownTimer = new Timer();
				countdownTimer.schedule(countdownTask, 0, 1000);
				
				// Read even when respCode shows a failure, so a failed reply can overwrite an
				// earlier sequence number.
				smsSeq = (String) smsdata.get("smsSeq");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void bindData() {
		// Starts the bank-name load; the replies for it arrive in onUiUpdate.
		accountRequestManager.loadBankNames();
	}

	@Override
	public void refreshView() {
		//显示开户银行列表
		bankTypeView.setOnClickListener(this);
		//显示开户省市
		bankAddressView.setOnClickListener(this);
		//发送短信验证码
		sendAuthCodeButton.setOnClickListener(this);
		//提交
		commitButton.setOnClickListener(this);
		//判断输入框是否获得焦点
		setupFocusListeners();
	}

	@Override
	public void onClick(View v) {
		// The bank and area cases hide the keyboard first so the bottom popup is not covered.
		switch (v.getId()) {
		case R.id.banktype:
			//进行页面跳转时隐藏虚拟键盘
			hideKeyboard(bankCardInput);
			hideKeyboard(idNumberInput);
			hideKeyboard(authCodeInput);
			hideKeyboard(realNameInput);
			// A new bank picker is built from bankList on each click, so a list reloaded by 1702
			// shows up the next time it opens.
			BankPickerPopupWindow bankPicker = new BankPickerPopupWindow(this,bankList);
			bankPicker.showAtLocation(bankTypeView, Gravity.BOTTOM, 0, 0);
			bankPicker.setOnBankSelectedListener(new RegisterAccountPickerCallback(this));
			break;
		case R.id.bankaddress:
			//进行页面跳转时隐藏虚拟键盘
			hideKeyboard(bankCardInput);
			hideKeyboard(idNumberInput);
			hideKeyboard(authCodeInput);
			hideKeyboard(realNameInput);
			addressPicker.showAtLocation(bankAddressView,Gravity.BOTTOM, 0, 0);
			addressPicker.setOnAddressSelectedListener(new RegisterAccountAreaCallback(this));
			break;
		case R.id.sendauthcode:
			//倒计时时间到，可以发送短信验证码
			countdownTask = new RegisterAccountCountdownTask(this);
			// Only the card number and phone are checked here; the other fields are checked on
			// commit.
			if (canSendCode) {
				if (validateField(bankCardInput)) {
					if (validateField(phoneInput)) {
						Map params = new HashMap();
						// With any other businessType no busiType entry is sent.
						if(businessType == 1800){
							// 注册
							params.put("busiType", "user_register");
						}else if(businessType == 1811){
							// 激活
							params.put("busiType", "activation");
						}
						// 银行卡号
						params.put("cardId",bankCardInput.getText().toString());
						// 手机号码
						params.put("usrMp", phoneInput.getText().toString());
						// Both flags are set before the request goes out, so a quick second tap
						// sends nothing even if no reply has come yet.
						canSendCode = false;
						codeRequested = true;
						bankInfoRequest.sendEscrowSmsCode(params);
					}
				}
			}
			break;
		case R.id.commit: 
			// Commit needs a code to have been requested; it checks six fields in order and stops
			// at the first empty one, and the phone is not checked again here.
			if (codeRequested) {
				if (validateField(realNameInput) && validateField(idNumberInput)
						&& validateField(bankTypeView) && validateField(bankAddressView)
						&& validateField(bankCardInput) && validateField(authCodeInput)) {
					// 讲银行参数拼接为字符串
					StringBuffer params = new StringBuffer();
					// 姓名
					params.append("?realName="
							+ realNameInput.getText().toString());
					// 身份证号
					params.append("&idNo="
							+ idNumberInput.getText().toString());
					// 银行开户行
					params.append("&bankId=" + bankId);
					// 开户省市
					params.append("&provId=" + (String) regionParams.get("provinceID"));
					params.append("&areaId=" + (String) regionParams.get("cityID"));
					// 银行卡号
					params.append("&cardId="
							+ bankCardInput.getText().toString());
					// 手机号码
					params.append("&usrMp="
							+ phoneInput.getText().toString());
					// 短信序列号
					params.append("&smsSeq=" + smsSeq);
					// 短信验证码
					params.append("&smsCode=" + authCodeInput.getText().toString());

					// 组装交易参数
					Map tParams = new HashMap();
					// The title and business type go with the query string so the next page can
					// label and route the request.
					tParams.put("title", title);
					tParams.put("method", businessType);
					tParams.put("params", params.toString());
					PageNavigator.getInstance().startPageWithExtras(this,Chinapnr.class, tParams);

					// 立即开始的定时器被停止
					countdownTask.cancel();
					if (countdownTimer != null) {
						countdownTimer.cancel();
					}
					sendAuthCodeButton.setText("发送手机验证码");
					canSendCode = true;
				}
			} else {
				showMessage("请获取短信验证码并输入！");
			}
			break;
		default:
			break;
		}
	}
	
	private AddressPickerPopupWindow addressPicker;

	@SuppressWarnings("unused")
	private AccountHandler bankInfoRequest;

	private SettingsHandler accountRequestManager;
	
	/**
	 * Copied from the "method" extra in loadData; -1 when the extra is missing.
	 */
	private int businessType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views already exist when the base class
		// runs its setup.
		setContentView(R.layout.activity_register_account);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops the periodic countdown so it does not keep firing after the page is gone; the
		// timer is null if no 1807 reply ever arrived.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}
