/*
 * Base adapter for an endlessly looping pager. Subclasses supply the real page count and the page
 * views. This class reports a huge virtual count, maps each virtual position back to a real one
 * and reuses detached views. It also moves the ViewPager near the middle so it can be swiped
 * either way, and its constructor registers a hint delegate so the indicator follows the same real
 * positions.
 */
package com.privoro.rollviewpager.adapter;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.privoro.rollviewpager.RollPagerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * RollPagerView adapter
 */
public abstract class RollPagerAdapter extends PagerAdapter {

	// 回收view的cache
	private ArrayList cachedViews = new ArrayList();
	
	private RollPagerView rollView;
	
	public RollPagerAdapter(RollPagerView rollView){
		this.rollView = rollView;
        this.rollView.setHintViewDelegate(new AdapterHintDelegate(this));
	}

	public abstract int getRealCount();

	public abstract View createView(ViewGroup container, int position);
	
	@Override
	public void notifyDataSetChanged() {
		// Cached views are dropped so pages are rebuilt from the new data. The current item is
		// moved before super notifies the ViewPager.
		cachedViews.clear();
		resetToMiddle();
		super.notifyDataSetChanged();
	}

	private View obtainView(ViewGroup parent, int position) {
		for (Iterator iter = cachedViews.iterator(); iter.hasNext();) {
			View view = (View) iter.next();
			// A cached view is reused only when its tag equals the real position and it has no
			// parent. Otherwise a new view is created, tagged and cached, so the cache can hold
			// several views for one position.
			if (((Integer) view.getTag()) == position && view.getParent() == null) {
				return view;
			}
		}
		View view = createView(parent, position);
		view.setTag(position);
		cachedViews.add(view);
		return view;
	}

    @Override
    public int getItemPosition(Object object) {
        // Always returns POSITION_NONE, so every shown page is destroyed and recreated after a
        // data change.
        return POSITION_NONE;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        resetToMiddle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Virtual positions wrap onto real ones. This is only reached while getCount is positive,
        // so the modulus never divides by zero.
        View view = obtainView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @Deprecated
    public final int getCount() {
        // With any real page there are Integer.MAX_VALUE virtual positions. With zero or fewer,
        // the real count is passed through and the pager shows nothing.
        return getRealCount() <= 0 ? getRealCount() : Integer.MAX_VALUE;
    }

    // 通过反射直接设置ViewPager的当前页
    private void forceCurrentItem(int item) {
        try {
            // Writes ViewPager's private current-item field directly instead of calling
            // setCurrentItem. A missing field or denied access is printed and ignored, leaving the
            // current item unchanged.
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.set(rollView.getViewPager(), item);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void resetToMiddle() {
        if (rollView.getViewPager().getCurrentItem() == 0 && getRealCount() > 0) {
            int middle = (Integer.MAX_VALUE / 2);
            // Example: middle is 1073741823, and with 5 real pages 1073741823 % 5 = 3, giving
            // 1073741820, which maps back to real page 0. This only happens while the pager is
            // still at item 0.
            forceCurrentItem(middle - middle % getRealCount());
        }
    }

}
