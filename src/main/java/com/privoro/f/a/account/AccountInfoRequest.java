/*
 * Sends three account queries through RequestManager.asyncPost, each under its own requestMethod
 * code, and receives their replies on this same callback. Each reply is reduced to its "data"
 * object and handed to the page with the code read back from the reply, so the page tells the
 * three apart by that code alone.
 */
package com.privoro.f.a.account;

import okhttp3.Response;

import android.util.Log;

import com.privoro.fragments.base.BaseFragment;
import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoRequest extends BaseHttpCallback {

    public AccountInfoRequest(BaseFragment page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response response, JSONObject json) {
        // A reply without "data" or "requestMethod" throws here and is only logged; the page is
        // not called.
        try {
            JSONObject data = json.getJSONObject("data");
            page.onJsonResult(json.getInt("requestMethod"), data);
        } catch (JSONException e) {
            Log.e(tag, "解析失败！", e);
        }
    }

    public void loadAccountBalance() {
        Map param = new HashMap<String, String>();
        // An empty map and null (as in loadScoreInfo) send the same body: only requestMethod and
        // appType.
        RequestManager.getInstance().asyncPost(param, this, 2010);
    }

    public void loadRedMoneyStats() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2202);
    }

    public void loadScoreInfo() {
        RequestManager.getInstance().asyncPost(null, this, 2100);
    }
}
