/*
 * Click handler for the page's dropdown button that toggles the popup menu. A popup that is
 * showing is dismissed. Otherwise BaseActivity builds the popup, which shows 150 pixels left of
 * and 20 pixels below the button. dropdownOpen records which of the two happened.
 */
package com.privoro.page.base;

import android.app.Activity;
import android.view.View;

import com.privoro.R;

class DropdownClickListener implements View.OnClickListener {
	final BaseActivity base;
	private Activity activity;

	public DropdownClickListener(BaseActivity base, Activity activity) {
		this.base = base;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dropdown:
			if ((this.base.popupWindow != null) && (this.base.popupWindow.isShowing())) {
				this.base.dropdownOpen = false;
				this.base.popupWindow.dismiss();
			} else {
				this.base.dropdownOpen = true;
				this.base.showPopup(this.activity);
				this.base.popupWindow.showAsDropDown(view, -150,
						20);
			}
		}
	}
}
