/*
 * Lottery grid tab of the member score page. onBeforeLoad looks up six RelativeLayout cells by the
 * id names reward1 to reward6 through AppUtils.getIdValue. It stores them under Integer keys 0 to
 * 5 for getRewardViews. Server updates are read and ignored.
 */
package com.privoro.page.member.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privoro.R;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardFragment extends BaseFragment {
	private Map rewardViews;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.member_sub_content_item, container, false);
	}

	@Override
	public void onBeforeLoad() {
		this.loadingPending = false;
		this.rewardViews = new HashMap();

		// Key i maps to the id name "reward" plus i+1, so key 0 is reward1. If a lookup throws a
		// caught exception, only a stack trace is printed, and get returns null for that key.
		for (int i = 0; i < 6; ++i) {
			try {
				this.rewardViews.put(i,
						(RelativeLayout) this.findView(AppUtils.getIdValue(new StringBuilder("reward").append(i + 1).toString())));
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onLoaded() {
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) {
		message.getRequestMethod();
		message.getJsonBody();
	}

	/**
	 * Null until onBeforeLoad has run.
	 */
	public Map getRewardViews() {
		return rewardViews;
	}
}
