/*
 * Handler task posted by BaseFragment.refresh that reruns the fragment's onResume, so it reloads
 * when needed.
 */
package com.privoro.fragments.base;

class ResumeTask implements Runnable {
    final BaseFragment fragment;

    ResumeTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onResume();
    }
}
