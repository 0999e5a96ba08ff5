/*
 * Shows experience-money totals and a paged list of records. onBeforeLoad creates the presenter,
 * finds the views and attaches ExperienceScrollListener. onLoad requests the totals (4001) and
 * page pageIndex of the records (4003). The scroll listener advances pageIndex and sets
 * loadingMore, so later 4003 answers are appended to records instead of replacing them. The first
 * answer adds a header row in front, so a list holding only that header counts as empty.
 */
package com.privoro.page.account.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.BillRequest;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.SmartScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceFragment extends BaseFragment {

	private SmartScrollView scrollView;
	private ListView listView;
	BillRequest presenter;
	ItemAdapter adapter;
	/**
	 * This is the page requested next, starting at 1 and increased by the scroll listener.
	 */
	int pageIndex = 1;
	boolean loadingMore = false;
	private boolean firstLoad = true;
	private List records = new ArrayList();;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_myexperience, container, false);
	}

	@Override
	public void onBeforeLoad() {
		presenter = new BillRequest(this);
		scrollView = (SmartScrollView) findView(R.id.scrollView);
		listView = (ListView) findView(R.id.ListView1);
		this.setupScrollListener();
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		int msg = message.getRequestMethod();
		JSONObject jsonBody = message.getJsonBody();
		switch (msg) {
		case 4001:
			String total = jsonBody.getString("total");
			((TextView) this.findView(R.id.totalexperience))
					.setText(AppUtils.formatMoneyString(total));
			String amount = jsonBody.getString("amount");
			((TextView) this.findView(R.id.amountexperience))
					.setText(AppUtils.formatMoneyString(amount));
			String used = jsonBody.getString("used");
			// A negative "used" value has its first character dropped, so "-25.00" is shown as
			// "25.00".
			BigDecimal usedInt = new BigDecimal(used);
			String usedStr = used;
			if (usedInt.compareTo(new BigDecimal(0)) < 0) {
				usedStr = used.substring(1, used.length());
			}
			((TextView) this.findView(R.id.usedexperience))
					.setText(AppUtils.formatMoneyString(usedStr));
			break;

		case 4003:
			jsonBody = jsonBody.getJSONObject("pageView");
			List recordDataItem2 = new ArrayList();
			List voList = JsonUtils.toList(jsonBody.getJSONArray("voList"));
			// 首次加载时在列表前加入表头行
			if (firstLoad) {
				// The header labels are time, type, amount and available amount.
				String records[] = { "时间", "类型", "金额", "可用金额" };
				Map title = new HashMap();
				title.put("text1", records[0]);
				title.put("text2", records[1]);
				title.put("text3", records[2]);
				title.put("text4", records[3]);
				recordDataItem2.add(title);
				firstLoad = false;
			}
			// An empty page leaves records untouched, and the header built for it is dropped with
			// it.
			if (voList != null && voList.size() > 0) {
				recordDataItem2.addAll(voList);

				if (this.loadingMore) {
					records.addAll(recordDataItem2);
				} else {
					records = recordDataItem2;
				}
			}
			// The list needs more than one entry because index 0 is the header. A header plus
			// three records shows the list.
			if (records != null && records.size() > 1) {
				this.setupAdapter(records);
				this.findView(R.id.nothing).setVisibility(View.GONE);
			} else {
				this.findView(R.id.nothing).setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * A fresh adapter is built on every 4003 answer. fitListViewHeight then sizes the list to its
	 * rows inside the scroll view.
	 */
	public void setupAdapter(List recordDataItem) {
		adapter = new ItemAdapter(getContext(), recordDataItem,
				R.layout.account_loaninfo_item, new String[] { "text1",
						"text2", "text3", "text4" }, new int[] { R.id.text1,
						R.id.text2, R.id.text3, R.id.text4 }, getActivity(),
				"experienceInfo", null);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		AppUtils.fitListViewHeight(this.listView);
	}

	@Override
	public void onLoad() {
		// The two requests are independent, and onUiUpdate tells their answers apart by request
		// code.
		presenter.loadExperienceMoney();
		presenter.loadExperienceRecords(pageIndex);

	}

	@Override
	public void onLoaded() {

	}

	// 滚动时加载更多记录
	public void setupScrollListener() {
		scrollView
				.setScrollBoundaryListener(new ExperienceScrollListener(this));
	}

}
