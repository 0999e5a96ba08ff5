package com.privoro.util;

import android.util.Log;

import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.Index;

import java.util.Map;

/**
 * Replays queued requests once the user is logged in, and triggers auto-login while not.
 */
class RetryRequestRunnable implements Runnable {
	
    @Override
    public void run() {
    	Log.d(AppUtils.logTag,"\u5f00\u59cb\u91cd\u65b0\u8bf7\u6c42\u6570\u636e");
    	
    	// The refreshing flag stays true while queued requests are sent, or until auto-login fails.
    	while (!AppUtils.pendingRequests.isEmpty()) {
    		AppUtils.refreshing = true;

    		//如果已经登录
    		if(Index.isLoggedIn()){
        		// Each queued entry is a map with "params", "requestMethod" and "callback" keys.
        		Map request = (Map) AppUtils.pendingRequests.poll();

        		Map<String,Object> params = (Map<String, Object>) request.get("params");
        		Integer requestMethod = (Integer) request.get("requestMethod");
        		BaseHttpCallback callback = (BaseHttpCallback) request.get("callback");
        		
            	RequestManager.getInstance().asyncPost(params, callback, requestMethod);
            	   
           // 如果未登录成功
    		} else {
    			
    			//清空SessionId
    			BaseHttpCallback.sessionId = null;
    			
    			// Only peeks, so the request stays queued and is retried after login. The
    			// callback's page supplies the context for auto-login. When it fails, the loop
    			// ends and the queue waits for the next retry.
    			BaseHttpCallback callback = (BaseHttpCallback) ((Map) AppUtils.pendingRequests.peek()).get("callback");
    			
        		if (!Index.autoLogin(callback.getPage().getAppContext())) {
        			break;
        		}
    		}
    	}
    	
    	//请求完成标记
		AppUtils.refreshing = false;
    	
		Log.i(AppUtils.logTag,"\u91cd\u65b0\u8bf7\u6c42\u6570\u636e\u7ed3\u675f");     	
    }
}
