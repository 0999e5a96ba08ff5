/*
 * Sends a set of coded POST requests and two GET captcha-image requests through RequestManager and
 * routes every reply to one page. JSON replies are dispatched on their requestMethod code: four
 * codes are unwrapped to their "data" object, and code 1001 also resets the shared login state
 * before the page hears of it. Image replies arrive through onImageResponse, which relies on the
 * actionType left by the last captcha load to choose the code the page receives.
 */
package com.privoro.f.a.account;

import okhttp3.Response;
import okhttp3.ResponseBody;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.Index;
import com.privoro.page.base.PageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest extends BaseHttpCallback {

    protected static final String TAG = AccountRequest.class.toString();
    private String actionType = "";

    public AccountRequest(PageView page) {
        super(page);
    }

    @Override
    public void onImageResponse(Response response, ResponseBody body) throws IOException {
        int req = 0;
        // actionType holds whichever of loadResetCaptcha or loadRegisterCaptcha ran last. With both
        // in flight, both images are reported under the later code; if neither was called, the code
        // is 0.
        if ("pwd".equals(actionType)) {
            req = 1506;
        } else if ("reg".equals(actionType)) {
            req = 1015;
        }

        saveSessionCookie(response);
        page.onBytesResult(req, body.bytes());
    }

    @Override
    public void onJsonResponse(Response response, JSONObject json) {
        try {
            int requestMethod = json.getInt("requestMethod");

            // Stays null for codes outside the unwrap list, so those pages receive the whole
            // reply; e.g. 1503 passes json itself, while 1501 passes json.getJSONObject("data").
            JSONObject data = null;
            switch (requestMethod) {
                // Resets the shared login state: Index.privateKey goes back to Index.backupKey, as
                // the 405 path in RequestManager.requestChecked also does. Clearing sessionId
                // stops attachCookie from adding a cookie header to later requests.
                case 1001:
                    Index.setLoginState("退出回调……", 0);
                    Index.privateKey = Index.backupKey;
                    sessionId = null;
                    break;
                case 1003:
                case 1501:
                case 1507:
                case 1511:
                    // A reply to one of these codes without "data" throws JSONException; it is
                    // logged and the page is not called.
                    data = json.getJSONObject("data");
                    break;
                default:
                    break;
            }
            page.onJsonResult(requestMethod, data != null ? data : json);
        } catch (JSONException e) {
            Log.e(TAG, "响应失败", e);
        } catch (Exception e) {
            Log.e(TAG, "响应失败", e);
        }
    }

    public void submitResetCaptcha(Map param){
        RequestManager.getInstance().asyncPost(param, this, 1503);
    }

    public void resetPassword(Map param) {
        RequestManager.getInstance().asyncPost(param, this, 1505);
    }

    public void sendResetSmsCode(Map param) {
        RequestManager.getInstance().asyncPost(param, this, 1504);
    }

    public void loadCurrentVersion() {
        RequestManager.getInstance().asyncPost(null, this, 1501);
    }

    public void submitFeedback(Map param) {
        RequestManager.getInstance().asyncPost(param, this, 1010);
    }

    /**
     * 加载修改密码当用验证码
     */
    public void loadResetCaptcha() {
        actionType = "pwd";
        RequestManager.getInstance().asyncGet(null, this, 1506);
    }

    /**
     * 加载图形验证码
     */
    public void loadRegisterCaptcha() {
        actionType = "reg";
        RequestManager.getInstance().asyncGet(null, this, 1015);
    }

    public void loadPlatformTransactionTotal() {
        RequestManager.getInstance().asyncPost(null, this, 1507);
    }


    public void loadControllerOption() {
        RequestManager.getInstance().asyncPost(null, this, 1511);
    }

    /**
     * Sends the fixed field rememberChoose=1 in addition to the requestMethod and appType fields
     * RequestManager appends.
     */
    public void updateRememberChoice() {
        Map param = new HashMap<String, String>();
        param.put("rememberChoose", "1");
        RequestManager.getInstance().asyncPost(param, this, 1019);
    }
}
