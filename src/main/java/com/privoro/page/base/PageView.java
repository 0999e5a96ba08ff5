/*
 * Contract between an activity page and the business logic that feeds it. Logic code reports
 * results through the on*Result callbacks, switches the loading indicator, and reaches the page's
 * Handler and application Context. onUiUpdate is the single place where a page changes its views;
 * UiUpdateMessage calls it on the thread whose Handler it was posted to.
 */
package com.privoro.page.base;

import okhttp3.Response;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity页面 ，提供给业务逻辑层的接口
 */

public interface PageView {
	
	
	/**
	 * 页面更新UI.注意: 只能在这里更新页面
	 * @param message
	 * @throws PackageManager.NameNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws ParseException
	 * @throws JSONException
	 */
	public void onUiUpdate(UiUpdateMessage message) throws PackageManager.NameNotFoundException , IllegalAccessException, NoSuchFieldException, ParseException, JSONException;
	
	/**
	 * 该活动的数据加载结束
	 */
	public void onPageLeave();
	/**显示加载圈圈*/
	public void showLoading();
	/**隐藏加载圈圈*/
	public void hideLoading();

	
	/**
	 * The int is the request id. In BasePageActivity, onResult and onJsonResult count toward
	 * finishing a load cycle; onBytesResult and onNetResult do not.
	 */
	public void onResult(int requestMethod, Object data);
	public void onJsonResult(int requestMethod, JSONObject data);
	public void onBytesResult(int requestMethod, byte[] data);
	public void onNetResult(Response response, JSONObject data);
	
	/**
	 * Lets logic code get a Context without keeping a reference to the Activity.
	 */
	public Context getAppContext();
	public Handler getMainHandler();
	
	
	
}
