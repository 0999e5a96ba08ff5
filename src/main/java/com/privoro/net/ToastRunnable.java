/*
 * Runs on the page's main handler. It hides the loading indicator, then shows the message as a
 * footer toast using the page's application context.
 */
package com.privoro.net;

import com.privoro.util.DialogHelper;

class ToastRunnable implements Runnable {
    final BaseHttpCallback callback;
    private final String message;
    ToastRunnable(BaseHttpCallback callback,String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override public void run() {
        this.callback.page.hideLoading();
        DialogHelper.showFooterToast( callback.page.getAppContext(),message );
    }
}
