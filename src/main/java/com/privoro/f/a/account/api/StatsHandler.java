/*
 * Posts a paged capital-record request (2017, with currentPage and a time value as strings). It
 * forwards the reply's "data" object to page.onJsonResult, or null for any other code. JSON errors
 * are logged and not passed on.
 */
package com.privoro.f.a.account.api;

import okhttp3.Response;

import android.util.Log;

import com.privoro.fragments.base.BaseFragment;
import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsHandler extends BaseHttpCallback {

    protected static final String TAG = StatsHandler.class.toString();

    public StatsHandler(BaseFragment fragment) {
        super(fragment);
    }

    public void loadCapitalRecords(int currentPage, int time) {
        Map params = new HashMap();
        params.put("currentPage", String.valueOf(currentPage));
        // time is sent as its decimal string.
        params.put("time", String.valueOf(time));
        RequestManager.getInstance().asyncPost(params, this, 2017);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            // Stays null unless the code is 2017, and that null still reaches the page.
            JSONObject newJson = null;
            int requestMethod = responseJson.getInt("requestMethod");
            switch (requestMethod) {
                case 2017:
                    newJson = responseJson.getJSONObject("data");
                    break;
            }

            page.onJsonResult(requestMethod, newJson);
        } catch (JSONException e) {
            // Parse failures are logged, and the page gets no callback.
            Log.e(TAG, "解析失败！", e);
        }
    }
}
