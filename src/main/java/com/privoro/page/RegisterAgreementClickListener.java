/*
 * Opens the Chinapnr page from RegisterPage to show the website service agreement, passing the
 * title and method code 5001 as intent extras.
 */
package com.privoro.page;

import android.content.Intent;
import android.view.View;

import com.privoro.page.chinapnr.Chinapnr;

/** 协议点击监听器 */
class RegisterAgreementClickListener implements View.OnClickListener {
    final RegisterPage page;

    RegisterAgreementClickListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(page, Chinapnr.class);
        i.putExtra("title", "网站服务协议");
        i.putExtra("method", 5001);
        page.startActivity(i);
    }
}
