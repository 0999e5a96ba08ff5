/*
 * Collects the data needed to change a bound bank card: old and new phone numbers, an SMS code for
 * each, the card number, bank, and province and city. It hands them as one query string to the
 * Chinapnr page with method 1805. bindData asks for bank names (1702) and the user's cards (1701).
 * The 1701 result records an old mobile and then calls loadUserRealInfo, and the 1016 result fills
 * the phone, name and ID fields. SMS replies (1807) share one Timer, whose countdown task depends
 * on smsTempType: "O" for the old phone, "N" for the new.
 */
package com.privoro.page;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.util.JsonUtils;
import com.privoro.util.StringMasker;
import com.privoro.view.AddressPickerPopupWindow;
import com.privoro.view.BankPickerPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBankCardPage extends BasePageActivity implements View.OnClickListener {

    TextView bankIdView;
    TextView bankAddressView;
    /**
     * Starts empty in loadData. Commit reads "provinceID" and "cityID" from it.
     */
    Map areaMap;
    /**
     * Sequence id from the 1807 reply for the new-phone code. Commit joins it after oldSmsSeq.
     */
    private String newSmsSeq;
    private TextView realNameView;
    private TextView idNoView;

    private EditText oldPhoneInput;
    private EditText newPhoneInput;

    private TextView commitView;
    TextView sendOldCodeView;
    TextView sendNewCodeView;

    private EditText oldCodeInput;
    private EditText cardNoInput;
    private EditText newCodeInput;

    /**
     * Cleared on tap so repeat taps send nothing. Reset when a reply for the other phone cancels
     * the shared timer.
     */
    boolean canSendNewCode = true;
    boolean canSendOldCode = true;

    private String mobile;
    TimerTask timerTask;
    /**
     * Set on tap, before any reply. Commit checks only that each code was requested, not that
     * sending succeeded.
     */
    private boolean newCodeSent = false;
    private boolean oldCodeSent = false;
    private com.privoro.f.a.account.AccountHandler bankPresenter;
    private List bankList;
    private BankPickerPopupWindow bankPicker;

    private AddressPickerPopupWindow addressPicker;
    private com.privoro.f.a.account.api.SettingsHandler cardPresenter;
    private List bankCards;
    /**
     * Mobile of the last bank card that has one. It is preferred over the account mobile for the
     * old-phone field.
     */
    private String oldMobile;
    private String oldSmsSeq;
    /**
     * Maps bankName to bankType from the 1702 reply.
     */
    Map bankTypeMap;

    String bankId;
    /**
     * Set to 60 when respCode is "000" and to 0 on any other code. Left unchanged when the reply
     * has no data object.
     */
    int countdown;
    /**
     * One Timer serves both countdowns, so starting either countdown cancels whichever is running.
     */
    Timer timer;

    /**
     * Acts only when the input method is active for v. The window token comes from the currently
     * focused view, not from v.
     */
    private boolean hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive(v)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * Chooses the check by view id. An empty trimmed value shows a message and returns false. The
     * new phone must also match LoginPage.PHONE_PATTERN, and find() accepts a match anywhere in
     * the text. Any other id, such as the old-phone field, always passes.
     */
    private boolean validateField(TextView v) {
        String fieldValue = v.getText().toString();
        switch (v.getId()){
            case R.id.et_changebank_oldcode:
                if(fieldValue.trim().length() < 1) {
                    showMessage("请输入验证码！");
                    return false;
                }
                break;
            case R.id.et_changebank_newphone:
                if(fieldValue.trim().length() < 1) {
                    showMessage("请输入手机号码！");
                    return false;
                } else if(!LoginPage.PHONE_PATTERN.matcher(fieldValue).find()) {
                    showMessage("手机号码有误，请重新输入！");
                    return false;
                }
                break;
            case R.id.et_changebank_newcode:
                if(fieldValue.trim().length() < 1) {
                    showMessage("请输入验证码！");
                    return false;
                }
                break;
            case R.id.tv_changebank_bankId:
                if(fieldValue.trim().length() < 1) {
                    showMessage("请选择开户银行！");
                    return false;
                }
                break;
            case R.id.tv_changebank_bankaddress:
                if(fieldValue.trim().length() < 1) {
                    showMessage("请选择开户省市！");
                    return false;
                }
                break;
            case R.id.et_changebank_cardNO:
                if(fieldValue.trim().length() < 1) {
                    showMessage("请输入银行卡号！");
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void loadData() {
        title =getIntent().getStringExtra("title");
        bankIdView = (TextView) findViewById(R.id.tv_changebank_bankId);//开户银行
        bankAddressView = (TextView) findViewById(R.id.tv_changebank_bankaddress);//开户省市

        realNameView = (TextView) findViewById(R.id.tv_changebank_realname);
        idNoView = (TextView) findViewById(R.id.tv_changebank_idNo);

        oldPhoneInput = (EditText) findViewById(R.id.tv_changebank_oldphone);
        newPhoneInput = (EditText) findViewById(R.id.et_changebank_newphone);

        sendNewCodeView = (TextView) findViewById(R.id.tv_changebank_sendnewcode);
        sendOldCodeView = (TextView) findViewById(R.id.tv_changebank_sendoldcode);

        commitView = (TextView) findViewById(R.id.tv_changebank_commit);//提交

        oldCodeInput = (EditText) findViewById(R.id.et_changebank_oldcode);
        cardNoInput = (EditText) findViewById(R.id.et_changebank_cardNO);
        newCodeInput = (EditText) findViewById(R.id.et_changebank_newcode);

        areaMap = new HashMap();
        bankTypeMap = new HashMap();

        bankPresenter = new com.privoro.f.a.account.AccountHandler(this);
        cardPresenter = new com.privoro.f.a.account.api.SettingsHandler(this);
        requiredIds.add(1016); // get ChinaPNR account info
        requiredIds.add(1702); //所有银行列表获取
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) throws JSONException {
        switch (message.getRequestMethod()) {
            // Old phone takes oldMobile from the card list first, then the account mobile, and if
            // that is blank, Index.userInfo.getTitle(). New phone gets the account mobile, or that
            // same title when it is blank.
            case 1016:
                try {
                    Map json = JsonUtils.toMap(message.getJsonBody());
                    // A null map returns early with the fields untouched. Other failures, such as
                    // a missing "data" object, are logged.
                    if (json==null)
                        return;
                    Map data = (Map)json.get("data");
                    mobile = (String)data.get("mobile");
                    String realName =  (String)data.get("realName");
                    String idNo =  (String)data.get("idNo");
                    if (StringMasker.isBlank(mobile)) {
                        if (oldMobile !=null) {
                            oldPhoneInput.setText(oldMobile);
                        } else {
                            oldPhoneInput.setText(Index.userInfo.getTitle());
                        }
                        // Moves the cursor to the end of the prefilled number.
                        oldPhoneInput.setSelection(oldPhoneInput.getText().length());
                        newPhoneInput.setText(Index.userInfo.getTitle());
                    } else {
                        if (oldMobile !=null) {
                            oldPhoneInput.setText(oldMobile);
                        } else {
                            oldPhoneInput.setText(mobile);
                        }
                        oldPhoneInput.setSelection(oldPhoneInput.getText().length());
                        newPhoneInput.setText(mobile);
                    }
                    if (StringMasker.isBlank(realName)) {
                        realNameView.setText(Index.userInfo.getSubtitle());
                    } else {
                        realNameView.setText(StringMasker.maskExceptLast(realName,1));
                    }
                    if (StringMasker.isBlank(idNo)) {
                        idNoView.setText(Index.userInfo.getUrl());
                    } else {
                        idNoView.setText(idNo);
                    }
                } catch (Exception ex) {
                    Log.e(logTag,"加载开户信息异常", ex);
                }
                break;
            case 1702: //获取所有银行名称和ID
                try {
                    bankList = JsonUtils.toList(message.getJsonBody().getJSONArray("data"));
                    // A bank name that appears twice keeps the later bankType.
                    for (Object obj : bankList) {
                        Map map = (Map) obj;
                        bankTypeMap.put((String) map.get("bankName"), map.get("bankType"));
                    }
                } catch(JSONException ex) {
                    Log.e(logTag, "加载所有银行信息异常", ex);
                }
                break;
            case 1701: //获取用户银行卡列表
                bankCards = JsonUtils.toList(message.getJsonBody().getJSONArray("bankcard"));
                for (Object obj : bankCards) {
                    Map map = (Map) obj;
                    // Each card with a mobile overwrites the previous one, so the last card wins.
                    if(map.get("mobile")!=null)
                        oldMobile = map.get("mobile").toString();
                }
                // Called only after oldMobile is set, so the 1016 reply can prefer it.
                bankPresenter.loadUserRealInfo();
                break;
            case 1807: //获取短信验证码
                Map json = JsonUtils.toMap(message.getJsonBody());
                Map data = (Map)json.get("data");
                if (data !=null) {
                    Object code = data.get("respCode");
                    // Only respCode "000" counts as sent.
                    if ("000".equals(code)) {
                        countdown = 60;
                        showMessage("短信验证码已发送成功，30分钟内有效！");
                    } else {
                        countdown = 0;
                        showMessage("短信验证码发送失败！");
                    }
                }
                // The smsTempType header of the request picks which countdown starts. A missing
                // header starts none.
                Map headers = message.getHeaders();
                if (headers.containsKey("smsTempType")) {
                    Object smsTempType = headers.get("smsTempType");

                    if ("N".equals(smsTempType)) {
                        // Cancelling the shared timer also stops the old-phone countdown task. So
                        // if that button was still locked, it is unlocked and relabelled here.
                        if (timer != null) {
                            timer.cancel();
                            if (!canSendOldCode) {
                                canSendOldCode = true;
                                sendOldCodeView.setText("重新发送手机验证码");
                            }
                        }
                        // A cancelled Timer cannot be reused, hence a new one. The task runs at
                        // once and then every 1000 ms.
                        timer = new Timer();
                        // Null when the reply had no data object.
                        newSmsSeq = data != null ? (String) data.get("smsSeq") : null;
                        timerTask = new BankCardNewSmsCountdownTask(this);
                        timer.schedule(timerTask, 0, 1000);
                    } else if ("O".equals(smsTempType)) {
                        // Mirror of the "N" branch: the new-phone button is freed because its
                        // countdown dies with the cancelled timer.
                        if (timer != null) {
                            timer.cancel();
                            if (!canSendNewCode) {
                                canSendNewCode = true;
                                sendNewCodeView.setText("重新发送手机验证码");
                            }
                        }
                        timer = new Timer();
                        oldSmsSeq = data != null ? (String) data.get("smsSeq") : null;
                        timerTask = new BankCardOldSmsCountdownTask(this);
                        timer.schedule(timerTask, 0, 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void bindData() {
        cardPresenter.loadBankNames();
        cardPresenter.loadBankCards();
    }

    @Override
    public void refreshView() {
        bankIdView.setOnClickListener(this);
        bankAddressView.setOnClickListener(this);
        sendOldCodeView.setOnClickListener(this);
        sendNewCodeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map params;
        StringBuffer sb;
        switch (v.getId()){
            case R.id.tv_changebank_sendoldcode: //发送短信验证码
                // validateField always passes the old-phone field, so the number is sent as typed.
                if (canSendOldCode && validateField(oldPhoneInput)) { //非60秒防连点 & 验证
                    params = new HashMap();
                    params.put("busiType","rebind");
                    params.put("smsTempType", "O");
                    params.put("usrMp",oldPhoneInput.getText().toString());
                    // Flags change before the request, so a second tap during sending is ignored.
                    canSendOldCode = false;
                    oldCodeSent = true;
                    bankPresenter.sendEscrowSmsCode(params);
                }
                break;
            case R.id.tv_changebank_sendnewcode: //发送短信验证码
                // && stops at the first failing check, so only one message shows, card number
                // first.
                if (canSendNewCode && validateField(cardNoInput) && validateField(newPhoneInput)) { //非60秒防连点 & 验证
                    params = new HashMap();
                    params.put("busiType","rebind");
                    params.put("smsTempType", "N");
                    params.put("cardId", cardNoInput.getText().toString());
                    params.put("usrMp",newPhoneInput.getText().toString());
                    canSendNewCode = false;
                    newCodeSent = true;
                    bankPresenter.sendEscrowSmsCode(params);
                }
                break;
            case R.id.tv_changebank_bankId: //选择开户银行
                // The keyboard is closed for all five inputs so it does not cover the popup.
                hideKeyboard(newCodeInput);
                hideKeyboard(cardNoInput);
                hideKeyboard(oldCodeInput);
                hideKeyboard(newPhoneInput);
                hideKeyboard(oldPhoneInput);
                bankPicker = new BankPickerPopupWindow(this, bankList);
                bankPicker.showAtLocation(bankIdView, Gravity.BOTTOM, 0, 0);
                // The selection listener is attached after the popup is shown.
                bankPicker.setOnBankSelectedListener(new BankCardBranchPickerCallback(this));
                break;
            case R.id.tv_changebank_bankaddress://选择开户省市
                hideKeyboard(newCodeInput);
                hideKeyboard(cardNoInput);
                hideKeyboard(oldCodeInput);
                hideKeyboard(newPhoneInput);
                hideKeyboard(oldPhoneInput);
                addressPicker = new AddressPickerPopupWindow(ChangeBankCardPage.this);
                addressPicker.showAtLocation(bankAddressView, Gravity.BOTTOM ,0 ,0 );
                addressPicker.setOnAddressSelectedListener(new BankCardAreaCallback(this));
                break;
            case R.id.tv_changebank_commit:
                // Both codes must have been requested before any field is checked.
                if(!newCodeSent || !oldCodeSent) {
                    showMessage("请获取短信验证码并输入！");
                    break;
                }
                // The order of checks decides which message the user sees first.
                if(validateField(oldCodeInput) && validateField(cardNoInput) && validateField(newCodeInput)
                        && validateField(newPhoneInput) && validateField(bankIdView) && validateField(bankAddressView)){
                    // Values are paired old-then-new and comma-joined. For codes 111 and 222 with
                    // sequences s1 and s2, the query ends in smsSeq=s1,s2&smsCode=111,222.
                    sb = new StringBuffer();
                    sb.append("?usrMp=" + newPhoneInput.getText().toString());
                    sb.append("&bankId=" + bankId);
                    sb.append("&provId=" + (String)areaMap.get("provinceID"));
                    sb.append("&areaId=" + (String)areaMap.get("cityID"));
                    sb.append("&cardId=" + cardNoInput.getText().toString());
                    sb.append("&smsSeq=" + oldSmsSeq + "," + newSmsSeq);
                    sb.append("&smsCode=" + oldCodeInput.getText().toString() + "," + newCodeInput.getText().toString());
                    Log.v(logTag, "请求参数已生成");
                    params = new HashMap();
                    params.put("title","修改银行卡");
                    params.put("method",1805);
                    params.put("params",sb.toString());
                    // The target page receives title, method 1805 and the built query as the
                    // "params" extra.
                    PageNavigator.getInstance().startPageWithExtras(this,Chinapnr.class, params);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changebackcard);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any running countdown task so it does not keep firing after the page is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
