/*
 * Handler task posted by showLoading that shows the fragment's loading dialog only while the
 * fragment's view still exists.
 */
package com.privoro.fragments.base;

class ShowLoadingTask implements Runnable {
    final BaseFragment fragment;

    ShowLoadingTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.loadingDialog.show();
        }
    }
}
