/*
 * Change-password page. It binds a PasswordChangeListener to the submit button and turns the
 * server's "message" code into either a re-login prompt or a footer error.
 */
package com.privoro.page.setting;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.SettingsRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.storage.LoginStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ToSettingPassword extends BasePageActivity {
    protected static final String TAG = ToSettingPassword.class.toString();
    private TextView titleView;
    private TextView submitButton;
    private TextView tipView;
    EditText oldPassEdit;
    EditText newPassEdit;
    EditText againPassEdit;

    LoginStore settingHelper;
    SettingsRequest request;

    @Override
    public void loadData() {
        // The request object is created here and later handed to the submit listener in
        // refreshView.
        request = new SettingsRequest(this);
        titleView = (TextView) findViewById(R.id.member_head);
        submitButton = (TextView) findViewById(R.id.submit);
        oldPassEdit = (EditText) findViewById(R.id.oldpass);
        newPassEdit = (EditText) findViewById(R.id.newpass);
        againPassEdit = (EditText) findViewById(R.id.again_newpass);
        settingHelper = new LoginStore(this);

        titleView.setText("设置密码");
        // A non-empty "isSuccess" extra is shown as a tip.
        String isSuccess = getIntent().getStringExtra("isSuccess");
        if (isSuccess != null && !"".equals(isSuccess)) {
            tipView.setText(isSuccess);
        }
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        // getString throws JSONException when "message" is missing, and that exception propagates
        // to the caller.
        JSONObject res = msg.getJsonBody();
        String code = res.getString("message");

        switch (code) {
            // On success the inherited dialog fields are filled and pendingAction is set to -102.
            // The page, itself a Runnable, is then posted to the main handler with those values
            // ready.
            case "success":// 操作成功，询问是否重新登录
                Log.i(TAG, "新密码设置成功");
                message = "新密码设置成功，是否重新登录？";
                buttonTexts = new String[]{"否", "是"};
                secondClickListener = new CancelDialogListener(this);
                firstClickListener = new PasswordSaveListener(this);
                pendingAction = -102;
                mainHandler.post(this);
                return;
            // "4" means the new password equals the old one, and "-1" means the old password was
            // wrong. Both show a footer message and return.
            case "4":// 原密码不能和新密码一致
                Log.i(TAG, "原密码不能和新密码一致");
                showFooterMessage("原密码不能和新密码一致");
                return;
            case "-1":// 原密码与填入的密码不一致
                Log.i(TAG, "原密码输入错误");
                showFooterMessage("原密码输入错误");
                return;

        }

        // Any other code, e.g. "2", leaves the switch and reaches this generic failure message.
        Log.i(TAG, "系统异常，修改失败");
        showFooterMessage("系统异常，修改失败");
    }

    /**
     * Nothing is loaded here; the only data comes from the submit response.
     */
    @Override
    public void bindData()
    {

    }

    @Override
    public void refreshView()
    {
        submitButton.setOnClickListener(new PasswordChangeListener(this,
                request));
    }

    /**
     * The layout is set before super.onCreate, so views exist when the base class creates the
     * page.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_setting_password);
        super.onCreate(savedInstanceState);
    }
}
