/*
 * Screen shown after registration. It fills fixed texts and links the title to the Chinapnr page
 * with method 1800 and a page title. The underlined open link raises a two-button confirm dialog.
 * Back goes to home instead of the previous screen.
 */
package com.privoro.page;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;

import java.util.HashMap;
import java.util.Map;

public class RegisterSuccess extends BasePageActivity implements View.OnClickListener {

    private TextView registerTitle;
    private TextView text1Label;
    private TextView text2Label;
    private TextView text3Label;
    private TextView openButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        registerTitle = (TextView)findViewById(R.id.register);
        openButton = (TextView)findViewById(R.id.open);
        // Html.fromHtml renders the u tag, which gives this link text its underline.
        openButton.setText(Html.fromHtml("<u>暂不开通，随便逛逛</u>"));
        text1Label = (TextView)findViewById(R.id.text1);
        text1Label.setText("还差一步，开户成功");
        text2Label = (TextView)findViewById(R.id.text2);
        text2Label.setText("注册成功");
        text3Label = (TextView)findViewById(R.id.text3);
        text3Label.setText("开通托管账号，坐享资金安全！");
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void refreshView() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", 1800);
        params.put("title", "开通托管账号");
        registerTitle.setOnClickListener(new PageNavigator(this, Chinapnr.class, params));
        openButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back opens home rather than returning to the registration form.
        openHome();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open:
                // The dialog is described entirely through inherited fields: the pending action,
                // the texts, two button labels and one listener per button. All of them must be
                // set before the activity posts itself to mainHandler.
                this.pendingAction = -102;
                this.subMessage = "重要提示";
                this.message = "开通托管账号保障您的资金安全";
                this.buttonTexts = new String[] { "暂不", "开通" };
                this.firstClickListener = new RegisterSuccessConfirmListener(this);
                this.secondClickListener = new RegisterSuccessOpenAccountListener(this);
                this.mainHandler.post(this);
                break;
        }
    }
}
