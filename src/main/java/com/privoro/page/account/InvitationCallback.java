/*
 * Loads the next page of invited friends when the owner's list reaches the bottom of its scroll
 * range. Reaching the top does nothing.
 */
package com.privoro.page.account;

import com.privoro.view.ScrollBoundaryListener;

class InvitationCallback implements ScrollBoundaryListener {

	final AccountMyInvitation owner;

	InvitationCallback(AccountMyInvitation amy) {
		owner = amy;
	}

	@Override
	public void onScrolledToBottom() {
		// Shows the loading dialog, sets appending and advances pageNo before the request is sent;
		// for example, pageNo 1 becomes 2, so page 2 is requested.
		owner.loadingDialog.show();
		owner.appending =true;
		owner.pageNo++;
		owner.inviteRequest.loadInvitedFriends(owner.pageNo);
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrolledToTop() {
	}

}
