/*
 * Shows one paged list chosen by the channel string: investment records, messages or money
 * records. For messages it adds an edit mode for selecting, deleting and marking messages read.
 * onLoad resets paging and requests page 1, and every reply returns through onUiUpdate keyed by
 * request code, which builds row maps, stores them and renders them through showList. pageNumbers
 * and pageLoaded, indexed 0 investment, 1 messages and 2 money, are shared with the refresh
 * listeners: a false flag makes the next reply replace the list, and a true one makes it append.
 */
package com.privoro.page.account.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.api.MessageHandler;
import com.privoro.f.a.account.api.RecordHandler;
import com.privoro.f.a.account.api.StatsHandler;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.SmartScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecordFragment extends BaseFragment {

	private List investmentList;
	private List moneyList;
	/**
	 * Message rows from the 2001 case. MessageItemClickListener indexes it by list position, and
	 * the delete and select-all listeners read every row's id from it.
	 */
	List messageList;
	String channel;
	//默认页码
	int pageIndex =  0;
	//各列表当前页码
	int[] pageNumbers = {1,1,1};
	//数据加载状态
	boolean[] pageLoaded = new boolean[3];
	private SmartScrollView scrollView;

	private TextView channelText,allChooseText;
	TextView chooseText,deleteText,readText;
	private ListView listView;
	ItemAdapter recordAdapter;
	
	RelativeLayout editBar,editActionBar;
	/**
	 * Set by AccountRecordSelectAllClickListener. While true, delete and mark-read take every id
	 * in messageList instead of the adapter's selection.
	 */
	boolean allSelected = false; 
	/**
	 * Rows chosen for deletion, set by AccountRecordDeleteClickListener and removed from
	 * messageList when the 2003 reply succeeds.
	 */
	List deletedItems;
	//默认layout
	LinearLayout defaultBar;
	RecordHandler investmentRequest;
	MessageHandler messageRequest;
	StatsHandler moneyRequest;


	public AccountRecordFragment() {
		
	}
	public AccountRecordFragment(String channel,LinearLayout defaultLayout) {
		this.channel = channel;
		this.defaultBar = defaultLayout;
	}

	/**
	 * While true, updateScrollListener installs IdleScrollListener, so no further pages load
	 * during selection.
	 */
	boolean editMode = false;

	/**
	 * Leaves edit mode and requests message page 1 again. pageLoaded[1] is cleared first so the
	 * reply replaces messageList rather than extending it.
	 */
	final void showDefaultBar(){
		pageLoaded[1] = false;
		editMode = false;
		editBar.setVisibility(View.GONE);
		editActionBar.setVisibility(View.GONE);
		
		defaultBar.setVisibility(View.VISIBLE);
		
		pageNumbers[1] = 1;
		messageRequest.requestMessages(2, pageNumbers[1]);
	}

	/**
	 * Must come before the other callbacks, because they and the package listeners dereference the
	 * views and handlers assigned here. updateScrollListener runs last because it needs
	 * scrollView.
	 */
	@Override
	public void onBeforeLoad() {
		//获取控件
		channelText = (TextView) findView(R.id.channel);
		allChooseText = (TextView) findView(R.id.allchoose);
		chooseText = (TextView) findView(R.id.choose);
		deleteText = (TextView) findView(R.id.del);
		readText = (TextView) findView(R.id.isread);
		scrollView = (SmartScrollView) findView(R.id.scrollView);
		listView = (ListView) findView(R.id.ListView1);
		editBar = (RelativeLayout) findView(R.id.layout);
		editActionBar = (RelativeLayout) findView(R.id.layout1);


		investmentRequest = new RecordHandler(this);

		moneyRequest = new StatsHandler(this);

		messageRequest = new MessageHandler(this);

		//设置控件的值
		AppUtils.fitListViewHeight(listView);
		//设置控件的参数
		updateScrollListener();
	}

	/**
	 * 设置适配器
	 */
	public void setupAdapter(int layoutId, String[] from, int[] to,
                             String channelType,List dataList) {
		recordAdapter = new ItemAdapter(getContext(), dataList,
				layoutId, from, to, getActivity(), channelType,
				chooseText);
		listView.setAdapter(recordAdapter);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage umsg) throws JSONException {
		int requestMethod = umsg.getRequestMethod();
		JSONObject jsonObject = umsg.getJsonBody();
		switch (requestMethod) {
			// 消息列表
			case 2001:
				try {
					JSONArray msgArray = jsonObject.getJSONArray("msgList");
					List msgItems = JsonUtils.toList(msgArray);
					List list = new ArrayList();
					for (Iterator iterator = msgItems.iterator(); iterator.hasNext();) {
						Map<String, String> messageMap = (Map) iterator.next();
						HashMap msgDataMap = new HashMap();
						// Every value goes through toString, so one message lacking a key throws.
						// The catch below prints the exception, the whole page is dropped and
						// messageList is left unchanged.
						msgDataMap.put("id", messageMap.get("id").toString());
						msgDataMap.put("isread", messageMap.get("isread").toString());
						// type is the display text from AppUtils.getStatusText, and
						// MessageItemClickListener passes this text, not messageType, to the
						// detail screen.
						msgDataMap.put("type", AppUtils.getStatusText(messageMap.get("messageType").toString()));
						msgDataMap.put("content", messageMap.get("title").toString());
						// sendtime is parsed to milliseconds and formatted back with yyyy-MM-dd,
						// so only the date is shown.
						msgDataMap.put("date", DateUtils.formatMillis(Long.valueOf(DateUtils.parseToMillis(
												messageMap.get("sendtime").toString(),
												"yyyy-MM-dd")).toString(),
												"yyyy-MM-dd"));
						list.add(msgDataMap);
					}
					if (pageLoaded[1]) {
						messageList.addAll(list);
					} else {
						messageList = list;
					}
					// An empty result leaves the previous adapter bound and only reveals the
					// nothing view.
					if (messageList != null && messageList.size() > 0) {
						showList(channel, messageList);
						findView(R.id.nothing).setVisibility(View.GONE);
					} else {
						findView(R.id.nothing).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 删除消息
			case 2003:
				// Re-enables the delete button that AccountRecordDeleteClickListener disabled, whatever the
				// outcome.
				deleteText.setClickable(true);
				if("true".equals(jsonObject.getString("responseText"))){
					chooseText.setText("已选中0项");
					// allSelected clears every row; otherwise the rows in deletedItems are
					// removed, matched by equals.
					if(allSelected){
						messageList.clear();
					}else{
						messageList.removeAll(deletedItems);
					}
					// DeleteCallback is stored before the alert is shown and decides whether edit
					// mode continues. The failure branch stores none.
					dialogListener = new DeleteCallback(this);
					showAlert("删除成功");
				}else{
					chooseText.setText("已选中0项");
					showAlert("删除失败");
				}
				break;
			// 标记已读
			case 2004:
				// Re-enables the button that AccountRecordMarkReadClickListener disabled, whatever the
				// outcome.
				readText.setClickable(true);
				if("true".equals(jsonObject.getString("responseText"))){
					chooseText.setText("已选中0项");
					// MarkReadCallback re-renders messageList as it is, because this reply does
					// not reload the rows.
					dialogListener = new MarkReadCallback(this);
					showAlert("标记已读成功");
				}else{
					chooseText.setText("已选中0项");
					showAlert("标记已读失败");
				}
				break;
			// 投资记录
			case 2011:
				try {
					JSONObject JsonObject =   jsonObject.getJSONObject("pageData");
					JSONArray  datas = JsonObject.getJSONArray("voList");
					List<Map<String, String>> jsonList = JsonUtils.toList(datas);
					if (pageLoaded[0]) {
						investmentList.addAll(jsonList);
					} else {
						investmentList = jsonList;
					}
					if (investmentList != null && investmentList.size() > 0) {
						showList(channel, investmentList);
						findView(R.id.nothing).setVisibility(View.GONE);
					} else {
						findView(R.id.nothing).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 资金记录
			case 2017:
				try {
					JSONArray datas = jsonObject.getJSONArray("datas");
					List<Map<String, String>> listItem = JsonUtils.toList(datas);
					List list = new ArrayList();
					for (Iterator iterator = listItem.iterator(); iterator.hasNext();) {
						Map loanMap = (Map) iterator.next();
						// The record sub-map is the row. It is extended in place with tamount,
						// ttype and ttradeTime, which showListByChannel binds, and mtype is copied
						// from the outer item.
						Map loan = (Map) loanMap.get("record");
						String statsType = loan.get("tradeType").toString();
						String amount = loan.get("amount").toString();
						// A tradeType over 1000 gives a leading minus, otherwise a plus: 1500 with
						// amount 20 gives -20, and 7 gives +20. A non-numeric tradeType throws and
						// drops the page.
						String result = Integer.valueOf(statsType).intValue() > 1000 ? "-" + amount: "+" + amount;
						loan.put("tamount", result);
						loan.put("ttype", loanMap.get("mtype"));
						loan.put("ttradeTime", DateUtils.formatMillis(loan.get("tradeTime").toString(), "yyyy-MM-dd HH:mm:ss"));
						list.add(loan);
					}
					if (pageLoaded[2]) {
						moneyList.addAll(list);
					} else {
						moneyList = list;
					}
					if (moneyList != null && moneyList.size() > 0) {
						showList(channel, moneyList);
						findView(R.id.nothing).setVisibility(View.GONE);
					} else {
						findView(R.id.nothing).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	public void showList(String channelType, List dataList) {
		setItemClickEnabled(channelType);
		showListByChannel(channelType, dataList);
	}

	@Override
	public void onLoad() {
		investmentList = new ArrayList();
		// Clearing the flags makes the first reply for any channel replace its list.
		pageLoaded = new boolean[3];
		pageNumbers = new int[] { 1, 1, 1 };
		// Channels other than investment and messageCenter, including a null one from the
		// no-argument constructor, request money records.
		if ("investment".equals(channel)) {
			investmentRequest.loadInvestRecords(2,
					pageNumbers[0]);
		} else if ("messageCenter".equals(channel)) {
			messageRequest.requestMessages(2,
					pageNumbers[1]);
		} else {
			moneyRequest.loadCapitalRecords(pageNumbers[2], 0);
		}
	}

	public void setItemClickEnabled(String channelType) {
		// Item clicks open message details only for messageCenter. messageCenterOther, used during
		// selection and after delete or mark read, disables the ListView.
		if ("messageCenter".equals(channelType)) {
			listView.setEnabled(true);
			listView.setOnItemClickListener(new MessageItemClickListener(this));
		} else {
			listView.setEnabled(false);
		}
	}
	
	/**
	 * 按照channel显示数据list
	 */
	public void showListByChannel(String channelType, List dataList) {
		listView.setDividerHeight(0);
		if (dataList != null) {
			if ("money".equals(channelType)) {
				String[] from = {"ttradeTime", "tamount", "ttype"};
				int[] to = {R.id.tradeTime, R.id.amount, R.id.mtype};
				listView.setDividerHeight(0);
				setupAdapter(R.layout.account_moneyrecord_item, from, to,channelType, dataList);
			} else if ("investment".equals(channelType)) {
				String[] from = {"title"};
				int[] to = {R.id.loanTitle0};
				setupAdapter(R.layout.account_record_item, from, to,channelType, dataList);
			} else if ("messageCenter".equals(channelType) || "messageCenterOther".equals(channelType)) {
				String[] from = {"type", "content", "date"};
				int[] to = {R.id.loanTitle0, R.id.messageContent, R.id.date};
				setupAdapter(R.layout.account_messagecenter_item, from, to,channelType, dataList);
			}
		}
	}

	@Override
	public void onLoaded() {
		// The long click, select-all, mark-read, delete and channelText listeners are wired only
		// for messageCenter, so other channels have no edit mode.
		if ("messageCenter".equals(channel)) {
			listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
			channelText.setOnClickListener(new ShowMessageCenterListener(this));
			allChooseText.setOnClickListener(new AccountRecordSelectAllClickListener(this));
			readText.setOnClickListener(new AccountRecordMarkReadClickListener(this));
			deleteText.setOnClickListener(new AccountRecordDeleteClickListener(this));
		}
	}

	/**
	 * 加载下一页的监听器
	 */
	public void updateScrollListener() {
		// Must be called again after every editMode change, because the installed listener is not
		// chosen again later.
		if (!editMode) {
			scrollView.setScrollBoundaryListener(new RecordRefreshListener(this));
		}else{
			scrollView.setScrollBoundaryListener(new IdleScrollListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_record_list, container, false);
	}
	
}
