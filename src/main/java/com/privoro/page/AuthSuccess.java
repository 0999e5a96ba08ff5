/*
 * Shows a success screen whose "auth" view opens LoginPage when tapped. The layout is set before
 * super.onCreate, and refreshView needs loadData to have found the view first.
 */
package com.privoro.page;

import android.os.Bundle;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

public class AuthSuccess extends BasePageActivity {

    private TextView authButton;

    @Override
    public void loadData() {
        authButton = findViewById(R.id.auth);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
    }

    @Override
    public void bindData() {
    }

    @Override
    public void refreshView() {
        // A PageNavigator built with the target page serves directly as the click listener.
        authButton.setOnClickListener(new PageNavigator(this, LoginPage.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_auth_success);
        super.onCreate(savedInstanceState);
    }
}
