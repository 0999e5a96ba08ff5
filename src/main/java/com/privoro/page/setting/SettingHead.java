/*
 * Avatar picker with three collapsible grids: system, member and limited heads. bindData requests
 * banners and VIP heads, then posts update -1002. That falls to the default branch, which builds
 * the banner adapter and the system and member grids. Reply 1508 fills the banner images, and
 * reply 2119 builds the limited grid. SettingHeadItemClickListener handles grid taps. button_ok
 * sends setHeadImage, and reply 1009 stores the choice in Index and closes the page.
 */
package com.privoro.page.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.UrlPagerAdapter;
import com.privoro.anim.ScalePageTransformer;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.f.a.account.SettingsRequest;
import com.privoro.model.PageItem;
import com.privoro.navigation.HomeClickListener;
import com.privoro.page.Index;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.rollviewpager.RollPagerView;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingHead extends BasePageActivity implements
		View.OnClickListener {
	protected static final String TAG = Setting.class.toString();
	/**
	 * Number of member heads built in the default branch, giving ids 201 to 204.
	 */
	private static int penColumns = 4;
	private static int defaultTab = 1;
	private static int systemHeadCount = 12;//系统头像数量
	private RollPagerView rollPager;

	private SettingsRequest headService;
	private UrlPagerAdapter bannerAdapter;
	String[] bannerUrls;
	String[] bannerTitles;
	
	private ImageView systemHeadImg, privilegesHeadImg, limitHeadImg;

	private SettingHeadItemClickListener itemClickListener;
	View selectedHeadView;

	/**
	 * Stays empty for built-in heads. button_ok and the 1009 reply both branch on whether it is
	 * empty.
	 */
	String selectedHeadNo = "";
	private String flag = "";
	//当前被点击的头像
	PageItem selectedHead = new PageItem();
	private MessageRequest headDataService;
	private GridView systemHeadGrid, privilegesHeadGrid, limitHeadGrid;
	private GridView[] headGrids;
	private ImageView[] headImages;
	List systemHeadList;
	List privilegesHeadList;
	List limitHeadList;
	private TextView memberHeadText;
	/**
	 * tabIndex is 1-based over headGrids, so 1 is system, 2 is member and 3 is limited. It shows
	 * that grid, hides the others and swaps the arrow icon's width and height, so an icon is
	 * swapped exactly while its grid is open. Callers only call it when the target grid is GONE,
	 * which keeps each swap paired with one swap back.
	 */
	private void selectHeadTab(int tabIndex) {
		GridView grid;
		ImageView penIcon;
		ViewGroup.LayoutParams layoutParam;
		int temp;
		for (int i = 0; i < headGrids.length; i++) {
			grid = headGrids[i];
			penIcon = headImages[i];
			layoutParam = penIcon.getLayoutParams();
			if ((i + 1) == tabIndex) {
				grid.setVisibility(View.VISIBLE);
				penIcon.setImageResource(R.drawable.img_account_set_to3);
				temp = layoutParam.height;
				layoutParam.height = layoutParam.width;
				layoutParam.width = temp;
			} else {
				// Only the grid that was open gets its icon swapped back. Swapping every hidden
				// icon would break the width/height pairing.
				if (grid.getVisibility() == View.VISIBLE) {
					temp = layoutParam.height;
					layoutParam.height = layoutParam.width;
					layoutParam.width = temp;
				}
				grid.setVisibility(View.GONE);
				penIcon.setImageResource(R.drawable.img_account_set_to1);
			}

		}

	}
	@Override
	public void loadData() {
		setStatusBarColor(Color.rgb(255, 138, 57));
		// 获取会员等级
		flag = getIntent().getStringExtra("flag");
		memberHeadText = (TextView) findViewById(R.id.member_head);
		systemHeadImg = (ImageView) findViewById(R.id.systemHeadImg);
		privilegesHeadImg = (ImageView) findViewById(R.id.privilegesHeadImg);
		limitHeadImg = (ImageView) findViewById(R.id.limitHeadImg);
		headImages = new ImageView[] { systemHeadImg, privilegesHeadImg,
				limitHeadImg };
		rollPager = (RollPagerView) findViewById(R.id.vp);
		systemHeadGrid = (GridView) findViewById(R.id.systemHeadImg_item);
		privilegesHeadGrid = (GridView) findViewById(R.id.privilegesHeadImg_item);
		limitHeadGrid = (GridView) findViewById(R.id.limitHeadImg_item);
		headGrids = new GridView[] { systemHeadGrid, privilegesHeadGrid,
				limitHeadGrid };
		itemClickListener = new SettingHeadItemClickListener(this);
		headService = new SettingsRequest(this);
		headDataService = new MessageRequest(this);

		memberHeadText.setText("设置头像");
	}
	@Override
	public void onUiUpdate(UiUpdateMessage message) throws IllegalAccessException, NoSuchFieldException, JSONException {
		int requestMethod = message.getRequestMethod();
		JSONObject object;
		List banners;
		switch (requestMethod) {
		// bannerAdapter is created only in the default branch, so this branch relies on the -1002
		// update having run first.
		case 1508:
			//广告
			object = message.getJsonBody();
			JSONObject dataJson = object.getJSONObject("data");
			JSONArray advertisb = dataJson.getJSONArray("banner");
			List urls = JsonUtils.toList(advertisb);
			if(urls!=null&&urls.size()>0){
				String[] images;
				Map imgUrl = new HashMap();
				// "9" matches the loadBanners("9") banner request in bindData.
				images = AppUtils.getBannerImages(getActivity(), urls,imgUrl,"9");
				bannerUrls=(String[]) imgUrl.get("url");
				bannerTitles=(String[]) imgUrl.get("title");
				bannerAdapter.setImageUrls(images);
			}
			onPageLeave();
			break;
		case 1009:
			// This is the reply to setHeadImage. Writing headImageNumber here decides which head
			// loader Setting uses the next time it loads.
			Index.headImageId=selectedHead.getType();
			Index.headImageNumber=selectedHeadNo;
			finish();

			break;
		case 2119:
			//限量头像
			object = message.getJsonBody();
			JSONArray jsonArray = object.getJSONArray("listHead");
			banners = JsonUtils.toList(jsonArray);
			String headNo;
			Map content1 = null;
			if(banners!=null&&banners.size()>0){
				// The "limit_dot" config key is absent only the first time a non-empty limited
				// list arrives. That time it is saved and the red dot is shown; after that the dot
				// stays hidden.
				if(tracker.getConfig("limit_dot")==null){
					tracker.saveConfig("limit_dot", "has");
					// 提示红点
					findViewById(R.id.dot1).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.dot1).setVisibility(View.GONE);
				}

				findViewById(R.id.limitHead).setOnClickListener(this);
				
				limitHeadGrid.setOnItemClickListener(itemClickListener);
				limitHeadList = new ArrayList();
				for (Object object2 : banners) {
					content1 = (Map) object2;
					headNo = content1.get("headImgNo").toString();
					Map item = new HashMap();
					// The number is padded to two digits after a leading 3. headNo 12 gives "312"
					// and drawable img_head_312; headNo 5 gives "305". Integer.valueOf throws
					// NumberFormatException on a non-numeric value.
					if(Integer.valueOf(headNo)>9){
						item.put("itemImage", AppUtils.getDrawableId(
								"img_head_3" + headNo));
						item.put("imagePen", AppUtils.getDrawableId(
								"img_head_pen_3" + headNo));
						item.put("url", "3"+headNo);
						item.put("num", "3"+headNo);

					}else{
						item.put("itemImage", AppUtils.getDrawableId(
								"img_head_30" + headNo));
						item.put("imagePen", AppUtils.getDrawableId(
								"img_head_pen_30" + headNo));
						item.put("url", "30"+headNo);
						item.put("num", "30"+headNo);

					}
					
					limitHeadList.add(item);
				}

			
			SimpleAdapter  adapter = new SimpleAdapter(SettingHead.this,
					limitHeadList, R.layout.account_setting_headpen_item,
					new String[] { "itemImage", "imagePen" }, new int[] {
							R.id.item_ico, R.id.imagePen });
			limitHeadGrid.setAdapter(adapter);
			}
			break;

		// Reached by the -1002 message posted in bindData, since -1002 matches no other case.
		default:
			bannerAdapter = new UrlPagerAdapter(rollPager,
				getApplicationContext());
			bannerAdapter.forceCurrentItem(R.drawable.img_loading2);
			bannerAdapter.setShrinkImages(true);
			rollPager.setAdapter(bannerAdapter);
			// 隐藏指示器
			rollPager.setHintView(null);
			rollPager.getViewPager().setPageTransformer(true,
					new ScalePageTransformer());
			rollPager.setOnItemClickListener(new SettingHeadPageClickListener(this));
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

		   systemHeadList = new ArrayList();
			Map content;
			try {
				// System heads store url and num as Integer 1 to 12, while member and limited
				// heads store Strings.
				for (int i = 1; i <= systemHeadCount; i++) {
					content = new HashMap();
					content.put("itemImage",
							AppUtils.getDrawableId("img_head_" + i));
					content.put("url", i);
					content.put("num", i);
					systemHeadList.add(content);
				}
			} catch (Exception e) {
				Log.e(TAG, "加载系统头像异常", e);
			}

			SimpleAdapter adapter = new SimpleAdapter(this, systemHeadList,
					R.layout.account_setting_headimg_item,
					new String[] { "itemImage" }, new int[] { R.id.item_ico });

			systemHeadGrid.setAdapter(adapter);
			//会员头像
			
			privilegesHeadList = new ArrayList();
			try {
				// Builds member heads 201 to 204, each with a head image and a pen overlay.
				for (int i = 1; i <= penColumns; i++) {
					content = new HashMap();
					content.put("itemImage", AppUtils.getDrawableId(
							"img_head_20" + i));
					content.put("imagePen", AppUtils.getDrawableId(
							"img_head_pen_20" + i));
					content.put("url", "20"+i);
					content.put("num", "20"+i);
					privilegesHeadList.add(content);
				}
			} catch (Exception e) {
				Log.e(TAG, "加载系统头像异常", e);
			}

			SimpleAdapter adapter1 = new SimpleAdapter(SettingHead.this,
					privilegesHeadList, R.layout.account_setting_headpen_item,
					new String[] { "itemImage", "imagePen" }, new int[] {
							R.id.item_ico, R.id.imagePen });

			
			privilegesHeadGrid.setAdapter(adapter1);
			break;
		}
	}
	@Override
	public void bindData() {
		headDataService.loadBanners("9");
		headDataService.loadVipHeadImages();
		// -1002 makes onUiUpdate build the adapters and grids on the main thread.
		mainHandler.post(new UiUpdateMessage(this,-1002));

	}
	@Override
	public void refreshView() {

		findViewById(R.id.go_black).setOnClickListener(new HomeClickListener(this));
		// 系统头像
		systemHeadGrid.setOnItemClickListener(itemClickListener);
		findViewById(R.id.systemHead).setOnClickListener(this);
		// 会员头像
		if (!"".equals(flag) && Integer.valueOf(flag) > 1) {
			if(tracker.getConfig("right_dot")==null){
				tracker.saveConfig("right_dot", "has");
				// 提示红点
				findViewById(R.id.dot).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.dot).setVisibility(View.GONE);
			}

			findViewById(R.id.privilegesHead).setOnClickListener(this);
			
			privilegesHeadGrid.setOnItemClickListener(itemClickListener);
			
		}
		findViewById(R.id.button_ok).setOnClickListener(this);

	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_ok:
			// selectedHeadView is set only after a grid tap, so without one the user is prompted
			// to pick a head.
			if (selectedHeadView != null) {
				if("".equals(selectedHeadNo)){
					//针对内置头像
					if(selectedHead.getType()!=0){
						headService.setHeadImage(selectedHead.getValue());
					}
					if(selectedHead.getKey()!=null){
						tracker.saveConfig("lastUserImg",selectedHead.getKey());
					}
				}else{
					headService.setHeadImage(selectedHead.getValue());

				}
			}else{
				showMessage("请选中头像");
			}
			break;
		case R.id.systemHead:
			if (systemHeadGrid.getVisibility() == View.GONE) {
				selectHeadTab(1);
			}
			break;
		case R.id.privilegesHead:
			findViewById(R.id.dot).setVisibility(View.GONE);

			if (privilegesHeadGrid.getVisibility() == View.GONE) {
				selectHeadTab(2);
			}

			break;
		case R.id.limitHead:
			findViewById(R.id.dot1).setVisibility(View.GONE);
			if (limitHeadGrid.getVisibility() == View.GONE) {
				selectHeadTab(3);
			}

			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_setting_headimg);
		super.onCreate(savedInstanceState);
	}
}
