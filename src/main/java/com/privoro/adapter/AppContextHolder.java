package com.privoro.adapter;

import android.content.Context;

/**
 * Only forwards the Context to MapListAdapter and adds no behaviour.
 */
public class AppContextHolder extends MapListAdapter {
	public AppContextHolder(Context ctx) {
		super(ctx);
	}

}
