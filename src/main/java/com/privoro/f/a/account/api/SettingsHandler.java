/*
 * Posts bank and fee queries and forwards the replies to page.onJsonResult. Code 1017 carries the
 * caller's params; 1700, 1701 and 1702 carry null params. Parse errors are not caught here: a
 * JSONException from a missing "requestMethod" or "data" goes to whoever calls onJsonResponse.
 */
package com.privoro.f.a.account.api;

import okhttp3.Response;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsHandler extends BaseHttpCallback {

    public SettingsHandler(PageView callback) {
        super(callback);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) throws JSONException {
        int requestMethod = responseJson.getInt("requestMethod");

        // Starts as the whole reply; only the default branch replaces it.
        JSONObject newJson = responseJson;
        // 1017, 1018, 1700 and 1702 pass through whole. 1701 from loadBankCards gets "data", and a
        // missing "data" throws to the caller.
        switch (requestMethod) {
            case 1017:
                break;
            case 1018:
                break;
            case 1700:
                break;
            case 1702:
                break;
            default:
                newJson = responseJson.getJSONObject("data");
                break;
        }

        page.onJsonResult(requestMethod, newJson);
    }

    public void loadCashFee(Map params) {
        // The caller's map is posted as is.
        RequestManager.getInstance().asyncPost(params, this, 1017);
    }

    public void loadBankInfoList() {
        RequestManager.getInstance().asyncPost(null, this, 1700);
    }

    public void loadBankNames() {
        RequestManager.getInstance().asyncPost(null, this, 1702);
    }

    public void loadBankCards() {
        RequestManager.getInstance().asyncPost(null, this, 1701);
    }

}
