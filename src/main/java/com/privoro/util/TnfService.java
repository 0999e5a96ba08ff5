/*
 * Bound service whose onBind creates a ServiceBinder on the first bind and returns that same
 * binder on every later bind.
 */
package com.privoro.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 应用程序服务
 */
public class TnfService extends Service {
	
	//服务绑定器
	private IBinder binder;
	
	@Override
	public IBinder onBind(Intent intent) {
		
		if(null == binder)
			binder = new ServiceBinder(this);
		
		return binder;
	}
}
