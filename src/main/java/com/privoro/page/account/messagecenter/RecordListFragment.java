/*
 * Shows one of three paged lists, chosen by type: investment records, message center messages, or
 * money records for any other type. onBeforeLoad creates one request handler per list, and onLoad
 * resets paging and requests page 1. onUiUpdate turns each reply into row maps that replace or
 * extend the list, depending on appended, and then renderList rebinds the adapter.
 * RecordRefreshCallback fetches further pages at the scroll bottom, and delete and mark-read
 * replies remove rows from messageItems.
 */
package com.privoro.page.account.messagecenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.f.a.account.api.MessageHandler;
import com.privoro.f.a.account.api.RecordHandler;
import com.privoro.f.a.account.api.StatsHandler;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.SmartScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListFragment extends BaseFragment {

	/** 外部传入的根容器 */
	LinearLayout rootLayout;
	/** 列表ListView */
	private ListView listView;
	/** 展示滚动视图 */
	private SmartScrollView scrollView;
	/** 分类文本视图 */
	private TextView channelLabel;
	/** 视图编辑选择文本:全选 */
	private TextView allChooseText;
	/** 视图编辑选择文本:删除 */
	TextView deleteText;
	/** 显示已选中项数 */
	TextView chooseText;
	/** 视图编辑选择文本:标记为已读 */
	TextView readText;
	/** 投资记录分页请求 */
	RecordHandler investmentRequester;
	/** 资金记录分页请求 */
	StatsHandler moneyRequester;
	/** 消息分页请求 */
	MessageHandler messageRequester;

	/** 内容列表数据 */
	private List pagedItems;
	/** 加载的数据 */
	private List datasItems;
	/** 消息列表数据 */
	@SuppressWarnings("rawtypes")
	List<Map> messageItems;
	/** 列表的Adapter */
	ItemAdapter adapter;
	/** 已经选定的消息项目列表 */
	@SuppressWarnings("rawtypes")
	List selectedItems;

	/** 加载更多加锁的标记 */
	boolean refreshing = false;
	/** 已经选定的项目数 */
	int selectedCount = 0;
	/** 0:投资记录 1:消息中心 2:资金记录 分页参数 */
	int pageNumbers[] = new int[] { 1, 1, 1 };
	/** 是否将新数据追加到已有列表 */
	boolean[] appended = new boolean[3];
	/** 是否已经选定所有的消息项 */
	boolean selectAll = false;

	/** RecordListFragment类型(investment, messageCenter, 其他为资金记录) */
	String type;
	/** 布局容器 */
	RelativeLayout contentLayout;
	/** 布局容器 */
	RelativeLayout emptyPanel;

	/**
	 * 构造器 默认
	 */
	public RecordListFragment() {
	}

	/**
	 * 构造器 指定显式视图和类型参数
	 * 
	 * @param type
	 * @param rootLayout
	 */
	public RecordListFragment(String type, LinearLayout rootLayout) {
		this.type = type;
		this.rootLayout = rootLayout;
	}

	/**
	 * 重新加载消息中心标签页
	 */
	final void resetMessageTab() {
		// Puts message paging back to page 1, so the next reply replaces messageItems instead of
		// extending it. It also clears refreshing, hides both panels, shows rootLayout and
		// requests page 1 again.
		appended[1] = false;
		refreshing = false;
		contentLayout.setVisibility(View.GONE);
		emptyPanel.setVisibility(View.GONE);
		rootLayout.setVisibility(View.VISIBLE);

		pageNumbers[1] = 1;
		messageRequester.requestMessages(0, pageNumbers[1]);
	}

	/**
	 * 加载布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_record_list, container, false);
	}

	/**
	 * 加载前初始化
	 */
	@Override
	public void onBeforeLoad() {
		scrollView = (SmartScrollView) findView(R.id.scrollView);
		listView = (ListView) findView(R.id.ListView1);
		channelLabel = (TextView) findView(R.id.channel);
		allChooseText = (TextView) findView(R.id.allchoose);
		deleteText = (TextView) findView(R.id.del);
		chooseText = (TextView) findView(R.id.choose);
		readText = (TextView) findView(R.id.isread);
		contentLayout = (RelativeLayout) findView(R.id.layout);
		emptyPanel = (RelativeLayout) findView(R.id.layout1);

		investmentRequester = new RecordHandler(this);
		moneyRequester = new StatsHandler(this);
		messageRequester = new MessageHandler(this);

		messageItems = new ArrayList();
		messageItems.clear();

		AppUtils.fitListViewHeight(listView);
		// The scroll listener is chosen from the value refreshing has right now; a later change to
		// refreshing only takes effect if setupScrollListener runs again.
		setupScrollListener();
	}

	/**
	 * 绑定adapter
	 * 
	 * @param layoutId
	 *            使用的布局
	 * @param from
	 * @param to
	 * @param adapterType
	 *            adapter类型
	 * @param itemList
	 *            条目
	 */
	@SuppressWarnings("rawtypes")
	public void bindAdapter(int layoutId, String[] from, int[] to, String adapterType, List itemList) {

		// Each call replaces the list's adapter with a new ItemAdapter over itemList, so rendering
		// after an append rebinds the whole list. chooseText is also handed to the adapter.
		adapter = new ItemAdapter(getContext(), itemList, layoutId, from, to,
				getActivity(), adapterType, chooseText);
		listView.setAdapter(adapter);
	}

	/**
	 * 处理请求返回的数据
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
		int requestMethod = msg.getRequestMethod();
		JSONObject jsonObj = msg.getJsonBody();
		List dataList, list;
		switch (requestMethod) {
		// For investment pages, the rows under pageData.voList are used as they come. With
		// appended[0] set they are added to pagedItems; otherwise they replace it. The "nothing"
		// view shows when the result is empty, and any exception is only logged.
		case 2011:
			try {
				JSONObject pageJson = jsonObj.getJSONObject("pageData");
				dataList = JsonUtils.toList(pageJson.getJSONArray("voList"));
				if (appended[0]) {
					pagedItems.addAll(dataList);
				} else {
					pagedItems = dataList;
				}
				if (pagedItems != null && pagedItems.size() > 0) {
					renderList(type, pagedItems);
					findView(R.id.nothing).setVisibility(View.GONE);
				} else {
					findView(R.id.nothing).setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.e(logTag, "加载数据异常", e);
			}
			break;
		case 2017:
			try {
				dataList = JsonUtils.toList(jsonObj.getJSONArray("datas"));
				list = new ArrayList();
				for (Object o : dataList) {
					Map map = (Map) o;
					Map map2 = (Map) map.get("record");
					String ttype = map2.get("tradeType").toString();
					String tamount = map2.get("amount").toString();
					// Trade types above 1000 count as outflows: type 1001 with amount "20" gives
					// "-20", while type 3 gives "+20".
					if (Integer.valueOf(ttype) > 1000) {
						tamount = "-" + tamount;
					} else {
						tamount = "+" + tamount;
					}
					map2.put("tamount", tamount);
					// The derived keys tamount, ttype and ttradeTime are exactly the ones
					// buildAdapter binds for money rows. Note that ttype comes from the outer
					// map's mtype, not from the record.
					map2.put("ttype", map.get("mtype"));
					map2.put(
							"ttradeTime",
							DateUtils.formatMillis(
									map2.get("tradeTime").toString(),
									"yyyy-MM-dd HH:mm:ss"));
					list.add(map2);
				}

				// datasItems starts without a list and is assigned here whenever appended[2] is
				// false; onLoad sets that flag back to false.
				if (appended[2]) {
					datasItems.addAll(list);
				} else {
					datasItems = list;
				}
				if (datasItems != null && datasItems.size() > 0) {
					renderList(type, datasItems);
					findView(R.id.nothing).setVisibility(View.GONE);
				} else {
					findView(R.id.nothing).setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2001:
			try {
				dataList = JsonUtils.toList(jsonObj.getJSONArray("msgList"));
				list = new ArrayList();
				for (Object o : dataList) {
					Map map = new HashMap();
					Map map2 = (Map) o;
					map.put("id", map2.get("id").toString());
					map.put("isread", map2.get("isread").toString());
					// The display text from AppUtils.getStatusText is stored as type, and
					// RecordItemClickListener passes that same text on as the detail page's type
					// extra.
					map.put("type",
							AppUtils.getStatusText(map2.get("messageType").toString()));
					map.put("content", map2.get("title").toString());
					// Parsing and then reformatting with the same yyyy-MM-dd pattern keeps only
					// the day part of sendtime.
					Long date = DateUtils.parseToMillis(map2.get("sendtime").toString(), "yyyy-MM-dd");
					map.put("date",
							DateUtils.formatMillis(Long.valueOf(date).toString(), "yyyy-MM-dd"));
					list.add(map);
				}
				if (appended[1]) {
					messageItems.addAll(list);
				} else {
					messageItems = list;
				}
				// Messages are rendered even when the list is empty, so the adapter is rebuilt
				// with no rows.
				if (messageItems != null) {
					renderList(type, messageItems);
					if (messageItems.size() > 0) {
						findView(R.id.nothing).setVisibility(View.GONE);
					} else {
						findView(R.id.nothing).setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2003: {
			deleteText.setClickable(true);
			// Success requires responseText to be exactly "true". On success the selection label
			// resets and the handled rows leave messageItems: all of them when selectAll is set,
			// otherwise those in selectedItems. dialogListener is replaced before the alert is
			// shown. On failure messageItems is left unchanged.
			if ("true".equals(jsonObj.getString("responseText"))) {
				chooseText.setText("已选中0项");
				if (selectAll) {
					messageItems.clear();
				} else {
					messageItems.removeAll(selectedItems);
				}
				dialogListener = new MessageCenterLoadCallback(this);
				showAlert("删除成功");
			} else {
				chooseText.setText("已选中0项");
				showAlert("删除失败");
			}
		}
			break;
		case 2004: {
			readText.setClickable(true);
			// Follows the same flow as delete: rows marked read also leave messageItems, and
			// MessageCenterSizeCallback becomes the dialog listener.
			if ("true".equals(jsonObj.getString("responseText"))) {
				chooseText.setText("已选中0项");
				if (selectAll) {
					messageItems.clear();
				} else {
					messageItems.removeAll(selectedItems);
				}
				dialogListener = new MessageCenterSizeCallback(this);
				showAlert("标记已读成功");
			} else {
				chooseText.setText("已选中0项");
				showAlert("标记已读失败");
			}
		}
			break;
		}
	}

	/**
	 * 渲染列表,以type为参数在listView上绑定数据构成列表
	 * 
	 * @param type
	 *            要渲染的类型
	 * @param dataItems
	 *            要渲染的数据
	 */
	public void renderList(String type, List dataItems) {
		setupItemClick(type);
		buildAdapter(type, dataItems);
	}

	/**
	 * 加载网络数据
	 */
	@Override
	public void onLoad() {
		// Every load resets paging: all slots go back to page 1 and appended is cleared, so the
		// first reply for the type replaces its list. The investment request passes a fixed 3
		// before the page, and the money request passes the page and then 1.
		pagedItems = new ArrayList();
		appended = new boolean[3];
		pageNumbers = new int[] { 1, 1, 1 };
		if ("investment".equals(type)) {
			investmentRequester.loadInvestRecords(3, pageNumbers[0]);
		} else if ("messageCenter".equals(type)) {
			messageRequester.requestMessages(0, pageNumbers[1]);
		} else {
			moneyRequester.loadCapitalRecords(pageNumbers[2], 1);
		}
	}

	/**
	 * 为当前的List绑定ItemClick事件,并设置是否可用
	 */
	public void setupItemClick(String type) {
		// Only the message center list takes item taps; other types disable the list view, so
		// their rows react to no taps.
		if ("messageCenter".equals(type)) {
			listView.setEnabled(true);
			listView.setOnItemClickListener(new RecordItemClickListener(this));
		} else {
			listView.setEnabled(false);
		}
	}

	/**
	 * 创建适配器
	 * 
	 * @param buildType
	 * @param dataItems
	 */
	@SuppressWarnings({ "rawtypes" })
	public void buildAdapter(String buildType, List dataItems) {
		listView.setDividerHeight(0);// 去掉线条item分割“line”
		// Adapters are built only for "money", "investment", "messageCenter" and
		// "messageCenterOther"; any other type keeps the current adapter. Each from array names
		// map keys built in onUiUpdate, matched by position to the view ids in to.
		if (dataItems != null) {
			if ("money".equals(buildType)) {
				bindAdapter(R.layout.account_moneyrecord_item, new String[] {
						"ttradeTime", "tamount", "ttype" }, new int[] {
						R.id.tradeTime, R.id.amount, R.id.mtype }, buildType,
						dataItems);
			} else if ("investment".equals(buildType)) {
				bindAdapter(R.layout.account_record_item, new String[] { "title" },
						new int[] { R.id.loanTitle0 }, buildType, dataItems);
			} else if ("messageCenter".equals(buildType)
					|| "messageCenterOther".equals(buildType)) {
				Log.d(logTag, "加载消息中心未读[" + buildType + "]" + dataItems.size() + "项");
				bindAdapter(R.layout.account_messagecenter_item, new String[] {
						"type", "content", "date" }, new int[] {
						R.id.loanTitle0, R.id.messageContent, R.id.date },
						buildType, dataItems);
			}
		}
	}

	/**
	 * 注册当前视图的事件
	 */
	@Override
	public void onLoaded() {
		if ("messageCenter".equals(type)) {
			listView.setOnItemLongClickListener(new MessageModeLongClickListener(this));
			channelLabel.setOnClickListener(new MessageCenterClickListener(this));
			allChooseText.setOnClickListener(new SelectAllClickListener(this));
			deleteText.setOnClickListener(new DeleteClickListener(this));
			readText.setOnClickListener(new MarkReadClickListener(this));
		}
	}

	/**
	 * 根据refreshing标记设置scrollView的滚动监听,
	 * 未加锁时监听滚动到底部以加载更多
	 */
	public void setupScrollListener() {
		// While refreshing is true, a listener that does nothing is installed, so reaching the
		// bottom requests nothing.
		if (!refreshing) {
			// 监听是否下拉到底部
			scrollView.setScrollBoundaryListener(new RecordRefreshCallback(this));
		} else {
			scrollView.setScrollBoundaryListener(new RecordEmptyCallback(this));
		}
	}

}
