/*
 * Dialog button handler that stores the encoded new password in the saved login info and then
 * closes the page.
 */
package com.privoro.page.setting;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.privoro.util.PasswordEncoder;

import java.util.Map;

class PasswordSaveListener implements OnClickListener {
	final ToSettingPassword page;

	PasswordSaveListener(ToSettingPassword page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		// The map is fetched before clearLoginInfo and then saved back with only its "password"
		// entry replaced.
		Map<String, String> loginInfo = page.settingHelper.getLoginInfo();
		page.settingHelper.clearLoginInfo();
		loginInfo.put(
				"password",
				PasswordEncoder.encode(page.newPassEdit.getText()
						.toString()));
		page.settingHelper.saveLoginInfo(loginInfo);
		page.finish();
	}
}
