/*
 * Posts invitation requests through RequestManager with this handler as the callback: code 2015
 * with a page number and code 2018 with a user id. It also starts a config load through
 * RequestManager.loadScript. Replies to 2015 and 2018 are reduced to their "data" object before
 * page.onJsonResult sees them; any other code gets the whole reply.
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

public class InvitationHandler extends BaseHttpCallback {

    protected static final String TAG = InvitationHandler.class.toString();


    public InvitationHandler(PageView callback) {
        super(callback);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            JSONObject newJson;
            int requestMethod = responseJson.getInt("requestMethod");
            switch (requestMethod) {
                case 2015:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 2018:
                    newJson = responseJson.getJSONObject("data");
                    break;
                default:
                    page.onJsonResult(requestMethod, responseJson);
                    // The early return keeps the whole-reply path from reaching the unwrapped call
                    // below.
                    return;
            }

            page.onJsonResult(requestMethod, newJson);
        } catch (JSONException e) {
            // A reply without requestMethod or data is only logged; the page gets no callback.
            Log.e(TAG, "解析失败！", e);
        }
    }

    public void loadInvitedFriends(int currentPage) {
        Map params = new HashMap();
        // The page number is sent as its decimal string.
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2015);
    }

    public void sendInviteMessage(String id) {
        Map params = new HashMap();
        params.put("userId", id);
        RequestManager.getInstance().asyncPost(params, this, 2018);
    }

    public void loadInvitationConfig() {
        RequestManager.getInstance().loadScript("https://app.finance-service.example/config/invitation.conf", this);
    }

}
