/*
 * Dialog button listener that only cancels the dialog it belongs to.
 */
package com.privoro.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
