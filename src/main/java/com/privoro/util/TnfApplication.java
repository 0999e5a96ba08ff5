/*
 * Application subclass that stores the application context in a static field when onCreate runs.
 */
package com.privoro.util;

import android.app.Application;
import android.content.Context;

public class TnfApplication extends Application {

	private static Context appContext;
	
	@Override
	public void onCreate() {
		super.onCreate();	
		appContext = getApplicationContext();
	}
}
