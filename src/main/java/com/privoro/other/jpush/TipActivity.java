/*
 * Screen that shows a push notification's alert text in its content view and takes the page title
 * from the notification title extra; it does no data binding or UI updates.
 */
package com.privoro.other.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

public class TipActivity extends BasePageActivity {

    @Override
    public void loadData() {
        TextView textView = (TextView) findViewById(R.id.content);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // title is set from the notification title extra, and the alert text goes into the content
        // TextView; either may be null when the extra is absent.
        title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        textView.setText(content);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so R.id.content can already be found if the
        // base class calls loadData during creation.
        setContentView(R.layout.tip);
        super.onCreate(savedInstanceState);
    }
}
