/*
 * Abstract base for the app's pages that runs a loading round. onCreate calls the subclass's
 * loadData and tracks any ids then found in pendingRequests; it shows a loading dialog and runs
 * initView and refreshView through AppUtils.execute. Each result from onResult or onJsonResult
 * marks its id answered in requestStates. Once every pending id is answered, onPageLeave ends the
 * round, resets the answers and hides the dialog. Dialogs are described in fields and shown by run
 * on the main handler.
 */
package com.privoro.page.base;

import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.HomeClickListener;
import com.privoro.page.dialog.CountdownFooterDialog;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.page.dialog.LoadingDialog;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements PageView, Runnable {
	public String tag;
	protected String headTitle;
	protected TextView headView;
	public Handler handler = new Handler();
	protected ConfigDao eventBridge = new ConfigDao(this);
	protected boolean loading = false;
	protected LoadingDialog loadingDialog;
	public String dialogMessage;
	public String[] dialogButtons;
	/**
	 * Selects what run shows: -101 a one-button dialog, -102 a two-button dialog, -105 a footer
	 * dialog, -106 the loading dialog. The initial -1, or any other value, shows nothing.
	 */
	public int dialogType = -1;
	/**
	 * run clears this after every post, so set it just before each showMessage or post.
	 */
	public DialogInterface.OnClickListener positiveListener;
	protected DialogInterface.OnClickListener negativeListener;
	protected RelativeLayout dropdownLayout;
	protected PopupWindow popupWindow;
	protected boolean dropdownEnabled = false;
	protected boolean dropdownOpen = false;
	protected List popupItems;
	protected Class[] popupItemClasses;
	/**
	 * Only the one-button dialog (-101) applies this setting.
	 */
	public boolean cancelableOnTouch = true;
	/**
	 * Maps each request id to whether it has answered in the current round. onCreate, onResume and
	 * onPageLeave write every pending id back to false.
	 */
	private Map requestStates = new HashMap();
	/**
	 * Ids that count toward the loading round. onCreate clears it before loadData, so only ids
	 * added from then on are tracked.
	 */
	public Set pendingRequests = new HashSet();
	/**
	 * Set by onPageLeave. While true, onCreate skips its own init run and every onResume starts a
	 * new round.
	 */
	protected boolean resumeReload = false;

	// marks the request as answered and leaves the loading state once all pending requests have answered
	private synchronized void checkAllResponded(int requestId) {
		// Answers count only while loading is true; a result outside a round is not recorded. The
		// method is synchronized because results can arrive concurrently.
		if (this.loading) {
			this.requestStates.put(Integer.valueOf(requestId), Boolean.valueOf(true));
			Iterator iterator = this.pendingRequests.iterator();
			boolean finished = true;
			while (iterator.hasNext()) {
				Integer key = (Integer) iterator.next();
				// Every pending id needs an entry in requestStates before results arrive; onCreate
				// and onResume put each one in as false.
				if (!((Boolean) this.requestStates.get(key)).booleanValue()) {
					finished = false;
					break;
				}
			}
			// Example: with pending {1, 2}, a result for 1 leaves 2 false and the round goes on. A
			// later result for 2 finds both true and calls onPageLeave.
			if (finished)
				onPageLeave();
		}
	}

	/**
	 * Builds the dropdown window from popupItems, each a map whose "textView" entry labels a row.
	 * With null or empty popupItems it creates nothing, and popupWindow keeps its previous value.
	 */
	void showPopup(Activity activity) {
		View view = getLayoutInflater().inflate(R.layout.member_popview_list, null, false);

		ListView lv = (ListView) view.findViewById(R.id.ListView1);
		if ((this.popupItems != null) && (this.popupItems.size() > 0)) {
			SimpleAdapter srcAdapter = new SimpleAdapter(activity, this.popupItems, R.layout.member_popview_item,
					new String[] { "textView" }, new int[] { R.id.TextView1 });
			lv.setAdapter(srcAdapter);

			AppUtils.fitListViewHeight(lv);

			ViewGroup.LayoutParams linearParams = lv.getLayoutParams();
			// The window takes the width and height of the list's layout params as read after
			// AppUtils.fitListViewHeight has run on the list.
			this.popupWindow = new PopupWindow(view, linearParams.width, linearParams.height);
			lv.setOnItemClickListener(new PopupItemClickListener(this, activity));
		}
	}

	@Override
	public void onResult(int requestId, Object result) {
		// The answer is recorded first, and only then is the result posted to the main handler for
		// the UI update.
		checkAllResponded(requestId);
		handler.post(new UiUpdateMessage(this, requestId, result));
	}

	@Override
	public void onJsonResult(int requestId, JSONObject result) {
		checkAllResponded(requestId);
		handler.post(new UiUpdateMessage(this, requestId, result));
	}

	@Override
	public void onBytesResult(int requestId, byte[] result) {
	}

	@Override
	public void onNetResult(Response connection, JSONObject result) {
		// These responses do not count toward the pending requests; they are only posted for the
		// UI.
		handler.post(new UiUpdateMessage(this, connection, result));
	}

	/**
	 * Queues a one-button dialog that uses the current positiveListener and dialogButtons. Set
	 * both before calling, since run clears the listener afterwards.
	 */
	public void showMessage(String message) {
		this.dialogMessage = message;
		this.dialogType = -101;
		handler.post(this);
	}

	public abstract void loadData();

	public void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	public abstract void initView();

	public abstract void refreshView();

	@Override
	public void onPageLeave() {
		// Makes the next onResume start a new round. loading must be false before hideLoading,
		// which does nothing while loading is true.
		this.resumeReload = true;
		this.loading = false;
		Iterator iterator = this.pendingRequests.iterator();
		while (iterator.hasNext()) {
			int requestId = ((Integer) iterator.next()).intValue();
			this.requestStates.put(Integer.valueOf(requestId), Boolean.valueOf(false));
		}
		hideLoading();
	}

	public void enableTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	public void showLoading() {
		Log.e(this.tag, "dialog is " + this.loadingDialog.isShowing());
		// onCreate calls this before it sets loading, because a call made while loading is already
		// true shows nothing.
		if ((!this.loading) && (this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
			handler.post(new ShowDialogRunnable(this));
	}

	@Override
	public void hideLoading() {
		// While a round is open this has no effect; onPageLeave clears loading and then calls it.
		if ((!this.loading) && (this.loadingDialog != null))
			this.loadingDialog.cancel();
	}

	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}

	@Override
	public Handler getMainHandler() {
		return this.handler;
	}

	@Override
	protected void onCreate(Bundle saved) {
		super.onCreate(saved);
		this.tag = getClass().getName();
		if (findViewById(R.id.go_black) != null)
			findViewById(R.id.go_black).setOnClickListener(new HomeClickListener(this));
		enableTranslucentStatus();
		// The dialog is created before loadData, so showLoading has one to post.
		this.loadingDialog = LoadingDialog.create(this, R.layout.dialog_load, this.tag);
		this.pendingRequests.clear();
		try {
			loadData();
			// If loadData itself set loading to true, showLoading posts nothing and the round runs
			// with no dialog.
			if ((this.loading) || (!this.pendingRequests.isEmpty())) {
				showLoading();
				this.loading = true;
			}
			// When resumeReload is already true, the init run is left to onResume, which follows
			// onCreate.
			if (!this.resumeReload) {
				Iterator iterator = this.pendingRequests.iterator();
				while (iterator.hasNext()) {
					int requestId = ((Integer) iterator.next()).intValue();
					this.requestStates.put(Integer.valueOf(requestId), Boolean.valueOf(false));
				}
				// initView and refreshView go through AppUtils.execute, so they run after loadData
				// has returned.
				AppUtils.execute(new InitRunnable(this));
			}
		} catch (Exception exception) {
			// A failure in loadData or the steps above is only logged; the header, orientation and
			// dropdown setup below still run.
			Log.e(this.tag, "页面加载异常", exception);
		}
		this.headView = ((TextView) findViewById(R.id.member_head));
		// headTitle only reaches the header if a subclass sets it before this point, for example
		// in loadData.
		if ((this.headView != null) && (this.headTitle != null))
			this.headView.setText(this.headTitle);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// dropdownEnabled must be set before this point, or the dropdown button stays as the
		// layout left it.
		if (this.dropdownEnabled) {
			this.dropdownLayout = ((RelativeLayout) findViewById(R.id.dropdown));
			if (this.dropdownLayout != null) {
				this.dropdownLayout.setVisibility(View.VISIBLE);
				this.dropdownLayout.setOnClickListener(new DropdownClickListener(this, this));
			}
		}
		AppUtils.applyNightMode(getWindow().getDecorView());
	}

	@Override
	protected void onDestroy() {
		Log.d(this.tag, "注销initFragment");
		super.onDestroy();
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The dialog is closed without ending the round, so loading keeps its value.
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeReload is never cleared here. After the first completed round, every resume marks
		// all pending ids unanswered and reruns initView and refreshView. It does not show the
		// loading dialog.
		if (this.resumeReload) {
			this.loading = true;
			Iterator iterator = this.pendingRequests.iterator();
			while (iterator.hasNext()) {
				int requestId = ((Integer) iterator.next()).intValue();
				this.requestStates.put(Integer.valueOf(requestId), Boolean.valueOf(false));
			}
			AppUtils.execute(new ResumeRunnable(this));
			return;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(this.tag, "activity STOP");
		if (!AppUtils.isAppInForeground(this))
			Log.d(this.tag, "app 进入后台");
	}

	@Override
	public void run() {
		try {
			// The dialog fields are read when this runs, so if two posts come before it runs, both
			// show the latest values. dialogType itself is never reset.
			switch (this.dialogType) {
			case -106:
				this.loadingDialog.show();
				break;
			case -105:
				CountdownFooterDialog.create(this, R.layout.dialog_footer, this.dialogMessage, true).show();
				break;
			case -102:
				// The negative listener goes first in the array and the positive listener second.
				CustomDialog.createWithListeners(this, this.dialogMessage, new DialogInterface.OnClickListener[] {
						this.negativeListener, this.positiveListener }, this.dialogButtons, R.layout.dialog_button2)
						.show();
				break;
			case -101:
				CustomDialog dialog = CustomDialog.createWithListeners(this, this.dialogMessage,
						new DialogInterface.OnClickListener[] { this.positiveListener }, this.dialogButtons,
						R.layout.dialog_button1);
				dialog.setCanceledOnTouchOutside(this.cancelableOnTouch);
				dialog.show();
			}

		} catch (Exception exception) {
			Log.e(this.tag, "Activity更新UI异常,方法值:" + this.dialogType, exception);
		}
		// These are cleared even when showing failed, so each dialog needs its listeners and
		// message set again.
		this.positiveListener = null;
		this.negativeListener = null;
		this.dialogMessage = null;
	}
}
