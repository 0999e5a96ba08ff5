/*
 * Loads news pages, banners, recommended loans and head images through RequestManager and routes
 * the replies by requestMethod code. Codes 1502, 2119 and 3001 reach the page as their "data"
 * object through onJsonResult. Code 1508 goes whole to onNetResult together with the raw response,
 * and any other code is dropped without reaching the page.
 */
package com.privoro.f.a.account;

import okhttp3.Response;

import android.util.Log;

import com.privoro.fragments.base.BaseFragment;
import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.BasePageActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequest extends BaseHttpCallback {

	private static String TAG = MessageRequest.class.getName();

	public MessageRequest(BaseFragment page) {
		super(page);
	}

	public MessageRequest(BasePageActivity page) {
		super(page);
	}


	@Override
	public void onJsonResponse(Response response, JSONObject json) {
		try {
			int requestMethod = json.getInt("requestMethod");

			switch (requestMethod) {
				case 1502:
					JSONObject data = json.getJSONObject("data");
					page.onJsonResult(requestMethod, data);
					break;
				case 1508:
					page.onNetResult(response, json);
					break;
				case 2119:
					// data is the variable declared under case 1502; a switch body is one scope in
					// Java, and each case assigns it before use.
					data = json.getJSONObject("data");
					page.onJsonResult(requestMethod, data);
					break;
				case 3001:
					data = json.getJSONObject("data");
					page.onJsonResult(requestMethod, data);
					break;

				default:

					break;
			}

		} catch (JSONException e) {
			Log.e(TAG, "解析失败！", e);
		}
	}

	/**
	 * 获取分页列表数据
	 *
	 * @param flag 类型
	 * @param page 页数
	 * @param size 页面条数
	 */
	public void loadNews(String flag, int page, int size) {
		// e.g. loadNews("1", 2, 10) sends type=1, currentPage=2 and pageSize=10.
		Map param = new HashMap<String, String>();
		param.put("type", flag);
		param.put("currentPage", String.valueOf(page));
		param.put("pageSize", String.valueOf(size));
		RequestManager.getInstance().asyncPost(param, this, 3001);
	}

	public void loadBanners(String s) {
		// A null s leaves param null, so only requestMethod and appType are sent; otherwise type
		// carries s.
		Map param = null;
		if (s != null) {
			param = new HashMap<String, String>();
			param.put("type", s);
		}
		RequestManager.getInstance().asyncPost(param, this, 1508);
	}

	public void loadRecommendedLoans() {
		RequestManager.getInstance().asyncPost(null, this, 1502);
	}

	public void loadVipHeadImages() {
		RequestManager.getInstance().asyncPost(null, this, 2119);
	}
}
