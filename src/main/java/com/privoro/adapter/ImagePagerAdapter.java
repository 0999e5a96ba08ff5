/*
 * Supplies a rolling pager with one center-cropped ImageView per drawable resource id in
 * imageResIds. setImageResIds swaps the array and notifies the pager. getRealCount reads the array
 * length directly, so the array must be set before the pager asks for a count.
 */
package com.privoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privoro.rollviewpager.RollPagerView;

public class ImagePagerAdapter extends com.privoro.rollviewpager.adapter.RollPagerAdapter
{
	Context context;
	private int[] imageResIds;

	private boolean shrinkImages;

	public ImagePagerAdapter(RollPagerView rollView, Context context)
	{
		super(rollView);
		this.context = context;
	}

	@Override
	public int getRealCount()
	{
		return imageResIds.length;
	}

	@Override
	public View createView(ViewGroup container, int position)
	{
		ImageView view = new ImageView(container.getContext());
		view.setImageResource(imageResIds[position]);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// When enabled, each page is drawn at 95% size in both directions, leaving a small margin
		// around it.
		if (shrinkImages)
		{
			view.setScaleX(0.95F);
			view.setScaleY(0.95F);
		}
		return view;
	}

	public void setImageResIds(int[] imageResIds)
	{
		this.imageResIds = imageResIds;
		notifyDataSetChanged();
	}

}
