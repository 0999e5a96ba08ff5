/*
 * Job that sends the collected notification-open params through AppUtils.requestApi with code
 * 1510; any failure is only printed, with no retry.
 */
package com.privoro.other.jpush;

import com.privoro.util.AppUtils;

import java.util.Map;

class PushReportTask implements Runnable {
    final MyReceiver receiver;
    private final Map params;

    PushReportTask(MyReceiver receiver, Map params) {
        this.receiver = receiver;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            AppUtils.requestApi(params, 1510);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
