/*
 * Requests experience-money data through RequestManager and forwards replies to the page by
 * requestMethod code. Codes 2207, 4001 and 4003 are unwrapped to their "data" object; any other
 * code reaches the page with null in place of data.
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

public class BillRequest extends BaseHttpCallback {

	private static String TAG = BillRequest.class.getName();

	public BillRequest(PageView page) {
		super(page);
	}

	@Override
	public void onJsonResponse(Response response, JSONObject json) {
		try {
			int requestMethod = json.getInt("requestMethod");

			JSONObject data = null;
			switch (requestMethod) {
				// 2207 has no statements of its own and falls through to the 4001/4003 branch.
				case 2207:

				case 4001:
				case 4003:
					data = json.getJSONObject("data");
					break;
				default:

					break;
			}
			// Unlike LoanDetailRequest there is no fallback to the whole reply: e.g. a reply with
			// code 1234 calls onJsonResult(1234, null).
			page.onJsonResult(requestMethod, data);
		} catch (JSONException e) {
			Log.e(TAG, "响应失败", e);
		} catch (Exception e) {
			Log.e(TAG, "响应失败", e);
		}
	}

	/**
	 * @param currentPage
	 */
	public void loadExperienceRecords(int currentPage) {
		Map param = new HashMap<String, String>();
		param.put("currentPage", String.valueOf(currentPage));
		RequestManager.getInstance().asyncPost(param, this, 4003);
	}

	public void loadExperienceMoney() {
		Map param = new HashMap<String, String>();
		RequestManager.getInstance().asyncPost(param, this, 4001);
	}

	public void requestExperienceMoney() {
		Map param = new HashMap<String, String>();
		// This sends the same code 4001 as loadExperienceMoney, so the two requests are identical
		// and their responses cannot be told apart by code.
		RequestManager.getInstance().asyncPost(param, this, 4001);
	}

}
