/*
 * Posts shop and activity requests under codes 6001, 6002, 6004 and 6005. Every reply goes whole
 * to page.onJsonResult, keyed by its requestMethod code, with no unwrapping and no per-code
 * handling.
 */
package com.privoro.f.a.account.api;

import okhttp3.Response;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler extends BaseHttpCallback {

    public ShopHandler(PageView callback) {
        super(callback);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) throws JSONException {
        // A reply without requestMethod throws JSONException to the caller; nothing is caught
        // here.
        int requestMethod = responseJson.getInt("requestMethod");

        page.onJsonResult(requestMethod, responseJson);
    }

    /**
     * shopType is sent under the key "shopType" here, but under "type" in loadMyActivityAward.
     */
    public void checkHappyBuyInvestChannel(int shopType) {
        Map params = new HashMap();
        params.put("shopType", String.valueOf(shopType));
        RequestManager.getInstance().asyncPost(params, this, 6004);
    }

    public void acquireActivityAward(Map params) {
        // The caller's map is posted unchanged.
        RequestManager.getInstance().asyncPost(params, this, 6001);
    }

    public void loadMyActivityAward(int shopType) {
        Map params = new HashMap();
        params.put("type", String.valueOf(shopType));
        RequestManager.getInstance().asyncPost(params, this, 6002);
    }

    public void checkActivityTime() {
        // Passes null params, whereas 6002 and 6004 build their own map.
        RequestManager.getInstance().asyncPost(null, this, 6005);
    }
}
