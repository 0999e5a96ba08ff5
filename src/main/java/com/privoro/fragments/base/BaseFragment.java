/*
 * Base fragment that drives a page's data load and tracks when all of its requests have answered.
 * load() lets the subclass register request ids in onBeforeLoad, marks each id unanswered, may
 * show the loading dialog, and then hands onLoad and onLoaded to AppUtils.execute. Each result
 * callback marks its id answered. Once every registered id has answered, onPageLeave clears the
 * loading flag, sets needsRefresh and hides the dialog. Result data is posted to the handler as
 * UiUpdateMessage, and dialog requests are passed through fields and shown when run() executes on
 * the handler.
 */
package com.privoro.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import okhttp3.Response;

import com.privoro.R;
import com.privoro.page.base.PageView;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.dialog.CountdownFooterDialog;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.page.dialog.DismissListener;
import com.privoro.page.dialog.LoadingDialog;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;
import com.privoro.util.NetworkUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements PageView, Runnable {
    public String logTag;
    public Handler handler = new Handler();
    public LoadingDialog loadingDialog;
    public String title;
    public String message;
    public String[] buttonLabels;
    public boolean loading;
    /**
     * Ids of the requests the current load waits for; load clears it and the subclass fills it in
     * onBeforeLoad.
     */
    public Set requestIds = new HashSet();
    protected View rootView;
    protected Map extraParams;
    protected ConfigDao settings;
    /**
     * Set when a load completes; onResume reloads only while it is true, and visibility-triggered
     * loads clear it first.
     */
    protected boolean needsRefresh;
    protected boolean loadingPending;
    /**
     * When set together with needsRefresh, load skips the loading dialog.
     */
    protected boolean pullToRefresh;
    protected boolean started = false;
    /**
     * Selects which dialog run() shows; -1 matches no case, so run() then only clears the dialog
     * fields.
     */
    protected int dialogType = -1;
    protected DialogInterface.OnClickListener confirmListener;
    protected DialogInterface.OnClickListener cancelListener;
    protected DismissListener dialogListener;
    /**
     * Maps each request id to whether its response has arrived during the current load.
     */
    private Map loadedStates;

    public BaseFragment() {
        loadedStates = new HashMap();
    }

    /**
     * Acts only while a load is running, so responses that arrive after onPageLeave change
     * nothing. Every id in requestIds needs an entry here, which load puts, or the Boolean
     * unboxing fails. Example: with ids {1, 2}, a result for 1 leaves 2 false; a later result for
     * 2 makes both true and calls onPageLeave.
     */
    private synchronized void checkAllResponded(int requestId) {
        if (loading) {
            loadedStates.put(requestId, true);
            boolean allResponded = true;
            for (Iterator it = requestIds.iterator(); it.hasNext(); ) {
                Integer id = (Integer) it.next();
                if (!(Boolean) loadedStates.get(id)) {
                    allResponded = false;
                    break;
                }
            }
            if (allResponded) {
                onPageLeave();
            }
        }
    }

    public abstract void onBeforeLoad();

    @Override
    public void onResult(int requestId, Object data) {
        checkAllResponded(requestId);
        handler.post(new UiUpdateMessage(this, requestId, data));
    }

    @Override
    public void onJsonResult(int requestId, JSONObject data) {
        handler.post(new UiUpdateMessage(this, requestId, data));
        checkAllResponded(requestId);
    }

    @Override
    public void onBytesResult(int requestId, byte[] data) {

    }

    @Override
    public void onNetResult(Response conn, JSONObject response) {
        try {
            // The response's requestMethod value serves as the request id; if it is missing, the
            // answered check is skipped but the update is still posted.
            checkAllResponded(response.getInt("requestMethod"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.post(new UiUpdateMessage(this, conn, response));
    }

    public void showAlert(String msg) {
        title = msg;
        // -101 makes run() build a one-button dialog with title as its text and confirmListener as
        // its action.
        dialogType = -101;
        handler.post(this);
    }

    public View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    public abstract void onLoad();

    public abstract void onLoaded();

    /**
     * Does nothing below API 21, where Window.setStatusBarColor does not exist.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    protected void initViews() {

    }

    /**
     * loading must be false before hideLoading, which does nothing while a load runs. Resetting
     * each id to false readies loadedStates for the next load.
     */
    @Override
    public void onPageLeave() {
        Log.d(logTag, "==========初始化加载结束==========");
        loading = false;
        needsRefresh = true;
        for (Iterator it = requestIds.iterator(); it.hasNext(); ) {
            Integer id = (Integer) it.next();
            loadedStates.put(id, false);
        }
        hideLoading();
    }

    /**
     * Reruns onResume on the handler, so data reloads only when the fragment is visible and
     * needsRefresh is set.
     */
    public void refresh() {
        handler.post(new ResumeTask(this));
    }

    /**
     * Order matters here. showLoading runs before loading is set because it refuses to show while
     * loading is true. Ids are marked unanswered after onBeforeLoad, so the answered check finds
     * an entry for each one. Any exception is only logged.
     */
    public void load() {
        try {
            loadingPending = true;
            requestIds.clear();
            onBeforeLoad();
            for (Iterator it = requestIds.iterator(); it.hasNext(); ) {
                Integer id = (Integer) it.next();
                loadedStates.put(id, false);
            }
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(getActivity(), R.layout.dialog_load, logTag);
            }
            if (loadingPending) {
                // The dialog is skipped only for pull-to-refresh after a completed load; first
                // loads and selection loads clear needsRefresh, so they show it.
                if (pullToRefresh && needsRefresh) {
                    Log.v(logTag, "下拉刷新");
                } else {
                    Log.v(logTag, "其他加载");
                    showLoading();
                }
            }
            loading = true;
            Log.w(logTag, "加载信息");
            AppUtils.execute(new LoadDataTask(this));
        } catch (Exception e) {
            Log.e(logTag, "页面加载异常", e);
        }
    }

    @Override
    public void showLoading() {
        // Also skipped when the dialog is already showing or no network is available; the actual
        // show is posted to the handler.
        if (!loading && loadingDialog != null && !loadingDialog.isShowing() && NetworkUtil.isNetworkAvailable(getAppContext())) {
            handler.post(new ShowLoadingTask(this));
        }
    }

    @Override
    public synchronized void hideLoading() {
        if (!loading && loadingDialog != null) {
            loadingDialog.cancel();
            loadingPending = false;
        }
    }


    @Override
    public Context getAppContext() {
        return getContext();
    }


    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public Handler getMainHandler() {
        return handler;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "注销子Fragment");
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause and on destroy; only a later load or a -106 run shows
        // it again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // needsRefresh is false until the first load completes, so the resume that follows view
        // creation does not load a second time.
        if (getUserVisibleHint()) {
            Log.i(logTag, "开始执行刷新" + needsRefresh);
            if (needsRefresh) {
                Log.i(logTag, "执行刷新中……");
                load();
            }
        }
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // settings, rootView and logTag are set before initViews and load, so subclass code there
        // can use findView, settings and the log tag.
        settings = new ConfigDao(getActivity());
        rootView = view;
        logTag = getClass().getName();
        initViews();
        Log.d(logTag, "----------创建“" + getClass().getSimpleName() + "”页面----------");
        // Loads here only if the page is already visible; otherwise setUserVisibleHint loads it
        // when the page is selected.
        if (getUserVisibleHint()) {
            Log.d(logTag, "----------并选中“" + getClass().getSimpleName() + "”页面进行初始化----------");
            needsRefresh = false;
            load();
        }
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppUtils.applyNightMode(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        View view = getView();
        // Before the view exists no load happens here; onViewCreated then loads if the hint says
        // visible.
        if (isVisibleToUser && view != null) {
            needsRefresh = false;
            Log.i(logTag, "====选中后初始化数据====");
            load();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs on the handler for dialog requests set through the fields. -106 shows the loading
     * dialog and -105 a footer dialog. -102 shows a two-button dialog, cancel then confirm, with
     * optional icon params and message title, and -101 a one-button dialog.
     */
    @Override
    public synchronized void run() {
        CustomDialog dialog;
        CountdownFooterDialog footerDialog;
        switch (dialogType) {
            case -106:
                loadingDialog.show();
                break;
            case -105:
                footerDialog = CountdownFooterDialog.create(getActivity(), R.layout.dialog_footer, title, true);
                footerDialog.show();
                break;
            case -102:
                dialog = CustomDialog.createWithListeners(getActivity(), title, new DialogInterface.OnClickListener[]{cancelListener, confirmListener}, buttonLabels, R.layout.dialog_button2);
                if (dialogListener != null) {
                    dialog.setDismissListener(dialogListener);
                }
                dialog.show();
                if (extraParams != null) {
                    dialog.setIconParams(extraParams);
                }
                if (message != null) {
                    dialog.setTitle(message);
                }
                break;
            case -101:
                dialog = CustomDialog.createWithListeners(getActivity(), title, new DialogInterface.OnClickListener[]{confirmListener}, buttonLabels, R.layout.dialog_button1);
                if (dialogListener != null) {
                    dialog.setDismissListener(dialogListener);
                }
                dialog.show();
                break;
            default:
                break;
        }
        // Listeners, params and title serve a single dialog; dialogType, message and buttonLabels
        // keep their values for the next run.
        dialogListener = null;
        extraParams = null;
        confirmListener = null;
        cancelListener = null;
        title = null;
    }
}
