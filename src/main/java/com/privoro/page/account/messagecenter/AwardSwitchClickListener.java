/*
 * Turns a tap on a settings switch into save request 2005. It reads the row's code from the
 * sibling set_key text and builds the enabled list as it would be after the toggle. The fragment's
 * own state changes only when the answer arrives.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.TextView;

import com.privoro.R;

import java.util.HashMap;
import java.util.Map;

class AwardSwitchClickListener implements View.OnClickListener {

	final AwardFragment fragment;
	

	 
	AwardSwitchClickListener(AwardFragment fragment) {
		super();
		this.fragment = fragment;
	}



	@Override
	public void onClick(View v) {
		View view = (View) v.getParent();
		TextView setKey = (TextView) view.findViewById(R.id.set_key);
		String key = setKey.getText().toString();
		String submitKeys;
		// This only computes the candidate list; fragment.selectedKeys is left unchanged here.
		if (((Boolean) fragment.openStates.get(key))) {
			submitKeys = fragment.selectedKeys.replace("," + key, "").replace(
					String.valueOf(key) + ",", "");
		} else {
			submitKeys = fragment.selectedKeys + "," + key;
		}
		Map params = new HashMap();
		params.put("messageSetup", submitKeys);
		params.put("key", key);
		fragment.presenter.sendRequestWithParams(params, 2005);
	}

}
