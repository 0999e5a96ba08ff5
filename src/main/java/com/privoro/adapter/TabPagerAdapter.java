/*
 * Serves fragments from a list by position. After notifyDataSetChanged, the next getCount()
 * position queries return POSITION_NONE, so the pager rebuilds each page.
 */
package com.privoro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList fragments;
    /**
     * Number of POSITION_NONE answers still owed.
     */
    private int pendingRefreshes = 0;

    public TabPagerAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    // After notifyDataSetChanged, reports each page once as POSITION_NONE so it gets refreshed
    @Override
    public int getItemPosition(Object object) {

        int result;
        if (pendingRefreshes > 0) {
            --pendingRefreshes;
            result = POSITION_NONE;
        } else {
            result = super.getItemPosition(object);
        }
        return result;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, because the pager queries item positions during that call.
        pendingRefreshes = getCount();
        super.notifyDataSetChanged();
    }
}
