/*
 * Loads a loan's detail, images and investor pages, plus two parameterless figures, through
 * RequestManager and forwards each reply to the page by requestMethod code. Replies to 1301, 1304,
 * 1305, 1306 and 1801 are unwrapped to their "data" object, and any other reply is passed whole. A
 * listed reply without "data" is only logged.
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

public class LoanDetailRequest extends BaseHttpCallback {

	private static String TAG = LoanDetailRequest.class.getName();

	public LoanDetailRequest(PageView page) {
		super(page);
	}

	@Override
	public void onJsonResponse(Response response, JSONObject json) {
		try {
			int requestMethod = json.getInt("requestMethod");

			JSONObject data = null;
			switch (requestMethod) {
				case 1301:
				case 1304:
				case 1305:
				case 1306:
				case 1801:

					data = json.getJSONObject("data");
					break;
				default:
					break;
			}
			page.onJsonResult(requestMethod, data != null ? data : json);
		} catch (JSONException e) {
			Log.e(TAG, "响应失败", e);
		} catch (Exception e) {
			Log.e(TAG, "响应失败", e);
		}
	}

	/**
	 * page is turned into text by concatenation, so 3 sends "3" and a null Integer sends the text
	 * "null" rather than failing.
	 */
	public void loadLoanInvestors(String loanId, Integer page) {
		Map param = new HashMap<String, String>();
		param.put("loanId", loanId);
		param.put("page", "" + page);
		RequestManager.getInstance().asyncPost(param, this, 1306);
	}

	/**
	 * @param loanId
	 */
	public void loadLoanDetail(int loanId) {
		// loadLoanDetail takes loanId as an int and converts it, while loadLoanImages and
		// loadLoanInvestors take it as a String and send it unchanged.
		Map param = new HashMap<String, String>();
		param.put("loanId", String.valueOf(loanId));
		RequestManager.getInstance().asyncPost(param, this, 1301);
	}

	public void loadLoanImages(String loanId) {
		Map param = new HashMap<String, String>();
		param.put("loanId", loanId);
		RequestManager.getInstance().asyncPost(param, this, 1304);
	}

	public void loadEscrowBalance() {
		Map param = new HashMap<String, String>();
		// loadEscrowBalance and loadUserLoanInvestment send no parameters of their own; the map stays
		// empty.
		RequestManager.getInstance().asyncPost(param, this, 1801);
	}

	public void loadUserLoanInvestment() {
		Map param = new HashMap<String, String>();
		RequestManager.getInstance().asyncPost(param, this, 1305);
	}

}
