/*
 * Dialog button listener that does nothing on click and does not cancel the dialog itself.
 */
package com.privoro.util;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, final int which) {
		// 不做任何处理
	}
}
