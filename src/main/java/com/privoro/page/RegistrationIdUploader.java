/*
 * Starts JPush, registers the push receiver on Launch, and uploads the push registration ID as
 * request 1509 when the stored one differs or was never confirmed. A reply code of 1 or -1 stores
 * the new ID and sets 'ridStatu' to 'true', so later runs skip the upload. Other codes and
 * exceptions are only logged.
 */
package com.privoro.page;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.privoro.storage.AesUtil;
import com.privoro.model.ResponseData;
import com.privoro.other.jpush.JPushHelper;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class RegistrationIdUploader implements Runnable {
    final Launch launch;

    RegistrationIdUploader(Launch launch) {
        this.launch = launch;
    }

    public void run() {
//      set registrationID to server
        JPushInterface.init(launch);
        launch.registerPushReceiver();

        String registrationID = JPushHelper.getRegistrationId(launch);

        // Runs only when an ID is already stored; then either an unconfirmed status or a changed
        // ID triggers the upload.
        if (launch.tracker.getConfig("registrationID") != null && (launch.tracker.getConfig("ridStatu").equals("false") || !launch.tracker.getConfig("registrationID").equals(registrationID))) {
            Map<String,String> parameters = new HashMap<>();
            // The ID is sent AES-encrypted, while the plain value is what gets stored locally.
            parameters.put("registrationID", AesUtil.encrypt(registrationID));
            if (launch.tracker.getConfig("channel") != null) {
                parameters.put("channel",launch.tracker.getConfig("channel"));
            }
            parameters.put("appType", "1");

            try {
                ResponseData response = AppUtils.requestApi(parameters, 1509);

                if (response.getJson().getInt("code")==1 || response.getJson().getInt("code")==-1) {
                    launch.tracker.insertConfig("registrationID", registrationID);
                    launch.tracker.insertConfig("ridStatu","true");
                } else {
                    Log.e(launch.logTag, "registrationID保存失败");
                }
            } catch (Exception e) {
                Log.e(launch.logTag, "app配置", e );
            }
        }
    }
}
