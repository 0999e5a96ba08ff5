/*
 * Click handler for the header dropdown: it toggles the popup menu open or closed.
 */
package com.privoro.page.base;

import android.app.Activity;
import android.view.View;

import com.privoro.R;

/**
 * 显示下拉框，点击下拉旁边的图标
 */
class PageDropdownClickListener implements View.OnClickListener {
	final BasePageActivity page;
	private Activity activity;
	public PageDropdownClickListener(BasePageActivity pg, Activity activity) {
		this.page = pg;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dropdown:
			if (page.popupWindow != null && page.popupWindow.isShowing()) {
				page.popupWindow.dismiss();
			} else {
				// showPopup builds a new PopupWindow each time it is opened, so the list always
				// reflects the current popupItems. The offsets move it 135 px left and 25 px down
				// from the clicked view.
				page.showPopup(activity);
				page.popupWindow.showAsDropDown(v, -135, 25);
			}
			break;

		}
	}

}
