/*
 * Sends the caller's map under code 2201 and hands the "data" object of a 2201 reply to the page;
 * replies with any other code are dropped, and parse failures are only logged.
 */
package com.privoro.f.a.account;

import okhttp3.Response;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.PageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseHttpCallback {

	private static String TAG = ReportRequest.class.getName();

	public ReportRequest(PageView page) {
		super(page);
	}

	@Override
	public void onJsonResponse(Response response, JSONObject json) {
		try {
			int requestMethod = json.getInt("requestMethod");
			switch (requestMethod) {
				case 2201:
					JSONObject data = json.getJSONObject("data");
					page.onJsonResult(requestMethod, data);
					break;
				default:

					break;
			}
		} catch (JSONException e) {
			Log.e(TAG, "响应失败", e);
		} catch (Exception e) {
			Log.e(TAG, "响应失败", e);
		}
	}

	/**
	 * The map goes to RequestManager unchanged and may be null.
	 */
	public void loadValidRedMoney(Map param) {
		RequestManager.getInstance().asyncPost(param, this, 2201);
	}

}
