/*
 * Posts four paged requests under codes 2203 to 2206, each with only currentPage as a string, and
 * forwards the "data" object of each reply to page.onJsonResult. Any other code reaches the page
 * with null. A reply missing requestMethod or data is logged, with no callback to the page. The
 * handler is built from a BaseFragment passed to the superclass.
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

public class WalletHandler extends BaseHttpCallback {

    protected static final String TAG = WalletHandler.class.toString();

    public WalletHandler(BaseFragment callback) {
        super(callback);
    }


    @Override
    public void onJsonResponse(Response conn, JSONObject responseJson) {
        try {
            int requestMethod = responseJson.getInt("requestMethod");

            // Stays null for codes outside 2203–2206, and that null is still passed to the page.
            JSONObject newJson = null;
            switch (requestMethod) {
                case 2203:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 2204:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 2205:
                    newJson = responseJson.getJSONObject("data");
                    break;
                case 2206:
                    newJson = responseJson.getJSONObject("data");
                    break;
            }

            page.onJsonResult(requestMethod, newJson);

        } catch (JSONException e) {
            // Parse failures are logged, and the page is not told.
            Log.e(TAG, "解析失败！", e);
        }
    }

    public void loadRedMoney(int currentPage) {
        Map params = new HashMap();
        // currentPage is sent as a decimal string; all four senders build this same one-key map.
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2203);
    }

    /**
     * Codes do not follow the method order: loadInterestCoupons is 2204, loadCashRedMoney is 2205,
     * loadRedMoneyAward is 2206. Every sender's code must stay listed in the switch.
     */
    public void loadRedMoneyAward(int currentPage) {
        Map params = new HashMap();
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2206);
    }

    public void loadInterestCoupons(int currentPage) {
        Map params = new HashMap();
        params.put("currentPage", String.valueOf(currentPage));
        // Posts under 2204, which the switch unwraps like the other three codes.
        RequestManager.getInstance().asyncPost(params, this, 2204);
    }

    public void loadCashRedMoney(int currentPage) {
        Map params = new HashMap();
        params.put("currentPage", String.valueOf(currentPage));
        RequestManager.getInstance().asyncPost(params, this, 2205);
    }

}
