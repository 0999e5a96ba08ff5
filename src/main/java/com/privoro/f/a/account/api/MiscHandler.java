/*
 * Posts two parameterless requests (2010 and 2202) and unwraps the "data" object of replies to
 * 1801, 2010 and 2202 for page.onJsonResult. Any other code reaches the page with null. A reply
 * missing its fields is only logged.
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

public class MiscHandler extends BaseHttpCallback {

    protected static final String TAG = MiscHandler.class.toString();


    public MiscHandler(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            // Stays null for codes not listed in the switch, and the page receives that null.
            JSONObject newJson = null;
            int requestMethod = responseJson.getInt("requestMethod");
            switch (requestMethod) {
                // No method in this class posts 1801, but its reply is still unwrapped.
                case 1801:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 2010:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 2202:
                    newJson = responseJson.getJSONObject("data");
                    break;
            }

            page.onJsonResult(requestMethod, newJson);
        } catch (JSONException e) {
            // Parse failures are logged, and the page gets no callback.
            Log.e(TAG, "解析失败！", e);
        }
    }

    public void loadAccountBalance() {
        // An empty map, not null, is passed as params, here and in loadRedMoneyStats.
        HashMap params = new HashMap();
        RequestManager.getInstance().asyncPost(params, this, 2010);
    }

    public void loadRedMoneyStats() {
        HashMap params = new HashMap();
        RequestManager.getInstance().asyncPost(params, this, 2202);
    }

}
