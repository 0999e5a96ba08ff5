/*
 * On any click, opens the AccountInvitation page from the owning AccountMyInvitation screen
 * through the shared PageNavigator.
 */
package com.privoro.page.account;

import android.view.View;

import com.privoro.navigation.PageNavigator;

class InvitationClickListener implements View.OnClickListener {
	
	final AccountMyInvitation owner;

	InvitationClickListener(AccountMyInvitation ami){
		owner = ami;
	}

	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().startPage(owner, AccountInvitation.class);
	}
}
