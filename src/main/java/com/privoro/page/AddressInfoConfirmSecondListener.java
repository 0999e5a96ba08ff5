package com.privoro.page;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;

class AddressInfoConfirmSecondListener implements DialogInterface.OnClickListener {
	final HappyBuyGoodsAddressInfo info;

	AddressInfoConfirmSecondListener(HappyBuyGoodsAddressInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Starts HappyBuyGoodsAddress from this page, then dismisses the dialog.
		PageNavigator.getInstance().startPage(this.info, HappyBuyGoodsAddress.class);
		dialog.dismiss();
	}
}
