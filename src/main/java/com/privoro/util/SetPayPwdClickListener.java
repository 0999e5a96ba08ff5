/*
 * Dialog button listener that saves "isSetPayPwd" as "true" through ConfigDao for the given
 * activity, then cancels the dialog. It is the first button of
 * DialogHelper.showTeachOperationDialog.
 */
package com.privoro.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.privoro.storage.ConfigDao;

class SetPayPwdClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	SetPayPwdClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, final int which) {
		ConfigDao configDao = new ConfigDao(activity);  //标记已设置汇付交易密码
		configDao.saveConfig("isSetPayPwd", "true");
		dialog.cancel();
	}
}
