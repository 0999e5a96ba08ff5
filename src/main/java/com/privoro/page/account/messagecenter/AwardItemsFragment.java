/*
 * Shows one channel of award items (red, interest or money) as stacked views inside a scroll view.
 * onLoad requests page 1 for the channel, and onUiUpdate turns each record of the paged reply into
 * a map of texts, background image and layout type with buildItems. Those maps go to
 * AppUtils.fillTypedViews. The channel survives recreation through the saved instance state.
 */
package com.privoro.page.account.messagecenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.privoro.R;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.f.a.account.api.WalletHandler;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardItemsFragment extends BaseFragment {

	/** 展示滚动视图 */
	ScrollView scrollView;
	/** 奖励项目视图容器 */
	LinearLayout itemContainer;

	WalletHandler helper;

	/**
	 * Keyed by each item map's "type" value. The three live channels share the first layout, and
	 * any expired item, whatever its channel, uses "past" and the second layout.
	 */
	private static Map<String, Integer> layoutIdMap = new HashMap<String, Integer>();
	private static Map<String, Integer> imageIdMap = new HashMap<String, Integer>();
	/**
	 * Maps every key that buildItems writes, including "back_img", to the id of the view it
	 * belongs in.
	 */
	private static Map<String, Integer> textIdMap = new HashMap<String, Integer>();

	/** 分页计数参数 */
	int[] pageNumbers = new int[3];
	/** 分页数据参数 */
	int[] pageCounts = new int[3];
	boolean[] loaded = new boolean[3];
	/**
	 * Starts true for each slot and is only cleared when a reply for that slot carries items. Once
	 * a slot has shown items, its empty view stays hidden.
	 */
	private boolean[] empty = new boolean[] { true, true, true };

	/** 消息渠道 [ red interest money ] */
	String channel;
	private View emptyView;

	static {
		layoutIdMap.put("red", R.layout.account_award_item1);
		layoutIdMap.put("interest", R.layout.account_award_item1);
		layoutIdMap.put("money", R.layout.account_award_item1);
		layoutIdMap.put("past", R.layout.account_award_item2);

		imageIdMap.put("red", R.drawable.img_account_award_item_red);
		imageIdMap.put("interest", R.drawable.img_account_award_item_interest);
		imageIdMap.put("money", R.drawable.img_account_award_item_money);

		textIdMap.put("top", R.id.textView_top);
		textIdMap.put("center", R.id.textView_center);
		textIdMap.put("down", R.id.textView_down);
		textIdMap.put("back_img", R.id.back_img);
	}

	/**
	 * 默认构造器
	 */
	public AwardItemsFragment() {
	}

	/**
	 * 从类型构造
	 * 
	 * @param channel
	 */
	public AwardItemsFragment(String channel) {
		this.channel = channel;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the channel only when none was given, for example after the system recreates
		// the fragment through the no-argument constructor.
		if (savedInstanceState != null && channel == null) {
			channel = savedInstanceState.getString("channel");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("channel", channel);
	}

	/**
	 * 构建条目视图
	 * 
	 * @param dataList
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private List buildItems(List dataList) {
		List list = new ArrayList();
		for (Object o : dataList) {
			Map map = new HashMap();
			Map map2 = (Map) o;
			// A missing recieveDate leaves the start empty, so a red or interest item then shows "
			// - " followed by the end date.
			String recieveDate = "";
			if (map2.get("recieveDate") != null) {
				recieveDate = DateUtils.formatMillis(map2.get("recieveDate").toString(),
						"yyyy.MM.dd");
			}
			// Red and interest items show the receive and end dates as a range joined by " - ",
			// while money items show the receive date alone; both use the yyyy.MM.dd format.
			if ("red".equals(channel) || "interest".equals(channel)) {
				String endDate = DateUtils.formatMillis(map2.get("endDate").toString(),
						"yyyy.MM.dd");
				map.put("top", recieveDate + " - " + endDate);
			} else {
				map.put("top", recieveDate);
			}

			String amount = map2.get("amount").toString();
			if ("red".equals(channel)) {
				// Cuts the amount at its first dot, so "50.00" becomes "￥50元红包". Interest keeps
				// the full value ("5.5" becomes "5.5%加息劵"), and money "20.00" becomes "￥20.00元现金".
				amount = "￥" + amount.substring(0, amount.indexOf(".")) + "元红包";
				map.put("center", amount);
			} else if ("interest".equals(channel)) {
				amount = amount + "%加息劵";
				map.put("center", amount);
			} else {
				amount = "￥" + amount + "元现金";
				map.put("center", amount);
			}
			map.put("down", map2.get("name").toString());
			String status = map2.get("status").toString();
			if (channel.equals("red")) {
				Log.i(logTag, map2 + "==" + status);
			}
			// Money items count as live only with status "0", and the other channels only with
			// "20". Any other item is relabelled "past" so it gets the second layout. Its past
			// drawable is picked by status: money always uses the third, while other channels use
			// the second for "30" and the first otherwise.
			if ("money".equals(channel)) {
				if ("0".equals(status)) {
					map.put("back_img", imageIdMap.get(channel));
					map.put("type", channel);
				} else {
					map.put("type", "past");
					map.put("back_img", R.drawable.img_account_award_item_past3);
				}

			} else {
				if ("20".equals(status)) {
					map.put("back_img", imageIdMap.get(channel));
					map.put("type", channel);
				} else {
					map.put("type", "past");
					if (status.equals("30")) {
						map.put("back_img", R.drawable.img_account_award_item_past2);
					} else {
						map.put("back_img", R.drawable.img_account_award_item_past1);
					}
				}
			}
			list.add(map);
		}

		return list;
	}

	/**
	 * 加载布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_award_items, container, false);
	}

	/**
	 * 加载前初始化
	 */
	@Override
	public void onBeforeLoad() {
		scrollView = (ScrollView) findView(R.id.award_scroll);
		itemContainer = (LinearLayout) findView(R.id.award_item);
		// Clearing here stops views from an earlier load from staying above the new ones.
		itemContainer.removeAllViews();
		helper = new WalletHandler(this);
	}

	/**
	 * 处理网络数据
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
		emptyView = findView(R.id.nothing);
		int requestMethod = msg.getRequestMethod();
		JSONObject jsonObj = msg.getJsonBody();
		List dataList;
		JSONObject pageJson;
		// The three cases differ only in which slot of pageCounts and empty they update. Each
		// passes the built maps with itemContainer to fillTypedViews, then shows the empty view if
		// that slot has never had items.
		switch (requestMethod) {
		case 2203:
			pageJson = jsonObj.getJSONObject("pageView");
			pageCounts[0] = pageJson.getInt("pageCount");
			dataList = JsonUtils.toList(pageJson.getJSONArray("voList"));
			if (dataList != null && dataList.size() > 0) {
				empty[0] = false;
				List list = buildItems(dataList);
				AppUtils.fillTypedViews(getContext(), itemContainer, list,
						layoutIdMap, textIdMap);
			}
			if (emptyView != null) {
				if (empty[0]) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			}
			break;
		case 2204:
			pageJson = jsonObj.getJSONObject("pageView");
			pageCounts[1] = pageJson.getInt("pageCount");
			dataList = JsonUtils.toList(pageJson.getJSONArray("voList"));
			if (dataList != null && dataList.size() > 0) {
				empty[1] = false;
				List list = buildItems(dataList);
				AppUtils.fillTypedViews(getContext(), itemContainer, list,
						layoutIdMap, textIdMap);
			}
			if (emptyView != null) {
				if (empty[1]) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			}
			break;
		case 2205:
			pageJson = jsonObj.getJSONObject("pageView");
			pageCounts[2] = pageJson.getInt("pageCount");
			dataList = JsonUtils.toList(pageJson.getJSONArray("voList"));
			if (dataList != null && dataList.size() > 0) {
				List list = buildItems(dataList);
				empty[2] = false;
				AppUtils.fillTypedViews(getContext(), itemContainer, list,
						layoutIdMap, textIdMap);
			}
			if (emptyView != null) {
				if (empty[2]) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	/**
	 * 加载网络数据
	 */
	@Override
	public void onLoad() {
		// Each channel uses its own pageNumbers slot and starts again at page 1. A channel outside
		// these three sends no request.
		if ("red".equals(channel)) {
			pageNumbers[0] = 1;
			helper.loadRedMoney(pageNumbers[0]);
		} else if ("interest".equals(channel)) {
			pageNumbers[1] = 1;
			helper.loadInterestCoupons(pageNumbers[1]);
		} else if ("money".equals(channel)) {
			pageNumbers[2] = 1;
			helper.loadCashRedMoney(pageNumbers[2]);
		}
	}

	/**
	 * 注册当前视图的事件
	 */
	@Override
	public void onLoaded() {
		scrollView.setOnTouchListener(new ScrollLoadTouchListener(this));
	}
}
