/*
 * Cancels the dialog it was built with, then calls refresh on the badges page so it updates after
 * the dialog closes.
 */
package com.privoro.page.member;

import android.app.Dialog;
import android.view.View;

class BadgeDialogCancelListener implements View.OnClickListener {
	final MemberMyBadges badges;
	private final Dialog dialog;

	BadgeDialogCancelListener(MemberMyBadges badges, Dialog dialog) {
		this.badges = badges;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.cancel();
		badges.refresh();
	}
}
