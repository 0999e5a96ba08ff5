package com.privoro.page.account;

import android.content.DialogInterface;

import com.privoro.util.AppUtils;

/**
 * The "拨打" button of the service phone dialog: dials the number the dialog shows.
 */
class ServicePhoneClickListener implements DialogInterface.OnClickListener {

	final AccountBankInfo bankInfo;

	ServicePhoneClickListener(AccountBankInfo bankInfo) {
		this.bankInfo = bankInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.dialPhone(bankInfo, "4000000000");
		dialog.cancel();
	}
}
