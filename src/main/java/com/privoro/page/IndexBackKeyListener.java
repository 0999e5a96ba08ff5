/*
 * Dialog key listener that finishes the Index page on the first back press and ignores repeats
 * from a held key. It returns false, so the dialog still gets the key.
 */
package com.privoro.page;

import android.content.DialogInterface;
import android.view.KeyEvent;

class IndexBackKeyListener implements DialogInterface.OnKeyListener {
	final Index index;

	IndexBackKeyListener(Index index) {
		this.index = index;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.index.finish();
		}
		return false;
	}
}
