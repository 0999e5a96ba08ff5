/*
 * Loads one page of loans filtered by status and forwards the reply to the page. Only code 1300 is
 * unwrapped to "data"; any other code reaches the page with null.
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

public class LoanListRequest extends BaseHttpCallback {


	private static final String TAG = LoanListRequest.class.getName();

	public LoanListRequest(BaseFragment page) {
		super(page);
	}

	/**
	 * @param page   页数
	 * @param status 贷款状态
	 */
	public void loadLoans(int page, int status) {
		// Both numbers go as decimal text, e.g. loadLoans(2, 1) sends currentPage=2 and
		// loanStatus=1.
		Map param = new HashMap<String, String>();
		param.put("currentPage", String.valueOf(page));
		param.put("loanStatus", String.valueOf(status));
		RequestManager.getInstance().asyncPost(param, this, 1300);
	}


	@Override
	public void onJsonResponse(Response response, JSONObject json) {
		try {
			int requestMethod = json.getInt("requestMethod");

			JSONObject data = null;
			switch (requestMethod) {
				case 1300:
					data = json.getJSONObject("data");
					break;
				default:
					break;
			}

			page.onJsonResult(requestMethod, data);
		} catch (JSONException e) {
			// Only JSONException is caught; any other exception thrown by onJsonResult leaves this
			// method.
			Log.e(TAG, "解析失败！", e);
		}
	}
}
