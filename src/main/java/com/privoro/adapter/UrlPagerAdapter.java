/*
 * Feeds a rolling pager with ImageViews whose pictures load from URLs through ImageCache.display.
 * The URL array starts empty, so the count is zero until setImageUrls replaces it and notifies the
 * pager. Each page gets a logging click listener, fits its image centered, and is scaled to 95%
 * when shrinking is on.
 */
package com.privoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privoro.rollviewpager.RollPagerView;
import com.privoro.util.ImageCache;

public class UrlPagerAdapter extends
		com.privoro.rollviewpager.adapter.RollPagerAdapter
{
	String[] imageUrls = new String[0];

	Context context;

	private Integer fallbackResId;

	private boolean shrinkImages;

	public UrlPagerAdapter(RollPagerView rollView, Context context)
	{
		super(rollView);
		this.context = context;
	}

	@Override
	public int getRealCount()
	{
		return imageUrls.length;
	}

	@Override
	public View createView(ViewGroup container, int position)
	{
		ImageView view = new ImageView(container.getContext());
		view.setOnClickListener(new LoggingClickListener(this));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (fallbackResId != null)
		{
			fallbackResId.intValue();
		}
		String url = imageUrls[position];
		// Loading is handed to ImageCache with this view as the target, so the image may appear
		// after the view is returned.
		ImageCache.display(url, view);
		if (shrinkImages)
		{
			view.setScaleX(0.95F);
			view.setScaleY(0.95F);
		}
		return view;
	}

	public void forceCurrentItem(int fallbackResId)
	{
		this.fallbackResId = Integer.valueOf(fallbackResId);
	}

	/**
	 * Applies only to pages created afterwards; pages already built keep their scale.
	 */
	public void setShrinkImages(boolean shrinkImages)
	{
		this.shrinkImages = shrinkImages;
	}

	public void setImageUrls(String[] imageUrls)
	{
		// Notifying makes the pager rebuild its pages from the new array.
		this.imageUrls = imageUrls;
		notifyDataSetChanged();
	}
}
