/*
 * Click handler on each UrlPagerAdapter image that only writes an info log line per tap.
 */
package com.privoro.adapter;

import android.util.Log;
import android.view.View;

class LoggingClickListener implements View.OnClickListener
{

	final UrlPagerAdapter adapter;

	LoggingClickListener(UrlPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		Log.i("RollViewPager", "onClick");
	}
}
