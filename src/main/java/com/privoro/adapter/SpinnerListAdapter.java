package com.privoro.adapter;

import android.content.Context;

/**
 * The list adapter of SpinnerPopupWindow: only forwards the Context to MapListAdapter and adds no
 * behaviour.
 */
public class SpinnerListAdapter extends MapListAdapter {
	public SpinnerListAdapter(Context ctx) {
		super(ctx);
	}

}
