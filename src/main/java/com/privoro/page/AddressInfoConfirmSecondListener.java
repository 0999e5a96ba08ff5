/*
 * Dialog button handler that opens the HappyBuyGoodsAddress page through PageNavigator, with a
 * "flag" extra of "1", and then dismisses the dialog. The held HappyBuyGoodsAddressInfo page is
 * the starting context.
 */
package com.privoro.page;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;

import java.util.HashMap;
import java.util.Map;

class AddressInfoConfirmSecondListener implements DialogInterface.OnClickListener {
	final HappyBuyGoodsAddressInfo info;

	AddressInfoConfirmSecondListener(HappyBuyGoodsAddressInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Starts HappyBuyGoodsAddress for the address this page reads (type 1), then dismisses the dialog.
		Map extras = new HashMap();
		extras.put("flag", "1");
		PageNavigator.getInstance().startPageWithExtras(this.info, HappyBuyGoodsAddress.class, extras);
		dialog.dismiss();
	}
}
