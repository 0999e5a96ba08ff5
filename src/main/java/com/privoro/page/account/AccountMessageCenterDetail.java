/*
 * Shows one message in the message center. loadData takes the message id and type from the intent
 * and creates MessageHandler, and initView requests that message's detail by id. A 2002 response
 * fills the heading with the type, the send date and the HTML content.
 */
package com.privoro.page.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.api.MessageHandler;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;

import java.text.ParseException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class AccountMessageCenterDetail extends BaseActivity {

    /**
     * 消息中心业务对象
     */
    private MessageHandler messagePresenter;

    private String messageId;
    private String messageType;

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws ParseException, JSONException {

        int requestMethod = msg.getRequestMethod();
        JSONObject jsonBody = msg.getJsonBody();

        switch (requestMethod) {
        case 2002:

            Map mb = JsonUtils.toMap(jsonBody.getJSONObject("mb"));

            TextView loanTitle0 = (TextView) findViewById(R.id.loanTitle0);
            // The heading shows the type passed in the intent, not a field of the response.
            loanTitle0.setText(messageType);

            TextView date = (TextView) findViewById(R.id.date);
            // sendDate is parsed strictly as yyyy-MM-dd, turned into milliseconds and formatted
            // back with the same pattern. A value in any other form throws ParseException out of
            // onUiUpdate after the heading is already set.
            date.setText(DateUtils.formatMillis(Long.valueOf(DateUtils.toMillis(DateUtils.parseStrict(mb.get("sendDate").toString(), "yyyy-MM-dd"))).toString(), "yyyy-MM-dd"));


            TextView content = (TextView) findViewById(R.id.content);
            // The content is rendered as HTML, so its tags format the text rather than appear in
            // it.
            content.setText(Html.fromHtml(mb.get("content").toString()));
            break;
        }
    }

    @Override
    public void loadData() {
        headTitle = "消息中心";
        Intent intent = getIntent();
        messageId = intent.getStringExtra("id");
        messageType = intent.getStringExtra("type");

        messagePresenter = new MessageHandler(this);
    }

    @Override
    public void initView() {
        // 按业务对象的远程调用请求
        messagePresenter.loadMessageDetail(messageId);
    }

    /*
     * 单击事件
     */
    @Override
    public void refreshView() {
        // The tel view starts a CallPhoneClickListener.
        findViewById(R.id.tel).setOnClickListener(new CallPhoneClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_message_detail);
        super.onCreate(savedInstanceState);
    }

}
