package com.privoro.net;

import a.as;

import com.privoro.page.base.PageView;

import org.json.JSONObject;

class PageHttpCallback extends BaseHttpCallback {

    PageHttpCallback(PageView page) {
        super(page);
    }

    @Override
    public void onJsonResponse(as response, JSONObject json) {

        // Every JSON result, including the code 999 network failures, goes to the page.
        this.page.onNetResult(response,json);
    }

}
