/*
 * Dialog button listener that opens the Chinapnr page through PageNavigator, with a fixed method
 * code of 1806 and a fixed title as extras, then cancels the dialog.
 * DialogHelper.showTeachOperationDialog uses it as its second button.
 */
package com.privoro.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.chinapnr.Chinapnr;

import java.util.HashMap;
import java.util.Map;

class ChinapnrAccountClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ChinapnrAccountClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, final int which) {
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("method", 1806);
		extras.put("title", "\u767b\u5f55\u6c47\u4ed8\u8d26\u53f7");
		PageNavigator.getInstance().startPageWithExtras(activity, Chinapnr.class, extras);
		dialog.cancel();
	}
}
