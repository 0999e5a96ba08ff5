/*
 * Abstract list adapter that shows each item, a Map, in a two-text row: a key in the first
 * TextView and its value in the second. Rows are inflated from spiner_item_layout once, and their
 * TextViews are cached in a ViewHolder stored as the view tag, so recycled views skip the lookups.
 * setItems replaces the list and clamps the selected position into range.
 */
package com.privoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privoro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MapListAdapter extends BaseAdapter
{
	private List items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	private int selectedPosition = 0;

	public MapListAdapter(Context context)
	{
		setContext(context);
	}

	private void setContext(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List items, int selectedPosition)
	{
		this.items = items;
		selectedPosition = selectedPosition < 0 ? 0 : selectedPosition;
		// Negative becomes 0 and anything past the end becomes size minus one; for example, 7 with
		// 5 items becomes 4, and an empty list gives -1.
		this.selectedPosition = selectedPosition >= this.items.size() ? this.items
				.size() - 1 : selectedPosition;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.spiner_item_layout, null);
			mViewHolder = new ViewHolder();
			mViewHolder.primaryText = (TextView) convertView
					.findViewById(R.id.textView);
			mViewHolder.secondaryText = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setTag(mViewHolder);
		}
		else
		{
			// Assumes every recycled view was created by this method, so its tag is a ViewHolder.
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		Map map = (Map) getItem(position);
		Set<Map.Entry> entrySet = map.entrySet();
		// Each entry overwrites the same two views, so only the last entry in the map's iteration
		// order shows. Keys and values must be CharSequence or the casts throw.
		for (Map.Entry entry : entrySet)
		{
			mViewHolder.primaryText.setText((CharSequence) entry.getKey());
			mViewHolder.secondaryText.setText((CharSequence) map.get(entry.getKey()));
		}
		return convertView;
	}
}
