/*
 * Lists the user's bound bank cards. loadData looks up the layouts and creates a NoticeHandler,
 * and bindData asks that handler to load the cards. onUiUpdate receives the reply for request
 * 1701, turns its "bankcard" array into a list and passes it to showBanks. showBanks either shows
 * the empty and bind-card layouts or fills the list with masked card rows. When any card is a
 * quick card, it also hides the add-card entry.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.api.NoticeHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.BankInfo;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的银行卡
 */
public class AccountBank extends BasePageActivity {

	private LinearLayout bindLayout;
	private LinearLayout emptyLayout;
	private LinearLayout addBankLayout;
	private ListView bankList;

	/**
	 * Loads the cards. Its reply comes back through onUiUpdate.
	 */
	private NoticeHandler bankPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_bank);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 读取页面预加载数据
	 */
	@Override
	public void loadData() {
		needsReload = true;
		title = "银行卡";
		bankList = (ListView) findViewById(R.id.ListView1);
		emptyLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
		addBankLayout = (LinearLayout) findViewById(R.id.add_bank);
		bindLayout = (LinearLayout) findViewById(R.id.bind);
		
		bankPresenter = new NoticeHandler(this);
	}

	/**
	 * UI更新时回调方法
	 * 
	 * @param msg
	 */
	@Override
	public void onUiUpdate(UiUpdateMessage msg) {
		// Only request 1701 is handled; any other request method is ignored.
		int method = msg.getRequestMethod();
		JSONObject json = msg.getJsonBody();
		switch (method) {
		case 1701:
			try {
				// If "appUser", "idCardNo" or "bankcard" is missing, a JSONException is thrown. It
				// is caught below with only a stack trace printed, and the current list stays as
				// it was.
				String identityId = json.getJSONObject("appUser").getString("idCardNo");
				String beanListName = "bankcard";
				List beanList = JsonUtils.toList(json.getJSONArray(beanListName));
				showBanks(beanList, identityId);
			} catch (Exception ex) {
				try {
					ex.printStackTrace();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * A null or empty list shows the empty state. Otherwise each card becomes a row map, and the
	 * bind-card layout stays hidden.
	 */
	public void showBanks(List banks, String identityId) {
		List<Map<String, Object>> bankItems = new ArrayList<Map<String, Object>>();
		// null and empty count as the same case: no cards bound.
		if (banks != null && banks.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			bindLayout.setVisibility(View.GONE);
			addBankLayout.setVisibility(View.VISIBLE);
			for (Object o : banks) {
				Map bean = (Map) o;
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("img", BankInfo.getBankIcon(bean.get("accountBankId").toString()));
				String cardNo = bean.get("cardNo").toString();
				// Masks all but the last four digits. For example, cardNo "6222021234567890"
				// becomes "****    ****    ****    7890". A card number shorter than four
				// characters makes substring throw; when the call comes from onUiUpdate, the catch
				// there handles it.
				item.put("bankcode", "****    **** " + "   ****    " + cardNo.substring(cardNo.length() - 4, cardNo.length()));
				// Prefers the name sent by the server. When that name is absent, the name is
				// looked up from the bank ID.
				if (bean.get("accountBankName") != null) {
					item.put("bankName", bean.get("accountBankName"));
				} else {
					item.put("bankName", BankInfo.getBankName(bean.get("accountBankId").toString()));
				}
				item.put("bankId", bean.get("accountBankId"));
				// bindType "1" marks a quick card. A single quick card hides the add-card entry
				// for the whole list, whatever order the cards come in.
				if("1".equals(bean.get("bindType").toString())){
					addBankLayout.setVisibility(View.GONE);
					item.put("bankType", "快捷卡");// 绑定类型 1 为快捷卡
				}else{
					item.put("bankType", "储蓄卡");
				}
				bankItems.add(item);
			}
			if (bankItems != null && bankItems.size() > 0) {
				bankList.setVisibility(View.VISIBLE);

				// The keys bankcode, bankType and bankName fill R.id.bankcode, R.id.bankType and
				// R.id.bankName by matching array position.
				bankList.setAdapter(new ItemAdapter(this, bankItems, R.layout.account_bank_item, new String[] { "bankcode","bankType", "bankName" }, new int[] { R.id.bankcode,R.id.bankType, R.id.bankName }, this, "bindBank", null));
				// The list is resized to the height of its rows.
				AppUtils.fitListViewHeight(bankList);
			}
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
			bindLayout.setVisibility(View.VISIBLE);
			bindLayout.setOnClickListener(new OpenAccountClickListener(this));
		}
	}

	/**
	 * 请求页面所需的网络数据
	 */
	@Override
	public void bindData() {
		// Starts the card request. The result arrives later in onUiUpdate under method 1701.
		bankPresenter.loadBankCards();
	}

	/**
	 * 设置页面元素展示方式
	 */
	@Override
	public void refreshView() {
		// 银行绑卡
		addBankLayout.setOnClickListener(new BindBankCardListener(this));
		// 帮助中心
		findViewById(R.id.question).setOnClickListener(new HelpCenterClickListener(this));
	}
	
	
}
