/*
 * Sends email binding, email code, password change, nickname and head-image updates through
 * RequestManager. onJsonResponse logs the outcome of codes 1004, 1005 and 1006 from the reply's
 * "message" text, then passes the whole reply, not its "data", to the page for every code.
 */
package com.privoro.f.a.account;

import okhttp3.Response;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：用户邮箱等设置相关
 */
public class SettingsRequest extends BaseHttpCallback {

    private static String TAG = SettingsRequest.class.getName();

    public SettingsRequest(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response response, JSONObject json) throws JSONException {
        String data = json.getString("message");
        int requestMethod = json.getInt("requestMethod");

        // The switch only logs and never changes what the page receives; codes 1007 and 1009 have
        // no case and go straight to the page.
        switch (requestMethod) {
            case 1004:
                if ("success".equals(data)) {
                    Log.i(TAG, "新密码设置成功");
                } else if ("1".equals(data)) {
                    Log.i(TAG, "原密码输入错误");
                } else {
                    Log.i(TAG, "系统异常，修改失败");
                }
                break;
            case 1005:
                // For 1005 a message other than "-1", "-2" or "success" logs nothing.
                if ("-1".equals(data) || "-2".equals(data)) {
                    Log.i(TAG, "设置邮箱失败!");
                } else if ("success".equals(data)) {
                    Log.i(TAG, "设置邮箱成功");
                }
                break;
            case 1006:
                // For 1006 only "1" and "2" are logged; any other message passes silently.
                if (data.equals("2")) {
                    Log.i(TAG, "发送邮箱验证码失败!");
                } else if (data.equals("1")) {
                    Log.i(TAG, "发送邮箱验证码成功");
                }
                break;
        }
        page.onJsonResult(requestMethod, json);
    }

    public void bindEmail(String eamil, String verifyCode) {
        Map param = new HashMap<String, String>();
        param.put("email", eamil);
        param.put("verifycode_email", verifyCode);
        RequestManager.getInstance().asyncPost(param, this, 1005);
    }

    public void changePassword(String oldPassword, String newPassword) {
        Map param = new HashMap<String, String>();
        param.put("oldpass", oldPassword);
        param.put("newpass", newPassword);
        RequestManager.getInstance().asyncPost(param, this, 1004);
    }

    /**
     * @param email
     */
    public void sendEmailCode(String email) {
        Map param = new HashMap<String, String>();
        param.put("email", email);
        RequestManager.getInstance().asyncPost(param, this, 1006);
    }

    /**
     * @param username
     */
    public void setNickName(String username) {
        Map param = new HashMap<String, String>();
        param.put("username", username);
        RequestManager.getInstance().asyncPost(param, this, 1007);
    }

    /**
     * @param imgUrl
     */
    public void setHeadImage(String imgUrl) {
        Map param = new HashMap<String, String>();
        param.put("imgUrl", imgUrl);
        RequestManager.getInstance().asyncPost(param, this, 1009);
    }

}
