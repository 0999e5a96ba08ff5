/*
 * Shows the investment success page with a five-second countdown that starts as soon as data
 * loads. The timer is kept in a field so that openAccount and onDestroy can cancel it; openAccount
 * then opens tab 3 of the home pager.
 */
package com.privoro.page;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

/**
 * 投资成功页面
 */
public class InvestSuccess extends BasePageActivity {
    private TextView investButton, accountLink;
    TextView countdownText;
    private int countdownSeconds = 5;
    private InvestCountdownTimer countdownTimer;

    /**
     * 开始计时并显示
     */
    private void startCountdown(long secondsUntilFinished) {
        // Seconds become milliseconds: 5 gives a 5000 ms run that ticks every 1000 ms.
        InvestCountdownTimer t = new InvestCountdownTimer(this, secondsUntilFinished * 1000L, 1000L);
        countdownTimer = t;
        t.start();
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Setting the field to null makes a second call a no-op, for example openAccount
            // followed by onDestroy.
            countdownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invest_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        this.title = "投资成功";
        investButton = (TextView) findViewById(R.id.buttoninvest);
        accountLink = (TextView) findViewById(R.id.myaccount);
        countdownText = (TextView) findViewById(R.id.min);
        // The link text is shown underlined through HTML markup.
        accountLink.setText(Html.fromHtml("<u>我的账号</u>"));
        startCountdown(this.countdownSeconds);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) {
    }

    @Override
    public void bindData() {

    }

    @Override
    public void refreshView() {
        accountLink.setOnClickListener(new InvestSuccessClickListener(this));
    };

    public void openAccount() {
        cancelCountdown();
        // Index 3 is the account tab in Index's pager.
        PageNavigator.getInstance().startIndexTab(this, 3);
    }

}
