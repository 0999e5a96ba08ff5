/*
 * Holds a list row's two TextViews so they are looked up once per inflated view.
 */
package com.privoro.adapter;

import android.widget.TextView;

public class ViewHolder
{
	public TextView primaryText;
	public TextView secondaryText;

}
