/*
 * Places a phone call when the view is clicked. The number comes from the app config property
 * "phoneNumber" and is sent as a tel: URI with ACTION_CALL.
 */
package com.privoro.page.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privoro.util.AppUtils;

import java.util.Properties;

class CallPhoneClickListener implements View.OnClickListener {

	final AccountMessageCenterDetail activity;
	
	CallPhoneClickListener(AccountMessageCenterDetail acc){
		activity = acc;
	}
	
	@Override
	public void onClick(View v) {
		Properties prop = AppUtils.loadConfig(activity.getApplicationContext());//配置信息
		String phoneNumber = prop.getProperty("phoneNumber");//电话号码
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:"+phoneNumber));//设置要拨号到的号码
		intent.setAction(Intent.ACTION_CALL);//设置是直接拨号还是到拨号界面
		activity.startActivity(intent);
	}

}
