/*
 * Shows the my-badges page: a rolling banner and two horizontal badge grids. bindData requests
 * banners and a config file. The -1001 handler loads badgeInfoList from that file, lists types "1"
 * to "n" in ownedBadgeTypes, then calls loadBadgeTypes. 2109 fills badgeGrid, strips its types
 * from ownedBadgeTypes and calls loadBadgeInfo; 2108 appends claim items for the types still left
 * and fills ownedBadgeGrid. 2110 handles a claim result with a grade dialog or a message. Badge
 * types are one-based indexes into badgeInfoList throughout.
 */
package com.privoro.page.member;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.adapter.UrlPagerAdapter;
import com.privoro.anim.ScalePageTransformer;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.rollviewpager.RollPagerView;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberMyBadges extends BasePageActivity {
	private RollPagerView bannerPager;
	private UrlPagerAdapter bannerAdapter;
	private GridView badgeGrid;
	private GridView ownedBadgeGrid;
	private MessageRequest badgePresenter;
	List badgeInfoList;
	/**
	 * badgeImages, badgeNames, badgeIds and badgeStatuses are parallel arrays with one slot per
	 * grid item. populateGrid rebuilds them on every call, so they hold only the most recently
	 * populated grid.
	 */
	private String[] badgeImages;
	private String[] badgeNames;
	String[] badgeIds;
	/**
	 * Badge types, as strings "1" to "n", not yet seen in any badge list processed so far;
	 * buildUnownedBadges removes matches from this list in place.
	 */
	private List ownedBadgeTypes;
	MemberRequest presenter;
	String[] bannerUrls;
	String[] badgeStatuses;

	/**
	 * Keys are Integer, so lookups must pass an Integer grade, as the 2110 handler does; grades
	 * outside 1 to 6 get null.
	 */
	private static final Map vipImageMap = new HashMap();
	private static final Map gradeNameMap = new HashMap();
	private static final Map gradeColorMap = new HashMap();
	private static final Map gradeDescMap = new HashMap();
	private static final Map gradeLevelMap = new HashMap();
	
	String[] bannerTitles;

	static {
		vipImageMap.put(1, R.drawable.img_badge_vip_dj1);
		vipImageMap.put(2, R.drawable.img_badge_vip_dj2);
		vipImageMap.put(3, R.drawable.img_badge_vip_dj3);
		vipImageMap.put(4, R.drawable.img_badge_vip_dj4);
		vipImageMap.put(5, R.drawable.img_badge_vip_dj5);
		vipImageMap.put(6, R.drawable.img_badge_vip_dj6);
	}

	/**
	 * Removes every type found in jsonBadges from ownedBadgeTypes, then returns one claim item per
	 * type left, named from badgeInfoList. For example, types 1 to 5 with badges 2 and 4 leaves 1,
	 * 3 and 5. Each removal breaks the inner loop at once, so that iterator is not reused after
	 * the change. The shared list is changed in place, so a second call with the same badges
	 * removes nothing. Any exception gives null.
	 */
	private List buildUnownedBadges(List jsonBadges) {
		List returnList = null;
		try {
			if (jsonBadges != null && jsonBadges.size() > 0) {
				for (Iterator it = jsonBadges.iterator(); it.hasNext();) {
					Map map = (Map) it.next();
					String badgeType = map.get("badgeType").toString();
					for (Iterator it1 = ownedBadgeTypes.iterator(); it1
							.hasNext();) {
						String badgeType1 = (String) it1.next();
						if (badgeType1.equals(badgeType)) {
							ownedBadgeTypes.remove(badgeType1);
							break;
						}
					}
				}
			}
			returnList = new ArrayList();
			for (Iterator it = ownedBadgeTypes.iterator(); it.hasNext();) {
				Map map = new HashMap();
				String badgeType1 = (String) it.next();
				// Type "1" maps to index 0; a type past the end of the info list throws
				// IndexOutOfBoundsException, which the catch turns into a null result.
				Map info = (Map)badgeInfoList.get(Integer.valueOf(badgeType1)-1);
				map.put("badgeType", badgeType1);
				map.put("badgeName", info.get("tvName"));
				map.put("isGet", "点击领取");
				returnList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			returnList = null;
		}
		return returnList;
	}

	/**
	 * Fills the grid and sizes it as a single row, with each item a quarter of the screen wide.
	 * For example, 6 items on a 1080-pixel screen give a 1620-pixel grid of 6 columns, each 270
	 * pixels. A null or empty list leaves the grid untouched. Only the member_badges_item2 layout
	 * shows a status label and gets the item click listener.
	 */
	private void populateGrid(List items, GridView grid, int layoutId) {
		List data = new ArrayList();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		try {
			if (items != null && items.size() > 0) {
				badgeImages = new String[items.size()];
				badgeNames = new String[items.size()];
				badgeIds = new String[items.size()];
				badgeStatuses = new String[items.size()];
				int countIndex = 0;
				for (Iterator it = items.iterator(); it.hasNext();) {
					Map map = (Map) it.next();
					String badgeType = map.get("badgeType").toString();
					String badgeName = map.get("badgeName").toString();
					// Items without an isGet key get the other status label.
					if (map.get("isGet") != null) {
						badgeStatuses[countIndex] = map.get("isGet").toString();
					} else {
						badgeStatuses[countIndex] = "可领取";
					}
					// With no badge info loaded, the image, name and id slots stay null, though
					// the status is still set.
					if(badgeInfoList.size()>0){
						Map badgeInfo = (Map)badgeInfoList.get(Integer.valueOf(badgeType)-1);
						badgeImages[countIndex] = (String)badgeInfo.get("ItemImage");
						badgeNames[countIndex] = badgeName;
						badgeIds[countIndex] = (String)badgeInfo.get("id");
					}
					countIndex ++;
				}
				for (int loop = 0; loop < badgeNames.length; loop++) {
					Map map = new HashMap();
					map.put("ItemImage", badgeImages[loop]);
					map.put("tvName", badgeNames[loop]);
					map.put("tvFlag", badgeStatuses[loop]);
					data.add(map);
				}

				int size = data.size();
				int gridWidth = metric.widthPixels / 4;
				// 设置gridview
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size * gridWidth,
						LinearLayout.LayoutParams.MATCH_PARENT);
				grid.setLayoutParams(layoutParams); // 设置GRIDVIEW的布局参数
				grid.setColumnWidth(gridWidth); // 设置列宽
				grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				grid.setNumColumns(data.size()); // 设置列数

				if (layoutId == R.layout.member_badges_item2) {
					ItemAdapter itemAdapter = new ItemAdapter(this, data,
							layoutId, new String[] { "tvName", "tvFlag" },
							new int[] { R.id.tvName, R.id.gain }, this,
							"badgeImage",null);
					grid.setAdapter(itemAdapter);
					grid.setOnItemClickListener(new BadgeGridItemClickListener(this));
				}else{
					ItemAdapter itemAdapter = new ItemAdapter(this, data,
							layoutId, new String[] { "tvName"},
							new int[] { R.id.tvName }, this,
							"badgeImage",null);
					grid.setAdapter(itemAdapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
		title = "我的徽章";
		badgeGrid = (GridView) this.findViewById(R.id.grid);
		ownedBadgeGrid = (GridView) this.findViewById(R.id.grid1);
		badgePresenter = new MessageRequest(this);
		presenter = new MemberRequest(this);
		badgeInfoList = new ArrayList();
		ownedBadgeTypes = new ArrayList();
		
		bannerPager = (RollPagerView) findViewById(R.id.vp);
		bannerAdapter = new UrlPagerAdapter(bannerPager,
				this.getApplicationContext());
		bannerAdapter.forceCurrentItem(R.drawable.img_loading2);
		bannerPager.getViewPager().setPageTransformer(true,
				new ScalePageTransformer());
		bannerPager.setHintView(null);
		bannerAdapter.setShrinkImages(true);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setPlayDelay(5000);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage ium) {
		int requestMethod = ium.getRequestMethod();
		JSONObject body = ium.getJsonBody();
		switch (requestMethod) {
		// Each "homeImage" entry becomes badge info. Types "1" to "n" are added, one per entry. An
		// empty payload keeps the earlier lists. loadBadgeTypes runs in either case.
		case -1001:// 补充类型id
			try {
				if (ium.getPayload() != null&&!ium.getPayload().toString().trim().isEmpty()) {
					JSONObject fileContent = new JSONObject(ium.getPayload().toString());
					JSONArray jSONArray = fileContent.getJSONArray("homeImage");
					List list = JsonUtils.toList(jSONArray);
					ownedBadgeTypes = new ArrayList();
					if(list!=null&&list.size()>0){//从远程获取badgeinfo
						badgeInfoList = list;
					}
					for (int loop = 0; loop < list.size(); loop++) {
						ownedBadgeTypes.add(String.valueOf(loop + 1));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				presenter.loadBadgeTypes();
			}
			break;
		case 1508://banner
			try {
				JSONObject jsonObject = ium.getJsonBody().getJSONObject("data");
				JSONArray banner = jsonObject.getJSONArray("banner");
				List list = JsonUtils.toList(banner);
				if (list != null && list.size() > 0) {
					Map map = new HashMap();
					// The map passed in is read back for its "url" and "title" arrays, and the
					// returned array feeds the adapter.
					String[] bannerArray = AppUtils.getBannerImages(this.getActivity(), list, map, "9");
					bannerUrls = (String[])map.get("url");
					bannerTitles = (String[])map.get("title");
					bannerAdapter.setImageUrls(bannerArray);
				}else{
					Log.d(logTag, "没有banner");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;			
		case 2108:// 获取已获得的徽章
			try {
				List jsonBadges = JsonUtils.toList(body.getJSONArray("list"));				
				// Runs before the owned list is extended, so the claim items for the remaining
				// types come after the owned badges in the grid.
				List unownedBadges = buildUnownedBadges(jsonBadges);//获取未拥有的徽章
				if(jsonBadges!=null&&jsonBadges.size()>0){					
					jsonBadges.addAll(unownedBadges);
					populateGrid(jsonBadges, ownedBadgeGrid,R.layout.member_badges_item2);
				}else{
					populateGrid(unownedBadges, ownedBadgeGrid,R.layout.member_badges_item2);
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2109:
			try {
				List jsonBadges = JsonUtils.toList(body.getJSONArray("list"));
				populateGrid(jsonBadges, badgeGrid,R.layout.member_badges_item1);	
				// The returned list is dropped; the call only removes these types from
				// ownedBadgeTypes, so later unowned-badge builds skip them.
				buildUnownedBadges(jsonBadges);
				presenter.loadBadgeInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2110:
			try {
				String reward = body.getString("reward");
				String grade = body.getString("badgeType");
				String badgename = body.getString("badgeName");
				// Under reward "0", grades up to 6 show a dialog with the matching VIP image and a
				// larger grade calls refresh instead. Grades below 1 have no image entry, so the
				// unboxing cast throws and the catch prints it. "2" and any other value post a
				// message.
				if ("0".equals(reward)) {
					if (grade != null && Integer.valueOf(grade) <= 6) {
						DialogHelper d = DialogHelper.show(this,
								R.layout.member_gain_badge,
								R.style.noColorDialog, false, Gravity.TOP, -1,
								-2);
						View dv = d.getView();
						final Dialog dialog = d.getDialog();
						((ImageView) dv.findViewById(R.id.dialog_vip))
								.setImageResource((Integer) vipImageMap.get(Integer
										.valueOf(grade)));
						((TextView) dv.findViewById(R.id.content))
								.setText("成功晋级为" + badgename + "会员");
						dv.findViewById(R.id.button_ok)
								.setOnClickListener(
										new BadgeDialogCancelListener(MemberMyBadges.this,
												dialog));
					} else {
						refresh();
					}
				}else if("2".equals(reward)){
					message = "已领取";
					pendingAction = -101;
					mainHandler.post(this);
				}else {
					message = "领取失败";
					pendingAction = -101;
					mainHandler.post(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void bindData() {		
		// bindData sends only these two requests; the badge-type and badge-info requests are sent
		// later from the handlers in onUiUpdate. The banner type "9" matches the one used when
		// parsing banners in the 1508 handler.
		badgePresenter.loadBanners("9");
		badgePresenter.loadFile("https://app.example/config/badge.txt");
	}

	@Override
	public void refreshView() {
		bannerPager.setOnItemClickListener(new BannerClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.member_my_badges);
		super.onCreate(savedInstanceState);
		
	}
}
