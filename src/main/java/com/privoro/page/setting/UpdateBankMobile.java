/*
 * Page for changing the phone number a bank keeps on file for the user's card. It shows the card
 * details, sends an SMS code to the new number, and starts a one-second countdown when the SMS
 * reply arrives. On commit it passes bank id, card id, new number, code and SMS sequence to the
 * Chinapnr page as a query string under method 1812. Replies reach onUiUpdate keyed by request
 * method: 1701 for the card list and 1807 for the SMS send.
 */
package com.privoro.page.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.f.a.account.api.SettingsHandler;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.util.JsonUtils;
import com.privoro.util.StringMasker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改银行预留手机号码
 */
public class UpdateBankMobile extends BasePageActivity implements View.OnClickListener {
    private AccountHandler smsRequest;
    private SettingsHandler bankCardRequest;
    private TextView bankNameView;
    private TextView cardNoView;
    /**
     * Holds the unmasked card number, which is sent with both the SMS request and the commit
     * query.
     */
    private String cardNo;
    private TextView mobileView;
    private String mobile;
    TextView sendSmsButton;
    /**
     * Gates SMS sends and is cleared when a send starts.
     */
    boolean canSend = true;
    private EditText newMobileEdit;
    private EditText smsCodeEdit;
    private String bankId;
    Timer countdownTimer;
    TimerTask countdownTask;
    /**
     * Seconds value set from the SMS reply, 60 on success and 0 on failure, for the countdown task
     * to use.
     */
    int countdown;
    /**
     * Set once a send has been attempted, and checked before commit.
     */
    private boolean smsSent = false;
    /**
     * Comes from the SMS reply and accompanies the code on commit.
     */
    private String smsSeq;

    @Override
    public void loadData() {
        this.title = "修改银行预留手机号码";
        bankNameView = (TextView) findViewById(R.id.set_bankname);
        cardNoView = (TextView) findViewById(R.id.set_bankcardno);
        mobileView = (TextView) findViewById(R.id.set_bankmobile);
        newMobileEdit = (EditText) findViewById(R.id.set_eidt_newbankmobile);
        smsCodeEdit = (EditText) findViewById(R.id.set_edit_smscode);
        sendSmsButton = (TextView) findViewById(R.id.send_sms_code);
        bankCardRequest = new SettingsHandler(this);
        smsRequest = new AccountHandler(this);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        int method = msg.getRequestMethod();
        JSONObject body = msg.getJsonBody();

        switch (method) {
            case 1701:
                // Each card in the list overwrites the views, so with several cards the last one
                // carrying a field wins.
                List<Map<String, Object>> bds = JsonUtils.toList(body.getJSONArray("bankcard"));
                if (bds != null && bds.size() > 0) {
                    for (Map<String, Object> bd : bds) {
                        // 获取银行名称
                        if (bd.get("accountBankName") != null) {
                            bankNameView.setText(bd.get("accountBankName").toString().trim());
                        }
                        // 获取银行卡号
                        if (bd.get("cardNo") != null) {
                            cardNo = bd.get("cardNo").toString().trim();
                            // The range bounds are 4 and length minus 4, e.g. 4 and 12 for a
                            // 16-digit number.
                            cardNoView.setText(StringMasker.maskRange(cardNo, 4, cardNo.length() - 4));
                        }
                        // 获取预留手机号
                        if (bd.get("mobile") != null) {
                            mobile = bd.get("mobile").toString();
                            mobileView.setText(mobile);
                        } else {
                            // Without a stored mobile, the title of the shared Index.userInfo is
                            // shown instead.
                            mobileView.setText(Index.userInfo.getTitle());
                        }
                        // 获取银行ID
                        if (bd.get("accountBankId") != null) {
                            bankId = bd.get("accountBankId").toString().trim();
                        }
                    }
                } else {
                    Log.e(logTag, "数据加载异常！！！");
                }
                break;
            case 1807:
                Map<String, Object> m = JsonUtils.toMap(body);
                Map<String, Object> data = (Map<String, Object>) m.get("data");
                // A reply without data changes nothing: no countdown, no timer and no smsSeq.
                if (data != null) {
                    // Only respCode "000" counts as sent.
                    if ("000".equals(data.get("respCode"))) {
                        countdown = 60;
                        showMessage("短信验证码已发送成功，30分钟内有效！");
                    } else {
                        countdown = 0;
                        showMessage("短信验证码发送失败！");
                    }
                    // The timer starts on either outcome, with no delay and a 1000 ms period,
                    // using the task made by the latest tap. A TimerTask can be scheduled only
                    // once, so every send needs that fresh task.
                    countdownTimer = new Timer();
                    countdownTimer.schedule(countdownTask, 0, 1000);
                    smsSeq = (String) data.get("smsSeq");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void bindData() {
        bankCardRequest.loadBankCards();
    }

    @Override
    public void refreshView() {
        this.findViewById(R.id.set_bankcommit).setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_sms_code:
                // A new CountdownTask is made on every tap, before validation, so the next 1807
                // reply schedules an unscheduled task.
                countdownTask = new CountdownTask(this);
                // 判断输入新银行预留手机号是否为空
                if ("".equals(newMobileEdit.getText().toString())) {
                    showMessage("请输入新银行预留手机号码！");
                    return;
                }
                // 判定输入手机号是否合法
                Matcher m = LoginPage.PHONE_PATTERN.matcher(newMobileEdit.getText().toString().trim());
                // find() accepts a match anywhere in the trimmed text, so the pattern's own
                // anchors decide whether extra characters pass.
                if (!m.find()) {
                    showMessage("手机号码有误，请输入11位的正确手机号！");
                    return;
                }
                // 发送短信
                if (canSend) {
                    // canSend is cleared before the request, so repeat taps send nothing until it
                    // is set true again. smsSent is set even though the reply may report failure.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("busiType", "change_mp");
                    params.put("cardId", cardNo);
                    params.put("usrMp", newMobileEdit.getText().toString().trim());
                    canSend = false;
                    smsSent = true;
                    smsRequest.sendEscrowSmsCode(params);
                }
                break;
            case R.id.set_bankcommit:
                // Commit needs only a send attempt and a non-empty code; checking the code is left
                // to the Chinapnr step.
                if (!smsSent) {
                    showMessage("请发送短信验证码并输入！");
                    return;
                }
                // 判断输入短信验证码是否为空
                if ("".equals(smsCodeEdit.getText().toString())) {
                    showMessage("请输入短信验证码！");
                    return;
                }

                StringBuilder serverUrl = new StringBuilder();
                // Values are joined as given, e.g.
                // "?bankId=B&cardId=C&usrMp=N&smsCode=K&smsSeq=S", and a null field appears as the
                // text "null".
                serverUrl.append("?bankId=" + bankId).append("&cardId=" + cardNo)
                        .append("&usrMp=" + newMobileEdit.getText().toString().trim())
                        .append("&smsCode=" + smsCodeEdit.getText().toString().trim())
                        .append("&smsSeq=" + smsSeq);
                Map<String, Object> extra = new HashMap<String, Object>();
                extra.put("method", 1812); // 银行预留手机号码修改
                extra.put("title", "修改银行预留手机号码");
                extra.put("params", serverUrl.toString());
                PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, extra);
                break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_setting_upadtebankmobile);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after an 1807 reply, so it may be null here. Cancelling it stops
        // further ticks once the page is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
