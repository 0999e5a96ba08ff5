/*
 * Dialog button handler that cancels its dialog when pressed, which also fires any cancel listener
 * the dialog has.
 */
package com.privoro.page;

import android.content.DialogInterface;

class AddressInfoCancelListener implements DialogInterface.OnClickListener {
	final HappyBuyGoodsAddressInfo info;

	AddressInfoCancelListener(HappyBuyGoodsAddressInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
