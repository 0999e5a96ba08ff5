/*
 * Listens for broadcasts and acts only on the single action string checked in onReceive. For that
 * action it reads the 'message' and 'extras' extras into one text block.
 */
package com.privoro.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privoro.other.jpush.JPushHelper;

public class JPushMessageReceiver extends BroadcastReceiver {
    final Launch launch;

    public JPushMessageReceiver(Launch launch) {
        this.launch = launch;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String messge = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            StringBuilder showMsg = new StringBuilder();
            showMsg.append("message : " + messge + "\n");
            // Extras are appended only when JPushHelper.isEmpty reports them non-empty; otherwise
            // the text holds just the message line.
            if (!JPushHelper.isEmpty(extras)) {
                showMsg.append("extras : " + extras + "\n");
            }
        }
    }
}
