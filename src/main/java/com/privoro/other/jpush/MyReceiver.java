/*
 * Receives push-service broadcasts and acts on their action. A new registration id is saved
 * through RegistrationIdSaver on AppUtils.execute. A custom message is rebroadcast inside the app
 * while the Launch page is in the foreground. An opened notification's extra JSON chooses and
 * starts a page, and the open is reported through PushReportTask. Other actions are only logged,
 * and bundleToString formats every extra for the debug log.
 */
package com.privoro.other.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.Launch;
import com.privoro.page.account.AccountMessageCenterRecord;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    static final String TAG = "JPush";

    public MyReceiver() {
    }

    /**
     * Builds one line per extra. The notification id is read as an int and the connection flag as
     * a boolean, and the extra JSON becomes one line per top-level key. An empty extra string is
     * skipped with a log line, and JSON that fails to parse is logged and left out.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void sendMessageBroadcast(Context context, Bundle bundle) {
        // Only while Launch.isForeground is set; otherwise the message is dropped.
        if (Launch.isForeground) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // extras is attached only when it parses as a non-empty JSON object; invalid JSON
            // still sends the broadcast with just the message.
            if (!JPushHelper.isEmpty(extras)) {
                try {
                    JSONObject json = new JSONObject(extras);
                    if (json != null && json.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException ignored) {
                }
            }
            context.sendBroadcast(msgIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads this bundle, so the intent is expected to carry extras.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        Log.i(TAG, "msg_id:" + bundle.getString(JPushInterface.EXTRA_MSG_ID));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            //更新极光推送的registrationId
            if (!regId.isEmpty()) {
                AppUtils.execute(new RegistrationIdSaver(this, regId, context));
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            sendMessageBroadcast(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i(TAG, extras);
            Map params = new HashMap();

            // extras must hold a "param" field whose value is itself a JSON string. Any JSON error
            // skips navigation, but the report below still runs with whatever params were filled
            // by then.
            try {
                JSONObject jsonObject = new JSONObject(extras);
                JSONObject json = new JSONObject(jsonObject.getString("param"));
                ConfigDao settings = new ConfigDao(context);
                // The report carries the stored registration id and the message's
                // serialVersionNum.
                params.put("registrationID", settings.getConfig("registrationID"));
                params.put("serialVersionNum", json.getString("serialVersionNum"));

                Class next = null;
                // msg_type "5" targets the account message record page; every other type targets
                // ActivityPage.
                if (json.getString("msg_type").equals("5")) {
                    next = AccountMessageCenterRecord.class;
                } else {
                    next = ActivityPage.class;
                }

                if (next != null) {
                    // Every field of param becomes a page extra.
                    Map map = JsonUtils.toMap(json);
                    // A url value is treated as a path and prefixed with the site root before the
                    // chosen page opens; without a url, the Index page opens with the same extras.
                    if (map.containsKey("url")) {
                        map.put("url", "https://m.lender.example" + map.get("url"));
                        // NEW_TASK is required to start an activity from a receiver's context, and
                        // CLEAR_TOP removes activities above an existing instance of the target.
                        PageNavigator.getInstance().startPageWithFlags(context, next, map, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        PageNavigator.getInstance().startPageWithFlags(context, Index.class, map, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                }
            } catch (JSONException e) {
                Log.e(TAG, "推送失败", e);
            }
            // Reported through AppUtils.execute whether or not navigation succeeded.
            AppUtils.execute(new PushReportTask(this, params));
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent rather than the bundle; false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
