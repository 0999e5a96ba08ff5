/*
 * Shows one channel's notification settings ("msg", "email" or "innermsg", chosen by type) as rows
 * with on/off switches. onBeforeLoad empties the row container and creates the presenter, and
 * onLoad sends request 2006. Its answer, a comma-joined list of enabled codes, drives onUiUpdate,
 * which marks each coded row open or closed and builds the rows. A tap goes to
 * AwardSwitchClickListener, which reads openStates and selectedKeys and sends request 2005. A
 * successful 2005 answer flips the stored state and the switch image. type survives re-creation
 * through the saved-state bundle.
 */
package com.privoro.page.account.messagecenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privoro.R;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息设置,投资消息设置
 * 
 */
public class AwardFragment extends BaseFragment {

	/**
	 * Per channel, a list of rows. Rows without a 'code' have no switch and always show as on.
	 * Rows with a code can be toggled, and that code is matched against the server's list of
	 * enabled codes.
	 */
	private static String settingConfigJson = "{'msg':[{'set_text':'提现成功'},{'set_text':'投标冻结'},{'set_text':'修改登录密码'},{'set_text':'收到还款'},{'set_text':'满标扣款'},{'set_text':'充值成功','code':'me3'},{'set_text':'债权卖出','code':'pf3'},{'set_text':'开标提醒','code':'kb3'}],'email':[{'set_text':'提现成功'},{'set_text':'修改登录密码'},{'set_text':'充值成功','code':'me2'},{'set_text':'投标冻结','code':'pa2'},{'set_text':'债权卖出','code':'pf2'},{'set_text':'收到还款','code':'pd2'},{'set_text':'满标扣款','code':'pb2'}],'innermsg':[{'set_text':'提现成功'},{'set_text':'修改登录密码'},{'set_text':'充值成功','code':'me1'},{'set_text':'投标冻结','code':'pa1'},{'set_text':'债权卖出','code':'pf1'},{'set_text':'收到还款','code':'pd1'},{'set_text':'满标扣款','code':'pb1'}]}";
	/**
	 * Maps a channel key to its parsed row list, filled once when the class loads. The row maps
	 * are shared by every instance and are changed in place by case 2006.
	 */
	private static Map configMap;

	static {
		try {
			configMap = new HashMap();
			JSONObject obj = new JSONObject(settingConfigJson);
			configMap.put("msg", JsonUtils.toList(obj.getJSONArray("msg")));
			configMap.put("email", JsonUtils.toList(obj.getJSONArray("email")));
			configMap.put("innermsg", JsonUtils.toList(obj.getJSONArray("innermsg")));

		} catch (JSONException e) {
			Log.e(AwardFragment.class.getName(), "解析JSON字符串", e);
		}

	}

	private String type;

	AccountRequest presenter;
	String selectedKeys;
	Map openStates = new HashMap();
	private LinearLayout itemContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A type passed to the constructor is kept. The bundle value is used only when the field
		// is still empty.
		if (savedInstanceState != null && type == null) {
			type = savedInstanceState.getString("type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_award_items, container, false);
	}

	/**
	 * Android re-creates fragments through this constructor, and type is then restored from the
	 * saved state in onCreate.
	 */
	public AwardFragment() {
		super();
	}

	public AwardFragment(String type) {
		super();
		this.type = type;
	}

	@Override
	public void onBeforeLoad() {
		itemContainer = (LinearLayout) findView(R.id.award_item);
		// Without this, filling the rows a second time would add them after the old ones.
		itemContainer.removeAllViews();
		presenter = new AccountRequest(this);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) throws JSONException {
		String key;
		switch (message.getRequestMethod()) {
		case 2005:
			JSONObject jsonBody = message.getJsonBody();
			if (jsonBody.getInt("code") > 0) {

				// The server echoes the toggled code in "message". The row is found by
				// key.hashCode(), the same value case 2006 stores as the row's "id".
				key = message.getJsonBody().getString("message");
				View childAt = findView(key.hashCode());

				ImageView open_close = (ImageView) childAt
						.findViewById(R.id.open_close);
				// Closing removes the code from the joined list. For example, with "me3,pf3",
				// closing pf3 strips ",pf3" to leave "me3", while closing me3 strips "me3," to
				// leave "pf3".
				if (((Boolean) this.openStates.get(key))) {
					this.openStates.put(key, false);
					open_close
							.setImageResource(R.drawable.img_account_sethandlerpwd);
					selectedKeys = selectedKeys.replace("," + key, "").replace(
							String.valueOf(key) + ",", "");
				} else {
					open_close
							.setImageResource(R.drawable.img_account_sethandlerpwd2);
					openStates.put(key, true);
					// Opening appends the code, so "me3" plus kb3 gives "me3,kb3".
					selectedKeys = selectedKeys + "," + key;

				}
				DialogHelper.showFooterToast(this.getContext(), "保存成功！");
			} else {
				DialogHelper.showFooterToast(this.getContext(), "服务器正忙！");
			}
			break;

		case 2006:
			List setups = (List) configMap.get(type);
			openStates.clear();
			// This is a comma-joined string of enabled codes, and both the listener and case 2005
			// edit it.
			selectedKeys = message.getJsonBody().getString("data");
			for (Map item : (List<Map>) setups) {
				if (item.containsKey("code")) {
					item.put("open", null);
					String key2 = item.get("code").toString();
					// This is a substring test on the raw joined string.
					if (this.selectedKeys.contains(key2)) {
						openStates.put(key2, true);
						item.put("open_close",
								R.drawable.img_account_sethandlerpwd2);
					} else {
						openStates.put(key2, false);
						item.put("open_close",
								R.drawable.img_account_sethandlerpwd);
					}
					item.put("set_key", key2);
					// The 2005 branch uses this value to find the row again.
					item.put("id", key2.hashCode());

				} else {
					// Rows with no code get the fixed "enabled" label and no switch image.
					item.put("open", "已开启");
					item.put("open_close", null);
				}

			}

			try {
				// The clickEvent entry carries the same number as open_close, and the listener
				// passed here gets the taps.
				AppUtils.fillViewsFromJsonWithClick(this.getContext(),
						itemContainer, setups, R.layout.account_message_set_item,
						"{'set_key':2131362056,'set_text':2131362057,'open_close':2131362058,'open':2131362059,'clickEvent':2131362058}",
						null ,new AwardSwitchClickListener(this));
			} catch (JSONException e) {
				Log.e(logTag, "json转码错误");
			}
			break;
		}

	}

	@Override
	public void onLoad() {
		// The answer comes back through onUiUpdate under case 2006.
		presenter.sendRequest(2006);
	}

	@Override
	public void onLoaded() {

	}
}
