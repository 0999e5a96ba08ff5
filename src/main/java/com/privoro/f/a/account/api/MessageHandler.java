/*
 * Posts four message requests under codes 2001 to 2004, one code per send method, and passes the
 * "data" object of each reply to page.onJsonResult. Only these four codes reach the page. A reply
 * with any other code is dropped without a callback, unlike the handlers here that forward null.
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

public class MessageHandler extends BaseHttpCallback {

    protected static final String TAG = MessageHandler.class.toString();

    public MessageHandler(PageView callback) {
        super(callback);
    }

    public void requestMessages(int isRead, int currentPage) {
        Map params = new HashMap();
        // isRead is sent as its decimal string, as is currentPage.
        params.put("isRead", String.valueOf(isRead));
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2001);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            int requestMethod = responseJson.getInt("requestMethod");
            JSONObject newJson;
            // Each case calls the page itself, so codes outside 2001–2004 pass through the switch
            // with no callback at all.
            switch (requestMethod) {
                case 2001:
                    newJson = responseJson.getJSONObject("data");
                    page.onJsonResult(requestMethod, newJson);
                    break;
                case 2002:
                    newJson = responseJson.getJSONObject("data");
                    page.onJsonResult(requestMethod, newJson);
                    break;
                case 2003:
                    newJson = responseJson.getJSONObject("data");
                    page.onJsonResult(requestMethod, newJson);
                    break;
                case 2004:
                    newJson = responseJson.getJSONObject("data");
                    page.onJsonResult(requestMethod, newJson);
                    break;
            }
        } catch (JSONException e) {
            // If "requestMethod" or "data" is missing, the error is logged and the page gets no
            // callback.
            Log.e(TAG, "解析失败！", e);
        }
    }

    public void loadMessageDetail(String readId) {
        Map params = new HashMap();
        // String.valueOf on a null readId puts the text "null" into the map rather than leaving
        // the key absent.
        params.put("readId", String.valueOf(readId));
        RequestManager.getInstance().asyncPost(params, this, 2002);
    }

    /**
     * Same "readId" parameter as loadMessageDetail, but the request code is 2003.
     */
    public void deleteMessages(String readId) {
        Map params = new HashMap();
        params.put("readId", String.valueOf(readId));
        RequestManager.getInstance().asyncPost(params, this, 2003);
    }

    public void markMessagesRead(String readId) {
        Map params = new HashMap();
        params.put("readId", String.valueOf(readId));
        // Builds the same readId map as loadMessageDetail but posts it under 2004.
        RequestManager.getInstance().asyncPost(params, this, 2004);
    }

}
