/*
 * Job handed to AppUtils.execute by BaseFragment.load; it runs the fragment's onLoad, then
 * onLoaded.
 */
package com.privoro.fragments.base;

class LoadDataTask implements Runnable {
    final BaseFragment fragment;

    LoadDataTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onLoad();
        fragment.onLoaded();
    }
}
