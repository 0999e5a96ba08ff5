/*
 * Base activity for pages that fetch data in the background and show it on the main thread.
 * onCreate clears requiredIds, calls the subclass's loadData, marks each required id as not
 * loaded, and hands a LoadDataTask to AppUtils.execute; that task calls bindData and then
 * refreshView. Results come in through the PageView callbacks. They are wrapped in UiUpdateMessage
 * objects and posted to mainHandler. When every required id has reported, onPageLeave hides the
 * loading dialog and sets needsReload, so each later onResume runs the same cycle through
 * ReloadDataTask. Dialogs use shared fields: callers set message, listeners and pendingAction,
 * then post this activity, and run() reads and clears them.
 */
package com.privoro.page.base;

import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.privoro.page.Index;
import com.privoro.page.dialog.CountdownFooterDialog;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.page.dialog.DismissListener;
import com.privoro.page.dialog.LoadingDialog;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BasePageActivity extends Activity implements PageView,Runnable {

	/**
	 * Handler created in the constructor. It is used to post UI updates, dialogs, loading tasks
	 * and refreshes.
	 */
	public Handler mainHandler;
	public LoadingDialog loadingDialog;
	public String message;
	public String [] buttonTexts;
	public String subMessage;
	protected String title;	
	public DialogInterface.OnClickListener secondClickListener;
	protected DialogInterface.OnClickListener firstClickListener;
	/**
	 * Set in onCreate to the concrete class name and used as the log tag. It is null before
	 * onCreate runs.
	 */
	public String logTag;//当前活动的唯一标识
	protected Map extraParams;
	/**
	 * Passed to the single-button dialog in run() and cleared afterwards, so it applies to one
	 * dialog only.
	 */
	public DismissListener dialogConfig;
	protected boolean cancelableOnTouch;//消息框触屏关闭
	protected RelativeLayout dropdownLayout;
	protected TextView headView;
	protected PopupWindow popupWindow;
	protected boolean dropdownEnabled;//下拉框
	/**
	 * Index-aligned with popupItems: the item at position i opens itemTargets[i] when clicked.
	 */
	protected Class [] itemTargets;//每个子项对应的目标页面
	protected List popupItems;
	/**
	 * Maps each required request id to a Boolean. Ids are set to false before a load starts and to
	 * true in markLoaded.
	 */
	private Map loadedStates;
	/**
	 * Cleared in onCreate just before loadData. The ids a subclass adds during loadData are the
	 * results that must arrive before loading counts as finished.
	 */
	public Set requiredIds;
	/**
	 * True while a load cycle is waiting for results. markLoaded ignores results when it is false,
	 * and showLoading and hideLoading do nothing while it is true.
	 */
	protected boolean loaded;
	/**
	 * Tells run() which dialog to build. It is set by showMessage and showFooterMessage before
	 * they post this activity.
	 */
	public int pendingAction;//当前等待主界面UI线程执行的
    public ConfigDao tracker;
	/**
	 * Stays false until the first onPageLeave. After that, onCreate skips the initial load and
	 * every onResume starts a reload.
	 */
	protected boolean needsReload;
	
	public BasePageActivity(){
        this.mainHandler = new Handler();
        this.tracker = new ConfigDao(this);
        this.dropdownEnabled = false;
        this.cancelableOnTouch = true;
        this.loadedStates = new HashMap();
        this.requiredIds = new HashSet();
        this.pendingAction = -1;
        this.needsReload = false;
    }

	/**
	 * 弹出菜单
	 * @param act 当前的下拉框所在的活动
	 */
	void showPopup(final Activity act) {
		// Builds the popup only when popupItems has entries. Each item map supplies its "textView"
		// value to the row's text view.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.member_popview_list, null,false);
		ListView popListView = (ListView) layout.findViewById(R.id.ListView1);
		int popupWidth,popupHeight;
		if(popupItems==null || popupItems.size()<=0){
			return;
		}
		SimpleAdapter adapter = new SimpleAdapter(act, popupItems, R.layout.member_popview_item,new String[] { "textView" }, new int[] { R.id.TextView1 });
		popListView.setAdapter(adapter);
		//计算子菜单的宽高
		AppUtils.fitListViewHeight(popListView);
		// fitListViewHeight has already sized the list to its rows, so its layout params give the
		// popup's size.
		ViewGroup.LayoutParams p = popListView.getLayoutParams();
		popupWidth = p.width;
		popupHeight = p.height;
		// 创建一个窗口
		this.popupWindow = new PopupWindow(layout, popupWidth,popupHeight);
		// 给ListView的item添加监听
		popListView.setOnItemClickListener(new PagePopupItemClickListener(this, act));
	}
		
	public void logout(){
		AppUtils.logout(this);
	};
	
	/**
	 * 设置系统状态栏透明
	 */
	public void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(logTag, "注销activity");
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
	/**
	 * activity恢复  
	 */
	@Override
	public void onResume() {
		// The reload path runs only after the first load cycle has ended (needsReload is true).
		super.onResume();
		if(needsReload){
			Set requires = requiredIds;
			if(!requires.isEmpty()){
				// Called before loaded is set to true, because showLoading returns early once
				// loaded is true.
				showLoading();
			}
			loaded = true;
			// Resetting every required id to false means the reload finishes only when all ids
			// report again.
			for(Object next :requiredIds){
				loadedStates.put(next, false);
			}
			Runnable task = new ReloadDataTask(this);
			AppUtils.execute(task);
		}

	}
	@Override
	public void onPause() {
		super.onPause();
        // Closes the loading dialog while the page is paused. onResume shows it again only if a
        // reload starts.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(logTag, "activity STOP");
		if(!AppUtils.isAppInForeground(this)){
			Log.d(logTag, "app 进入后台");
		}
	}

	/**
	 * 点击按钮跳转到主页
	 */
	public void openHome() {
        // The two flags clear the existing task, so the new Index becomes the only activity. The
        // "toFrag" extra is added only when Index.isLoggedIn() is true.
        Intent intent = new Intent(this, Index.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Index.isLoggedIn()) {
            intent.putExtra("toFrag", 3);
        }
        startActivity(intent);
    }
	
	/**
	 * 子类加载数据,在bindData()之前执行
	 */
	abstract public void loadData();
	
	/**
	 * 填充数据
	 */
	abstract public void bindData();
	
	/**
	 * 刷新UI显示,在bindData()之后执行
	 */
	abstract public void refreshView();
	
	
	/**
	 * 标记当前的线程加载数据完毕
	 */
	private synchronized void markLoaded(int method){
		// Example: requiredIds is {1, 2}. onResult(1) sets 1 to true, but 2 is still false, so
		// nothing happens. onResult(2) finds both true and calls onPageLeave. If requiredIds is
		// empty, the first result ends the cycle. Results that arrive after the cycle has ended
		// are only logged.
		if(loaded){
			loadedStates.put(method, true);
			boolean allDone = true;
			Set<Integer> keys = requiredIds;
			for(Integer key : keys){
				boolean didLoad = (boolean)loadedStates.get(key);
				if(!didLoad){
					allDone = false;
					break;
				}
			}
			
			if(allDone){
				onPageLeave();
			}
			return;
		}
		Log.d(logTag, "初始化页面已结束");
	}
	
	/**
	 * 设置状态栏背景
	 * @param statusColor
	 */
	public void setStatusBarColor(int statusColor) {
        // API level 21 is where Window.setStatusBarColor first exists, so older versions skip
        // this.
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }
	
	
	// ****************************页面回调处理*******************************//
	// *******************************************//
	
	@Override
	public void onResult(final int requestMethod, final Object data) {
		// Marks the id before posting, so completion tracking happens on the caller's thread, and
		// only the UI work goes to the main thread.
		markLoaded(requestMethod);
		UiUpdateMessage mess = new UiUpdateMessage(this, requestMethod, data);
		mainHandler.post(mess);
	}
	@Override
	public void onJsonResult(final int requestMethod, final JSONObject data) {
		markLoaded(requestMethod);
		UiUpdateMessage mess = new UiUpdateMessage(this, requestMethod, data);
		mainHandler.post(mess);
	}
	@Override
	public void onBytesResult(final int requestMethod, final byte[] data) {
		// Unlike onResult and onJsonResult, this does not call markLoaded, so byte results never
		// count toward finishing the load cycle. onNetResult below behaves the same way.
		UiUpdateMessage mess = new UiUpdateMessage(this, requestMethod, data);
		mainHandler.post(mess);
	}
	@Override
	public void onNetResult(final Response response, final JSONObject data) {
		UiUpdateMessage mess = new UiUpdateMessage(this, response, data);
		mainHandler.post(mess);
	}
	
	/**
	 * 当页面加载完毕,不在刷数据，隐藏圈圈
	 */
	@Override
	public void onPageLeave() {
		// Clears loaded before calling hideLoading, because hideLoading returns early while loaded
		// is true.
		this.loaded = false;
		hideLoading();
		needsReload = true;
	}
	/**
	 * 显示圈圈
	 */
	@Override
    public void showLoading() {
		// Shows the dialog only outside an active load cycle and only if it is not already
		// showing. The show is posted, so callers may be on any thread.
		if(loaded || loadingDialog==null){
			return;
		}
		if(!loadingDialog.isShowing()){
			mainHandler.post(new ShowLoadingTask(this));
		}
    }
	/**
	 * 隐藏圈圈
	 */
	@Override
    public void hideLoading() {
		if(loaded || loadingDialog==null){
			return;
		}
       loadingDialog.cancel();
    }
	
	
	// ****************************各种消息框回调函数*******************************//
	// *******************************************//
	
	/**
	 * 显示带有文本内容的Dialog
	 */
    public void showMessage(final String msg) {
    	// Stores the message and action, then posts this activity; run() builds the dialog on the
    	// main thread. Set buttonTexts, listeners and subMessage before calling.
    	this.message = msg;
    	pendingAction = BasePageActivity.SHOW_MESSAGE;
    	mainHandler.post(BasePageActivity.this);
    }
	
	/**
	 * 底部的Dialog
	 * @param msg
	 */
    public void showFooterMessage(String msg) {
    	this.message = msg;
    	pendingAction = BasePageActivity.SHOW_FOOTER_MESSAGE;
    	mainHandler.post(this);
    }
    
    /**
     * 在主线程中重新执行onResume
     */
	public void refresh() {
		// Posts ResumeTask, which calls onResume directly on the main thread to trigger the reload
		// path.
		mainHandler.post(new ResumeTask(this));
	}
	
    /*消息提示*/
    private static final int SHOW_MESSAGE = -101;
    private static final int SHOW_TWO_BUTTONS = -102;
    /*底部的提示信息*/
    private static final int SHOW_FOOTER_MESSAGE = -105;
    /*显示加载页面*/
    private static final int SHOW_LOADING = -106;


	@Override
	public void run() {
		// Every branch ends with the shared dialog fields being cleared, so listeners and texts
		// from one call do not carry into the next. buttonTexts and pendingAction are kept.
		switch (pendingAction) {
		case SHOW_MESSAGE:
			CustomDialog messDialog;
			// The single-button layout gets only secondClickListener. firstClickListener is used
			// only in the two-button case.
			messDialog = CustomDialog.createWithListeners(this,this.message, 
						new DialogInterface.OnClickListener[]{this.secondClickListener}, 
						this.buttonTexts, 
						R.layout.dialog_button1);
			// 点击空白区域是否能取消该对话框
			messDialog.setCanceledOnTouchOutside(cancelableOnTouch);
			messDialog.show();
			if (this.subMessage != null) {
				messDialog.setTitle(this.subMessage);
			}
			messDialog.setDismissListener(this.dialogConfig);
			break;
		case SHOW_TWO_BUTTONS:
			CustomDialog messDialog2;
			messDialog2 = CustomDialog.createWithListeners(this,this.message, 
						new DialogInterface.OnClickListener[]{this.firstClickListener,this.secondClickListener},
						this.buttonTexts, 
						R.layout.dialog_button2);
			if(extraParams!=null){
				messDialog2.setIconParams(extraParams);
			}
			if (this.subMessage != null) {
				messDialog2.setTitle(this.subMessage);
			}
			messDialog2.show();
			break;
		case SHOW_FOOTER_MESSAGE:
			CountdownFooterDialog.create(this,R.layout.dialog_footer, this.message,true).show();
			break;
		case SHOW_LOADING:
            this.loadingDialog.show();
            break;
		default:
			break;
		}
		// Clears the fields even for the default case, so a stray post still resets them.
		this.extraParams = null;
		this.subMessage = null;
		this.secondClickListener = null;
		this.firstClickListener = null;
		this.message = null;
		this.dialogConfig = null;

	}
	
public Activity getActivity() {
	return this;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Set before anything else so that every later log line and the loading dialog have the class
	// name.
	logTag = this.getClass().getName();//生成当前活动的唯一标识
	super.onCreate(savedInstanceState);
	/*返回主页*/
	if(findViewById(R.id.go_black) !=null){
		findViewById(R.id.go_black).setOnClickListener(new HomeClickListener(this));
	}
	
	//1.设置状态栏透明
	setTranslucentStatus();
	
	//2.配置当前活动绑定的loading弹出框
	this.loadingDialog = LoadingDialog.create(this, R.layout.dialog_load,logTag);
	
	//3.初始化绑定数据
	requiredIds.clear();
	// A failure in loadData is only logged. The window, orientation, title and dropdown setup
	// below still run.
	try{
		loadData();
		if(!requiredIds.isEmpty()){
			showLoading();
		}
		this.loaded = true;
		// On a fresh instance needsReload is false, so this always starts the first load. After an
		// onPageLeave, loading is left to onResume.
		if(!needsReload){
			for(Object next : requiredIds){
				loadedStates.put(next, false);
			}
			Runnable task = new LoadDataTask(this);
			AppUtils.execute(task );
		}
	}catch(Exception ex){
		Log.e(logTag, "页面加载异常",ex);
	}
	
	//软键盘弹出时平移页面
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	
	//禁止旋转
	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
	//4.初始化标题
	// 头部
	this.headView = (TextView) findViewById(R.id.member_head);
	// title must be set by the subclass before super.onCreate runs for it to appear here.
	// dropdownEnabled below works the same way.
	if (headView != null && this.title != null) {
		this.headView.setText(title);
	}
	
	//5.显示头部按钮,并添加按钮监听
	if(dropdownEnabled){
		dropdownLayout = (RelativeLayout)findViewById(R.id.dropdown);
		if(dropdownLayout!=null){
			dropdownLayout.setVisibility(View.VISIBLE);
			dropdownLayout.setOnClickListener(new PageDropdownClickListener(this, this));
		}
	}
	
	//6.夜间模式
	AppUtils.applyNightMode(getWindow().getDecorView());
}
@Override
public Handler getMainHandler(){
	return mainHandler;
}
@Override
public Context getAppContext() {
	return getApplicationContext();
	
}
}
