/*
 * Posts a loan earnings request (code 1302, with the loan id and the user id) and hands the
 * replies to the page. Replies to 1302 and 1303 are reduced to their "data" object; any other code
 * reaches page.onJsonResult with null instead of JSON.
 */
package com.privoro.f.a.account.api;

import okhttp3.Response;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanHandler extends BaseHttpCallback {

    protected static final String TAG = LoanHandler.class.toString();

    public LoanHandler(PageView callback) {
        super(callback);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            // Stays null for codes outside the switch, and that null is still passed on to the
            // page.
            JSONObject newJson = null;
            int requestMethod = responseJson.getInt("requestMethod");
            switch (requestMethod) {
                case 1302:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 1303:
                    newJson = responseJson.getJSONObject("data");
                    break;
            }

            page.onJsonResult(requestMethod, newJson);
        } catch (JSONException e) {
            // Parse failures are logged, and the page is not told.
            Log.e(TAG, "解析失败！", e);
        }
    }

    public void loadEarningList(String loanId, String userId) {
        Map params = new HashMap();
        params.put("loanId", loanId);
        // The user id goes under the key "id", not "userId".
        params.put("id", userId);
        RequestManager.getInstance().asyncPost(params, this, 1302);
    }


}
