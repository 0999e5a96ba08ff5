/*
 * Updates the update_handler_pwd row from page.handlerPwdEnabled, hiding the row when the value is
 * null and otherwise showing it with an icon chosen by the value.
 */
package com.privoro.page.setting;

import android.view.View;

import com.privoro.R;

class HandlerPwdVisibilityTask implements Runnable {
	final ToSettingHandlerPassword page;

	HandlerPwdVisibilityTask(ToSettingHandlerPassword page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.handlerPwdEnabled == null) {
			page.findViewById(R.id.update_handler_pwd).setVisibility(
					View.GONE);
		} else {
			// Only the exact string "false" picks the first icon, and any other non-null value
			// picks the second.
			if (page.handlerPwdEnabled.equals("false")) {
				page.openCloseIcon
						.setImageResource(R.drawable.img_account_sethandlerpwd);
			} else {
				page.openCloseIcon
						.setImageResource(R.drawable.img_account_sethandlerpwd2);
			}
			page.findViewById(R.id.update_handler_pwd).setVisibility(
					View.VISIBLE);
		}
	}
}
