/*
 * Dialog button listener that opens the Chinapnr page through PageNavigator, passing the method
 * and title given at construction as the "method" and "title" extras, then cancels the dialog.
 * DialogHelper.showAccountOpenDialog builds one from its own arguments.
 */
package com.privoro.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.chinapnr.Chinapnr;

import java.util.HashMap;
import java.util.Map;

class OpenChinapnrClickListener implements DialogInterface.OnClickListener {
	private final int method;
	private final String title;
	private final Activity activity;

	OpenChinapnrClickListener(int method, String title, Activity activity) {
		this.method = method;
		this.title = title;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, final int which) {
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("method", method);
		extras.put("title", title);
		PageNavigator.getInstance().startPageWithExtras(activity, Chinapnr.class, extras);
		dialog.cancel();
	}
}
