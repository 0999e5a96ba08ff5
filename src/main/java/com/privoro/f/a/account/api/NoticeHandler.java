/*
 * Posts a bank-card request (1701, with an empty map) and unwraps the "data" object of replies to
 * 1700 and 1701 before calling page.onJsonResult. Other codes reach the page as null.
 */
package com.privoro.f.a.account.api;

import okhttp3.Response;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHandler extends BaseHttpCallback {

    protected static final String TAG = NoticeHandler.class.toString();

    public NoticeHandler(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            // Stays null unless the code is 1700 or 1701.
            JSONObject newJson = null;
            int requestMethod = responseJson.getInt("requestMethod");
            switch (requestMethod) {
                case 1700:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 1701:
                    newJson = responseJson.getJSONObject("data");
                    break;
            }
            page.onJsonResult(requestMethod, newJson);
        } catch (JSONException e) {
            // Parse failures are logged, and the page is not called.
            Log.e(TAG, "解析失败！", e);
        }
    }

    public void loadBankCards() {
        // An empty map rather than null is posted.
        HashMap params = new HashMap();
        RequestManager.getInstance().asyncPost(params, this, 1701);
    }

}
