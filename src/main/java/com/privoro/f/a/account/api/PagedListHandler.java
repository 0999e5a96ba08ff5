/*
 * Posts a paged score-record request (2101, with currentPage as a string) and passes the reply's
 * "data" object to page.onJsonResult. Other codes reach the page with null, and parse errors are
 * only logged.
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

public class PagedListHandler extends BaseHttpCallback {

    public PagedListHandler(PageView callback) {
        super(callback);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            // null is forwarded for any code but 2101.
            JSONObject newJson = null;
            int requestMethod = responseJson.getInt("requestMethod");
            switch (requestMethod) {
                case 2101:
                    newJson = responseJson.getJSONObject("data");
                    break;
            }

            page.onJsonResult(requestMethod, newJson);
        } catch (JSONException e) {
            // tag is the field inherited through BaseHttpCallback; this class declares no TAG of
            // its own.
            Log.e(tag, "解析失败！", e);
        }
    }

    public void loadScoreRecords(int currentPage) {
        Map params = new HashMap();
        // The page number is sent as its decimal string.
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2101);
    }

}
