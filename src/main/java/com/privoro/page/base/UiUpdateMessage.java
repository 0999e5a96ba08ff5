/*
 * Carries one result from the logic layer to a page. Each constructor records the request id and
 * one kind of payload. run() then hands the message to PageView.onUiUpdate, so it is meant to be
 * posted to the page's main Handler.
 */
package com.privoro.page.base;

import okhttp3.FormBody;
import okhttp3.Response;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面消息传递
 *
 */
public class UiUpdateMessage implements Runnable {
    /**
     * Starts at -1 in every constructor. It stays -1 when no id is given or, for network
     * responses, when it cannot be read from the JSON.
     */
    private int requestMethod;
    private PageView pageCallback;

    /*响应数据和    请求头*/
    private JSONObject jsonBody;
    private JSONArray jsonArray;
    private Object payload;
    private Response response;
    private Map headers;
    private byte[] bytes;

    public UiUpdateMessage(PageView callback) {
    	this.requestMethod = -1;
        this.pageCallback = callback;
    }

    /**
     * The int argument is stored as requestMethod. The constructors below do the same.
     */
    public UiUpdateMessage(PageView callback, int dateTime) {
    	this.requestMethod = -1;
        this.pageCallback = callback;
        this.requestMethod = dateTime;
    }

    public UiUpdateMessage(PageView callback, int dateTime, Object data) {
    	this.requestMethod = -1;
        this.pageCallback = callback;
        this.requestMethod = dateTime;
        this.payload = data;
    }

    public UiUpdateMessage(PageView callback, int dateTime, JSONObject data) {
    	this.requestMethod = -1;
        this.pageCallback = callback;
        this.requestMethod = dateTime;
        this.jsonBody = data;
    }
    /**
     * 文件流 
     * datecTime  接口占位值
     * @param callback
     * @param dateTime
     * @param data
     */
    public UiUpdateMessage(PageView callback, int dateTime, byte[] data) {
    	this.requestMethod = -1;
        this.pageCallback = callback;
        this.requestMethod = dateTime;
        this.bytes = data;
    }

    /**
     * Copies the request's form fields into headers, then reads requestMethod from the JSON body.
     */
    @SuppressWarnings("unchecked")
	public UiUpdateMessage(PageView callback, Response response, JSONObject jsonBody) {
    	this.requestMethod = -1;
        this.pageCallback = callback;
        this.response = response;
        try {
            FormBody headers = (FormBody) response.request().body();
            // Requests without a body leave headers as null.
            if (headers!=null) {
                this.headers = new HashMap();
                for (int i = 0; i < headers.size(); i++) {
                    this.headers.put(headers.name(i), headers.value(i));
                }
            }
            // If the JSON has no "requestMethod" key, the exception is printed and requestMethod
            // stays -1. Headers already copied are kept, and jsonBody is still stored.
            this.requestMethod = jsonBody.getInt("requestMethod");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.jsonBody = jsonBody;
    }

    public int getRequestMethod() {
        return this.requestMethod;
    }


    public JSONObject getJsonBody() {
        return this.jsonBody;
    }

    public JSONArray getJsonArray() {
        return this.jsonArray;
    }

    public Object getPayload() {
        return this.payload;
    }

    public Response getResponse() {
        return this.response;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

 
	@Override
	public void run() {
		// Any exception from onUiUpdate is logged together with the request id instead of being
		// rethrown to the Handler.
		try {
			pageCallback.onUiUpdate(this);
		} catch (Exception ex) {
			Log.e(pageCallback.getClass().getName(), "主界面更新UI异常,方法值:" + requestMethod, ex);
		}
		
	}
}
