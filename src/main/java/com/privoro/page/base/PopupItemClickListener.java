/*
 * Handles clicks in the dropdown list: opens the class at the same index in popupItemClasses, with
 * the clicked row's map as extras, then dismisses the popup.
 */
package com.privoro.page.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;

import java.util.Map;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final BaseActivity base;
	private final Activity activity;

	PopupItemClickListener(BaseActivity base, Activity activity) {
		this.base = base;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// popupItems and popupItemClasses are read by the same index, so their order and length
		// must match.
		Map item = (Map) this.base.popupItems.get(position);
		try {
			PageNavigator.getInstance().startPageWithExtras(this.activity, base.popupItemClasses[position], item);
		} catch (Exception exc) {
			Log.e(base.tag, "菜单跳转异常", exc);
		}
		this.base.popupWindow.dismiss();
	}
}
