/*
 * Posts a paged investment-record request (2011) and forwards the reply's "data" object to
 * page.onJsonResult, or null for any other code. It is built from a BaseFragment, which the
 * superclass constructor accepts.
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

public class RecordHandler extends BaseHttpCallback {

    protected static final String TAG = RecordHandler.class.toString();

    public RecordHandler(BaseFragment fragment) {
        super(fragment);
    }

    public void loadInvestRecords(int tabPosition, int currentPage) {
        Map params = new HashMap();
        // The tab position is sent under the key "type", both values as decimal strings.
        params.put("type", String.valueOf(tabPosition));
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2011);
    }

    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            int requestMethod = responseJson.getInt("requestMethod");
            // Stays null unless the code is 2011.
            JSONObject newJson = null;

            switch (requestMethod) {
                case 2011:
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
