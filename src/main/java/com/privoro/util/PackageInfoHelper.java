/*
 * Lazily created singleton that reads this app's version code and version name from the
 * PackageManager. getInstance is synchronized, so concurrent first calls create only one instance.
 */
package com.privoro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class PackageInfoHelper {
	private static PackageInfoHelper instance;

	public static final synchronized PackageInfoHelper getInstance() {
		if (instance == null) {
			instance = new PackageInfoHelper();
		}
		return instance;
	}

	public int getVersionCode(Context context)
			throws NameNotFoundException {
		PackageManager manger = context.getPackageManager();
		// versionCode and versionName are filled whatever flag is passed. If the app's own package
		// is not found, NameNotFoundException propagates to the caller.
		PackageInfo info = manger.getPackageInfo(context.getPackageName(),
				PackageManager.GET_CONFIGURATIONS);
		return info.versionCode;
	}

	public String getVersionName(Context context)
			throws NameNotFoundException {
		PackageManager manger = context.getPackageManager();
		PackageInfo info = manger.getPackageInfo(context.getPackageName(),
				PackageManager.GET_CONFIGURATIONS);
		return info.versionName;
	}

}
