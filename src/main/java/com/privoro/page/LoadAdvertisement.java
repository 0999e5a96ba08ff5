/*
 * Shows either a single launch ad or the four-page guide, chosen by the first intent extra. With
 * first=no, a skip timer ticks each second and a tap on the image goes to the ad detail.
 * Otherwise, four bundled images are paired with four layout views through BannerHelper and shown
 * in a pager. Both modes wire the skip buttons, and goToPasswordOrHome routes to the gesture
 * password page or home as Launch does.
 */
package com.privoro.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.setting.SetHandlerPwd;
import com.privoro.util.BannerHelper;
import com.privoro.util.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告与引导页
 */
public class LoadAdvertisement extends BasePageActivity {
	/**
	 * Kept so that refreshView can read the same first extra.
	 */
	Intent launchIntent = null;
	List<View> bannerViews;
	List bannerData;
	private ViewPager bannerPager;
	BannerHelper bannerAdapter;
	private Timer adTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advertisement);
		super.onCreate(savedInstanceState);
	}
	
 
	@Override
	public void loadData() {
		launchIntent = getIntent();
		if (launchIntent != null) {
			String first = launchIntent.getStringExtra("first");
			// Launch sends either yes or no; any value other than no gives the guide.
			if (first.equals("no")) {

		        adTimer = new Timer();
		        TimerTask  adTask
		                = new SkipCountdownTask(this, adTimer);
		        adTimer.schedule(adTask, 0L, 1000L);
		        
				findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
				findViewById(R.id.lan).setVisibility(View.GONE);
				ImageView BannerImage = (ImageView) findViewById(R.id.image);
				ImageCache.display(launchIntent.getStringExtra("imgUrl"),BannerImage);
				BannerImage.setOnClickListener(new AdDetailClickListener(this, adTimer));

			} else {
				findViewById(R.id.ad_logo).setVisibility(View.GONE);
				findViewById(R.id.lan).setVisibility(View.VISIBLE);
				// Views banner0 to banner3 line up with the four img entries by position.
				bannerViews =new ArrayList();
				bannerViews.add(findViewById(R.id.banner0));
				bannerViews.add(findViewById(R.id.banner1));
				bannerViews.add(findViewById(R.id.banner2));
				bannerViews.add(findViewById(R.id.banner3));

				bannerData =new ArrayList();
				Map map = new HashMap();
				map.put("img", R.drawable.img_launch1);
				bannerData.add(map);

				Map map1 = new HashMap();
				map1.put("img", R.drawable.img_launch2);
				bannerData.add(map1);

				Map map2 = new HashMap();
				map2.put("img", R.drawable.img_launch3);
				bannerData.add(map2);

				Map map3 = new HashMap();
				map3.put("img", R.drawable.img_launch4);
				bannerData.add(map3);
				bannerAdapter = new BannerHelper(bannerViews, bannerData, this);

	 
			// Guide mode only; these calls run right after BannerHelper is built.
			bannerAdapter.setItemVisible(true);
			bannerAdapter.initImageLoader();
			bannerAdapter.buildViews();
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		// The timer exists only in ad mode.
		if (adTimer != null) {
			adTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onUiUpdate(UiUpdateMessage msg) {

	}

	@Override
	public void bindData() {

	}

	@Override
	public void refreshView() {
		// Depends on launchIntent from loadData; the pager adapter is set only in guide mode.
		if (!launchIntent.getStringExtra("first").equals("no")) {
			bannerPager = (ViewPager) findViewById(R.id.vp);
			bannerPager.setAdapter(bannerAdapter.createAdapter());
			bannerPager.addOnPageChangeListener(new AdPageChangeListener(this));

		}
		// Both skip buttons are wired in either mode.
		findViewById(R.id.ty_ad_skip_btn).setOnClickListener(
				new AdLoginGuardClickListener(this));
		findViewById(R.id.ll_ad_skip_btn).setOnClickListener(
				new AdLoginGuardTapListener(this));

	}

	public void goToPasswordOrHome() {
		// 如果登录用户已经设置了手势，则跳转到手势页面，否则跳转到主页
		String lastLoginUser = tracker.getConfig("lastLoginUser");

		// Same key rule as in Launch: user id plus _usehpwd, and only the text true opens the
		// gesture page.
		String usePwd = tracker.getConfig(lastLoginUser + "_usehpwd");
		// 验证手势密码是否已经被打开
		if(lastLoginUser != null && usePwd!= null && usePwd.equals("true")){

			// 进入手势登录页面
			// 创建一个Intent
			Intent intent = new Intent(LoadAdvertisement.this, SetHandlerPwd.class);
			// 添加标志位
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// 配置要传递的参数
			intent.putExtra("operate", "login");
			// 利用Intent跳转
			startActivity(intent);

		}else{
			openHome();
		}
	}

}
