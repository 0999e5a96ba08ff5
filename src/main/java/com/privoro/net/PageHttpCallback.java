/*
 * Concrete callback that passes each JSON result, including the synthetic failure objects from
 * onFailure, together with its Response to the page's onNetResult.
 */
package com.privoro.net;

import okhttp3.Response;

import com.privoro.page.base.PageView;

import org.json.JSONObject;

class PageHttpCallback extends BaseHttpCallback {

    PageHttpCallback(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(Response response, JSONObject json) {

        this.page.onNetResult(response,json);
    }

}
