/*
 * Dialog button handler that submits the address form. When all four fields of the
 * HappyBuyGoodsAddress page pass its validateInput check, it gathers their text and the pending
 * province, city and area ids into one map for the page's presenter.
 */
package com.privoro.page;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class AddressSubmitListener implements DialogInterface.OnClickListener {
	final HappyBuyGoodsAddress address;

	AddressSubmitListener(HappyBuyGoodsAddress address) {
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Validation failure sends no request, but the dialog is still dismissed below.
		if (address.validateInput(address.realNameInput) && address.validateInput(address.phoneInput)
				&& address.validateInput(address.addressInput) && address.validateInput(address.areaText)) {
			Map map = new HashMap();
			map.put("addName", address.realNameInput.getText().toString());
			map.put("addMobile", address.phoneInput.getText().toString());
			map.put("provinceId", address.pendingProvince);
			map.put("cityId", address.pendingCity);
			map.put("areaId", address.pendingArea);
			map.put("address", address.addressInput.getText().toString());
			// The page's flag travels under the "type" key.
			map.put("type", address.flag);
			address.addressPresenter.acquireActivityAward(map);
		}
		dialog.dismiss();
	}
}
