/*
 * Checks the old password, the new password and the repeated new password in that order, showing
 * only the first failure as a footer message. presenter.changePassword is called only when all
 * checks pass.
 */
package com.privoro.page.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.privoro.f.a.account.SettingsRequest;
import com.privoro.page.LoginPage;

class PasswordChangeListener implements OnClickListener {

	final ToSettingPassword page;
	private SettingsRequest presenter;

	public PasswordChangeListener(ToSettingPassword page,
			SettingsRequest presenter) {
		this.page = page;
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		String oldPassword = page.oldPassEdit.getText().toString();
		if (oldPassword == null || "".equals(oldPassword)) {
			page.showFooterMessage("原密码不为空");
		} else {
			String password = page.newPassEdit.getText().toString();
			if (password == null || "".equals(password)) {
				page.showFooterMessage("新密码不为空");
			} else if (!LoginPage.PASSWORD_PATTERN.matcher(password).find()) {
				// find() succeeds on a match anywhere in the password, so whether the whole string
				// must fit depends on the pattern's own anchors.
				page.showFooterMessage("密码长度限制6-20位,可用特殊字符:~!@#$%^&.*");
			} else {
				// The repeat field is read only after the new password has passed its format
				// check.
				String againPass = page.againPassEdit.getText().toString();
				if (againPass == null || "".equals(againPass)) {
					page.showFooterMessage("再次输入新密码不为空");
				} else if (!password.equals(againPass)) {
					page.showFooterMessage("两次输入的密码不一样");
				} else if (oldPassword.equals(password)) {
					// This check comes last, so a mismatch between the two new entries is reported
					// before sameness with the old password.
					page.showFooterMessage("新密码和原密码不能相同");
				} else {
					presenter.changePassword(oldPassword, password);
				}
			}
		}
	}
}
