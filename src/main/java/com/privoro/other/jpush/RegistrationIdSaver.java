/*
 * Job that registers a push registration id with the server and records the outcome locally. It
 * sends the id encrypted with AesUtil, the stored channel when present, and an app type of "1"
 * through AppUtils.requestApi with code 1509. The plain id is stored under "registrationID" in
 * every outcome, and "ridStatu" records whether the save succeeded.
 */
package com.privoro.other.jpush;

import android.content.Context;
import android.util.Log;

import com.privoro.model.ResponseData;
import com.privoro.storage.AesUtil;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class RegistrationIdSaver implements Runnable {
    final MyReceiver receiver;
    private final String registrationId;
    private final Context context;

    RegistrationIdSaver(MyReceiver receiver, String registrationId, Context context) {
        this.receiver = receiver;
        this.registrationId = registrationId;
        this.context = context;
    }

    @Override
    public void run() {
        Map params = new HashMap();
        params.put("registrationID", AesUtil.encrypt(registrationId));
        ConfigDao settings = new ConfigDao(context);
        if (settings.getConfig("channel") != null) {
            params.put("channel", settings.getConfig("channel"));
        }
        params.put("appType", "1");
        try {
            ResponseData response = AppUtils.requestApi(params, 1509);
            // A response code of 1 or -1 counts as saved; any other code, or an exception below,
            // stores "false" in ridStatu.
            if (response.getJson().getInt("code") == 1 || response.getJson().getInt("code") == -1) {
                Log.e(MyReceiver.TAG, "MyReceiver保存regId成功！");
                settings.insertConfig("registrationID", registrationId);
                settings.insertConfig("ridStatu", "true");
            } else {
                Log.e(MyReceiver.TAG, "registrationID保存失败！");
                settings.insertConfig("registrationID", registrationId);
                settings.insertConfig("ridStatu", "false");
            }

        } catch (Exception e) {
            Log.e(MyReceiver.TAG, "app配置！", e);
            settings.insertConfig("registrationID", registrationId);
            settings.insertConfig("ridStatu", "false");
        }
    }
}
