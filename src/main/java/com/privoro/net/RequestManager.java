/*
 * Builds and sends the app's coded form requests. Each request finds its path by looking its
 * requestMethod code up in ApiPaths.apiRoutes, carries the caller's fields plus requestMethod and
 * appType=3, and gets the shared session id as a cookie header when one is set. The asynchronous
 * methods hand the call to a BaseHttpCallback that receives the reply, while requestSync blocks
 * and decrypts a 200 body with Index.privateKey. Paths containing "/account" are sent only when
 * Index.autoLogin succeeds; otherwise the request is dropped without a loading indicator.
 */
package com.privoro.net;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.util.Log;

import com.privoro.model.ResponseData;
import com.privoro.page.Index;
import com.privoro.page.base.PageView;
import com.privoro.util.ApiPaths;
import com.privoro.util.DecryptException;
import com.privoro.util.RsaUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager extends OkHttpClient {
	private String TAG = RequestManager.class.getName();
	private static RequestManager instance;

	private RequestManager() {
	}

	public static final synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private void attachCookie(Request.Builder builder) {
		if (BaseHttpCallback.sessionId != null) {
			// Added only when sessionId is non-null; after AccountRequest clears it on code 1001,
			// requests go out without a cookie.
			builder.addHeader("cookie", BaseHttpCallback.sessionId);
		}
	}

	private void enqueue(BaseHttpCallback handler, Request.Builder builder) {
		// Each call gets a client derived from this one by newBuilder, with 30-second read, write
		// and connect timeouts. The call is stored on the handler before it is enqueued, so it is
		// already set when any callback runs.
		handler.call = newBuilder().readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS).build()
				.newCall(builder.build());
		handler.call.enqueue(handler);
	}

	/**
	 * 根据 传入requestMethod  执行对应的 requestMethod请求（同步请求）
	 * 带判断，account类检查登陆，405登陆过期
	 * 若需要登陆但没有登陆——返回空响应。登陆过期会有提示
	 */
	public ResponseData requestChecked(PageView page, Map param, int requestMethod)
			throws DecryptException, IOException, NoSuchAlgorithmException, NoSuchPaddingException, JSONException {
		ResponseData result = null;
		// Only "/account" paths call autoLogin here; a false result returns null without sending
		// anything.
		if (((String) ApiPaths.apiRoutes.get(requestMethod)).contains("/account")) {
			if (!Index.autoLogin(page.getAppContext())) {
				return null;
			}
		}

		result = RequestManager.getInstance().requestSync(param, requestMethod);
		// A 405 counts as a lost session only when the tagged request's URL contains "account" and
		// the request text contains "/login". Then the login state and private key are reset as
		// AccountRequest does for 1001, except that sessionId is kept, and null is returned. Any
		// other 405 comes back with a null JSON part.
		if (result != null && result.getResponse().code() == 405) {
			Request req = (Request) result.getResponse().request().tag();
			if (req.url().toString().contains("account") &&
					result.getResponse().request().toString().contains("/login")) {
				Log.i(TAG, req.url() + "需要重新登录");
				Index.setLoginState("后台失去session，跳转到login", 0);
				Index.privateKey = Index.backupKey;
				result = null;
			}
		}
		return result;
	}

	/**
	 * @param param         请求参数，可为 null
	 * @param requestMethod
	 * @return
	 */
	public ResponseData requestSync(Map param, int requestMethod) throws DecryptException,
			IOException, NoSuchAlgorithmException, NoSuchPaddingException, JSONException {
		if (requestMethod != 1000) {
			Log.v(TAG, "发出syncPost请求" + (String) ApiPaths.apiRoutes.get(requestMethod) + ";请求参数[" + param + "]");
		}
		FormBody.Builder builder = new FormBody.Builder();
		if (param != null) {
			for (Object next : param.keySet()) {
				// Keys and values are cast to String, so a map holding other types throws
				// ClassCastException before anything is sent.
				builder.add((String) next, (String) param.get(next));
			}
		}
		// Appended after the caller's fields, so a caller key with the same name is sent twice
		// rather than replaced.
		builder.add("requestMethod", "" + requestMethod);
		builder.add("appType", "3");

		Request.Builder httpRequest = new Request.Builder()
				.url("https://api.lender.example" + ApiPaths.apiRoutes.get(requestMethod))
				.post(builder.build());

		attachCookie(httpRequest);
		Response cnn = newBuilder().readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
				.build().newCall(httpRequest.build()).execute();
		// The body is read fully here whatever the status, and an OkHttp body can be read only
		// once.
		String body = cnn.body().string();

		// Any status other than 200 yields the response without JSON, so that callers can read its
		// status (405 when the session is lost). The body of a 200 is a JSON array decrypted with
		// Index.privateKey, so that key must belong to the current session.
		ResponseData responseData = new ResponseData(null, cnn);
		if (cnn.code() == 200) {
			JSONArray base64 = new JSONArray(body);
			String dataJsonStr = RsaUtils.decryptJsonArray(base64, Index.privateKey);
			JSONObject json = new JSONObject(dataJsonStr);
			responseData = new ResponseData(json, cnn);
		}

		return responseData;
	}

	/*
	 * 加载 script 文件
	 * */
	public void loadScript(String url, BaseHttpCallback handler) {
		Log.i(TAG, "异步加载js文件" + url);
		if (!Index.autoLogin(handler.page.getAppContext()) && url.contains("/account")) {
			return;
		}
		Request.Builder builder = new Request.Builder().url(url).get();
		attachCookie(builder);
		enqueue(handler, builder);
	}

	/**
	 * @param param         请求参数，可为 null
	 * @param handler
	 * @param requestMethod
	 */
	public void asyncPost(Map param, BaseHttpCallback handler, int requestMethod) {
		if (!"https://api.lender.example".contains("api.lender.example")) {
			Log.v(TAG, "发出asyncPost请求" + (String) ApiPaths.apiRoutes.get(requestMethod) + ";请求参数[" + param + "]");
		}
		// Because of &&, autoLogin is called for every request whatever the path; a false result
		// drops only paths containing "/account".
		if (!Index.autoLogin(handler.page.getAppContext()) && ((String) ApiPaths.apiRoutes.get(requestMethod)).contains("/account")) {
			return;
		}
		// Shown only after the login check passes, so a dropped request leaves no indicator.
		handler.page.showLoading();
		FormBody.Builder builder = new FormBody.Builder();
		if (param != null) {
			for (Object next : param.keySet()) {
				builder.add((String) next, (String) param.get(next));
			}
		}
		builder.add("requestMethod", "" + requestMethod);
		builder.add("appType", "3");

		Request.Builder builders = new Request.Builder()
				.url("https://api.lender.example" + ApiPaths.apiRoutes.get(requestMethod))
				.post(builder.build());
		attachCookie(builders);
		enqueue(handler, builders);
	}

	/**
	 * @param param         请求参数，可为 null
	 * @param handler
	 * @param requestMethod
	 * @param url
	 */
	public void asyncPostUrl(Map param, BaseHttpCallback handler, int requestMethod, String url) {
		if (!"https://api.lender.example".contains("api.lender.example")) {
			Log.v(TAG, "发出asyncPost请求" + url + ";请求参数[" + param + "]");
		}
		// The given url is used whole, and the "/account" test is made on it instead of on a route
		// from ApiPaths.
		if (!Index.autoLogin(handler.page.getAppContext()) && url.contains("/account")) {
			return;
		}
		handler.page.showLoading();
		FormBody.Builder builder = new FormBody.Builder();
		if (param != null) {
			for (Object next : param.keySet()) {
				builder.add((String) next, (String) param.get(next));
			}
		}
		builder.add("requestMethod", "" + requestMethod);
		builder.add("appType", "3");
		Request.Builder builders = new Request.Builder()
				.url(url)
				.post(builder.build());
		attachCookie(builders);
		enqueue(handler, builders);
	}

	/*
	 * 异步 GET 请求
	 * */
	public void asyncGet(Map param, BaseHttpCallback handler, int requestMethod) {
		if (!"https://api.lender.example".contains("api.lender.example")) {
			Log.v(TAG, "发出asyncGet请求" + (String) ApiPaths.apiRoutes.get(requestMethod) + ";请求参数[" + param + "]");
		}

		if (!Index.autoLogin(handler.page.getAppContext()) && ((String) ApiPaths.apiRoutes.get(requestMethod)).contains("/account")) {
			return;
		}
		handler.page.showLoading();
		FormBody.Builder builder = new FormBody.Builder();
		if (param != null) {
			for (Object next : param.keySet()) {
				builder.add((String) next, (String) param.get(next));
			}
		}
		builder.add("requestMethod", "" + requestMethod);
		builder.add("appType", "3");
		Request.Builder builders = new Request.Builder()
				.url("https://api.lender.example" + ApiPaths.apiRoutes.get(requestMethod))
				.post(builder.build()).get();
		attachCookie(builders);
		enqueue(handler, builders);
	}

}
