/*
 * Sends account requests through RequestManager with itself as the callback, then sorts the
 * replies by their requestMethod code. A successful login or registration reply carries an
 * encrypted key array and a session id. The key array is decrypted with Index.backupKey into
 * Index.privateKey, and the session id is stored through setSessionId. login and autoLogin first
 * set Index.privateKey back to the backup key, so each login starts from that key and only a good
 * reply replaces it. Most replies end at page.onJsonResult, but code 1807 goes to page.onNetResult
 * instead.
 */
package com.privoro.f.a.account;

import okhttp3.Response;

import android.util.Log;

import com.privoro.model.ResponseData;
import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.Index;
import com.privoro.page.base.PageView;
import com.privoro.util.DecryptException;
import com.privoro.util.PasswordEncoder;
import com.privoro.util.RsaUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHandler extends BaseHttpCallback {

    private static String TAG = AccountHandler.class.getName();


    public AccountHandler(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) throws JSONException {
        // Both fields are read before the switch, so a reply without "message" throws for every
        // code, even one that never uses the message.
        String message = responseJson.getString("message");
        int requestMethod = responseJson.getInt("requestMethod");
        switch (requestMethod) {
            case 1000:
                // A "fail" reply is only logged here. It still reaches page.onJsonResult below,
                // and so does any message other than the two checked.
                if (message.equals("fail")) {
                    Log.i(TAG, "登录失败!");
                } else if (message.equals("success")) {
                    // If reading or decrypting the key fails, the error is logged and rethrown as a
                    // JSONException, so "登录成功" is not logged and onJsonResult is not called.
                    try {
                        final JSONObject newJson = responseJson.getJSONObject("data");
                        // 设置密钥
                        Index.privateKey = RsaUtils.decryptJsonArray(newJson.getJSONArray("key"), Index.backupKey).trim();
                        setSessionId(newJson.getString("sesssion"));
                    } catch (Exception e) {
                        Log.e(TAG, "更新key", e);
                        throw (JSONException) new JSONException("更新key").initCause(e);
                    }

                    Log.i(TAG, "登录成功!");
                }
                break;
            case 1002:
                // Unlike 1000, registration checks for a positive "code" rather than the message.
                // A key or session failure is only logged, so onJsonResult still runs with the
                // reply.
                if (responseJson.getInt("code") > 0) {
                    try {
                        final JSONObject newJson = responseJson.getJSONObject("data");
                        // 设置密钥
                        Index.privateKey = RsaUtils.decryptJsonArray(newJson.getJSONArray("key"), Index.backupKey).trim();
                        setSessionId(newJson.getString("sesssion"));
                        Index.setLoginState("注册成功回调……", 1);
                    } catch (Exception e) {
                        Log.e(TAG, "更新key", e);
                    }
                }
                break;
            case 1807:
                // Replies to 1807 (sent by sendEscrowSmsCode) go to onNetResult with the raw
                // Response and return early, so onJsonResult is never called for them.
                page.onNetResult(conn, responseJson);
                return;
        }

        // Reached for 1000, 1002 and any other code, such as 1008 or 1016, always with the whole
        // reply rather than its "data" part.
        page.onJsonResult(requestMethod, responseJson);
    }

    /**
     * 登录请求，提交前对密码编码
     *
     * @param params
     */
    public void login(Map params) {
        // The old session id is dropped first. A new one is set only when the 1000 reply succeeds.
        this.sessionId = null;
        if (Index.backupKey != null) {
            Index.privateKey = Index.backupKey; // 恢复登录操作的密钥
        }
        // The caller's map is changed in place: its "password" entry is replaced by the encoded
        // value before the post.
        String newPassword = PasswordEncoder.encode((String) params.get("password"));
        params.put("password", newPassword);
        RequestManager.getInstance().asyncPost(params, this, 1000);
    }

    /**
     * 同步登录
     *
     * @param params
     * @return JSONObject
     * @throws DecryptException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws JSONException
     */
    public synchronized JSONObject autoLogin(Map params) throws DecryptException, IOException, NoSuchAlgorithmException, NoSuchPaddingException, JSONException {
        JSONObject result;
        // When already logged in, no request is made and null is returned, so callers must handle
        // a null result.
        if (Index.isLoggedIn()) {
            Log.w(TAG, "已登录，不需要再登录操作");
            result = null;
        } else {
            final String username = (String) params.get("username");
            Log.v(TAG, "【" + username + "】自动登录操作");

            // backupKey is read from keyStore once and then reused.
            if (Index.backupKey == null) {
                Index.backupKey = keyStore.getConfig("private_key");
            }
            // Index.privateKey holds the backup key while the request is made. It is replaced by
            // the decrypted key only when the reply's code is positive.
            Index.privateKey = Index.backupKey; // 登录操作的密钥

            // This request returns its ResponseData directly instead of going through
            // onJsonResponse. The method is synchronized, so two auto-logins on this handler
            // cannot overlap.
            final ResponseData responseData = RequestManager.getInstance().requestChecked(this.page, params, 1000);
            if (responseData.getJson().getInt("code") > 0) {
                final JSONObject newJson = responseData.getJson().getJSONObject("data");
                // 设置密钥
                Index.privateKey = RsaUtils.decryptJsonArray(newJson.getJSONArray("key"), Index.backupKey).trim();
                setSessionId(newJson.getString("sesssion"));
                Index.setLoginState("自动登录操作", 1);
            }
            // The whole reply is returned whatever its code, so a failed login yields the server's
            // JSON, not null.
            result = responseData.getJson();
        }
        return result;
    }

    public void register(Map params) {
        RequestManager.getInstance().asyncPost(params, this, 1002);
    }

    public void loadUserRealInfo() {
        RequestManager.getInstance().asyncPost(null, this, 1016);
    }

    public void sendRegisterCode(Map params) {
        RequestManager.getInstance().asyncPost(params, this, 1008);
    }

    public void sendEscrowSmsCode(Map params) {
        // The reply to this code bypasses onJsonResult; see the 1807 case in onJsonResponse.
        RequestManager.getInstance().asyncPost(params, this, 1807);
    }

}
