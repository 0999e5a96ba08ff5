/*
 * Volley error handler for PlatformNoticeDetails requests. It only logs the error under the page's
 * log tag and changes nothing on screen.
 */
package com.privoro.page;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 错误监听器 */
class PlatformNoticeDetailsErrorListener implements Response.ErrorListener {
    final PlatformNoticeDetails details;

    PlatformNoticeDetailsErrorListener(PlatformNoticeDetails details) {
        this.details = details;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(details.logTag, "onErrorResponse:" + error);
    }
}
