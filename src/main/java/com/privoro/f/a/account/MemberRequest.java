/*
 * Sends points, badge, sign-in, grade and related queries through RequestManager, each under its
 * own requestMethod code, all answered on this one callback. Each reply is unwrapped to its "data"
 * object and handed to the page with the code read from the reply, so the page separates them by
 * code alone. Most loaders send an empty map, which adds nothing beyond the requestMethod and
 * appType fields RequestManager appends.
 */
package com.privoro.f.a.account;

import okhttp3.Response;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRequest extends BaseHttpCallback {

    public MemberRequest(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response response, JSONObject json) {
        try {
            // "data" is read before "requestMethod", so a reply without "data" is only logged and
            // its code is never read; the page gets nothing.
            JSONObject data = json.getJSONObject("data");
            page.onJsonResult(json.getInt("requestMethod"), data);
        } catch (JSONException e) {
            Log.e(tag, "解析失败！", e);
        }
    }

    /**
     * 设置徽章
     *
     * @param type
     */
    public void claimBadgeReward(int type) {
        // type goes as decimal text under the key badgeType, e.g. claimBadgeReward(2) sends
        // badgeType=2.
        Map param = new HashMap<String, String>();
        param.put("badgeType", String.valueOf(type));
        RequestManager.getInstance().asyncPost(param, this, 2110);
    }

    /**
     * The caller's map is sent as is; its keys and values are cast to String when RequestManager
     * builds the form, so other types throw ClassCastException.
     */
    public void submitExchange(Map param){
        RequestManager.getInstance().asyncPost(param, this, 2102);
    }

    /**
     * @param usePoints
     */
    public void drawRewardByScore(String usePoints) {
        Map param = new HashMap<String, String>();
        param.put("usePoints", usePoints);
        RequestManager.getInstance().asyncPost(param, this, 2103);
    }

    /**
     * 设置用户等级
     *
     * @param userloanlevel
     */
    public void loadVipGradeInfo(String userloanlevel) {
        Map param = new HashMap<String, String>();
        // The argument is sent under the key grade.
        param.put("grade", userloanlevel);
        RequestManager.getInstance().asyncPost(param, this, 2112);
    }

    /**
     * Same code 2100 as AccountInfoRequest.loadScoreInfo, so both classes send an identical
     * request.
     */
    public void loadScoreInfo() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2100);
    }

    public void loadSignInInfo() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2104);
    }

    public void loadSignInStatus() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2105);
    }

    public void loadSignInDays() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2106);
    }

    public void signIn() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2107);
    }

    public void loadBadgeInfo() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2108);
    }

    public void loadBadgeTypes() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2109);
    }

    public void loadRechargeCount() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2114);
    }

    public void checkBankCard() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2115);
    }

    public void checkInvestInfo() {
        Map param = new HashMap<String, String>();
        RequestManager.getInstance().asyncPost(param, this, 2116);
    }
}
