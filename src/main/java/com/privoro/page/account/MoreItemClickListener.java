/*
 * Opens the page for a tapped row. The row's entry in the owner's addedItems is looked up in
 * AppUtils.itemPages to get the page class, and PageNavigator starts that page.
 */
package com.privoro.page.account;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.util.AppUtils;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
	
	final AccountMore owner;
	
	MoreItemClickListener(AccountMore am){
		owner = am;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Class<?> c = (Class<?>) AppUtils.itemPages.get(owner.addedItems.get(position));
		PageNavigator.getInstance().startPage(owner, c);
	}
}
