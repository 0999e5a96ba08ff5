/*
 * Home activity that hosts the main tab pager and keeps process-wide login and profile state in
 * static fields. loadData sets up the views, display density, phone service and request helpers.
 * initView needs those objects: it asks for version and announcement data, tries an automatic
 * login from cached credentials, then posts message 1000 so the tabs are built afterwards.
 * onUiUpdate dispatches on the request code: 1000 builds the tabs, 1003 copies the profile reply
 * into userInfo and stored config, 1501 offers an update and 1511 shows an announcement dialog.
 * Login state is read and written only through synchronized static methods.
 */
package com.privoro.page;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.storage.ConfigDao;
import com.privoro.storage.LoginStore;
import com.privoro.fragments.AccountFragment;
import com.privoro.fragments.FindFragment;
import com.privoro.fragments.HomeFragment;
import com.privoro.fragments.LoanListFragment;
import com.privoro.model.PageSettings;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.ImageCache;
import com.privoro.util.NetworkUtil;
import com.privoro.util.PackageInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Index是本程序的首页
 */
public class Index extends BaseActivity implements View.OnClickListener {

	private LinearLayout tabBar;
	private ViewPager contentPager;
	public static Icon icon;
	private ArrayList fragments;
	private CustomDialog updateDialog;
	/**
	 * Display density copied in loadData; while it is still 0, dipToPx returns 0 for every input.
	 */
	public static float density;
	private AccountRequest serviceHelper;
	/**
	 * Set by Launch from the stored private_key config value, which it also copies into backupKey.
	 */
	public static String privateKey;
	public static String backupKey;
	/**
	 * Static so the static autoLogin can add the device ID; while it is null, the androidIMEI
	 * parameter is skipped.
	 */
	private static TelephonyManager telephonyManager;
	private static AccountHandler apiClient;
	public static LoginStore userCache;
	/**
	 * 1 means logged in and anything else means not; Launch resets it to 0 at every start.
	 */
	private static volatile int loginState = 0;
	public final static Map loginParams = new HashMap();// 登入参数
	/**
	 * Shared profile holder filled by case 1003; its enabled flag follows loginState and its
	 * visible flag follows the real-name result.
	 */
	public static PageSettings userInfo = new PageSettings();
	public static int startPage = -1;// 默认-1
	public static int headImageId = -1;// 默认-1,头像图片的ID

	/**
	 * Holds the digit run of headImg when it is above 200, where no bundled head drawable is used;
	 * nothing here clears it.
	 */
	public static String headImageNumber = "";
	
	public static boolean userFlag = false;

	/**
	 * Set to 3 on the first back press; while it is above 0, another back press goes to
	 * super.onKeyDown instead of being consumed.
	 */
	int backPressCount;
	Timer exitTimer;

	TimerTask exitTask;
	/**
	 * Taken from intent extra toFrag in loadData and applied once the tabs are built.
	 */
	private int targetFragment = -1; //要跳转的界面
	public ImageView accountRedDot, findRedDot;

	/**
	 * 按屏幕密度把dp值换算为像素
	 */
	public static int dipToPx(int value) {
		// Rounds to the nearest pixel: density 1.5 and value 3 give 4.5 + 0.5 = 5, cast to 5;
		// density 2 and value 10 give 20.5, cut to 20.
		return (int) (value * density + 0.5f);
	}

	/**
	 * op is only logged; value 1 marks logged in, and userInfo's enabled flag is updated under the
	 * same lock.
	 */
	public static synchronized void setLoginState(String op, int value) {
		Log.i("修改登录状态", "当前操作==" + op);
		loginState = value;
		userInfo.setEnabled(loginState == 1);
	}

	/**
	 * Stores the real-name result in userInfo's visible flag; case 1003 sets it from the profile
	 * reply.
	 */
	public static synchronized void setRealNameState(boolean value) {
		userInfo.setVisible(value);
	}

	/**
	 * 判断当前是否已经登陆
	 * 
	 * @return 如果已登入则返回true
	 */
	public static synchronized boolean isLoggedIn() {
		return loginState == 1;
	}

	/**
	 * 尝试自动登陆
	 */
	public static final synchronized boolean autoLogin(Context context) {
		// Acts only when not yet logged in, online, and holding cached login info; otherwise it
		// just reports the current state.
		if (loginState != 1) {
			if (NetworkUtil.isConnected(context)) {
				if (userCache != null) {
					try {
						Map loginParams = userCache.getLoginInfo();
						if (loginParams != null) {
							if (telephonyManager != null) {
								// The cached parameter map gets the device ID and the push
								// registration ID added before it is sent.
								loginParams.put("androidIMEI", telephonyManager.getDeviceId());
							}

							loginParams.put("registrationID",
									new ConfigDao(context).getConfig("registrationID"));

							JSONObject ret = null;
							// A reply whose message is anything but success calls clearLoginInfo;
							// a null reply changes nothing.
							if ((ret = apiClient.autoLogin(loginParams)) != null) {
								String message = ret.getString("message");
								if (!message.equals("success")) {
									Log.w("Index", "自动登录异常，清除缓存登录数据");
									userCache.clearLoginInfo();
								}
							}
						}
					} catch (Exception e) {
						// Any failure, including a reply without a message field, is logged and
						// swallowed, so the caller sees only the returned state.
						Log.e("com.privoro", "自动登录", e);
					}
				}
			}
		}
		// The result is read from loginState after the request, not from the reply itself.
		return loginState == 1;
	}

	@Override
	public void onUiUpdate(UiUpdateMessage msg) throws IllegalAccessException,
			NoSuchFieldException, JSONException {
		switch (msg.getRequestMethod()) {

		case 1000: {
			// 加载切换到的标签页
			fragments = new ArrayList();
			fragments.add(new HomeFragment());
			fragments.add(new LoanListFragment());
			fragments.add(new FindFragment());
			// The account tab is added only when login info is cached, so the pager has 3 or 4
			// pages.
			if(userCache.getLoginInfo() != null){
				fragments.add(new AccountFragment());
			}
			FragmentManager fm = this.getSupportFragmentManager();
			TabPagerAdapter adapter = new TabPagerAdapter(fm, fragments);
			contentPager.setAdapter(adapter);
			// Opens the tab requested through toFrag; -1 leaves the pager on its first page.
			if (targetFragment != -1) {
				ViewPager contentPager = (ViewPager) findViewById(R.id.content_layout);
				contentPager.setCurrentItem(targetFragment);
			}
		}
			break;

		case 1003: {// 加载用户登录信息
			String realName = msg.getJsonBody().getString("realName");
			// getString turns a JSON null into the text null, so that text marks a user without a
			// real-name check.
			if ("null".equalsIgnoreCase(realName)) {// 未经过实名验证
				Index.setRealNameState(false);
				userInfo.setSubtitle(null);
				eventBridge.saveConfig("realName", null);
			} else {

				Index.setRealNameState(true); // 已经过实名验证
				userInfo.setSubtitle(realName);
				eventBridge.saveConfig("realName", realName);
			}
			// The remark is the prefix plus userId; for example, userId 42 gives examplefin_42.
			String id = "examplefin_" + String.valueOf(msg.getJsonBody().getInt("userId"));
			userInfo.setRemark(id);
			userInfo.setUrl(msg.getJsonBody().getString("idCardNo"));
			userInfo.setTitle(msg.getJsonBody().getString("mobile"));
			userInfo.setPageIndex(msg.getJsonBody().getInt("userType"));
			userInfo.setPageSize(msg.getJsonBody().getInt("status"));
			// status is stored both as pageSize and as the locked flag, which is true only for
			// status 1.
			userInfo.setLocked(msg.getJsonBody().getInt("status") == 1);
			userInfo.setIcon(msg.getJsonBody().getString("nickName"));
			userInfo.setEditable(msg.getJsonBody().getBoolean("nikeNameSeted"));
			userInfo.setPageCount(msg.getJsonBody().getInt("userId"));
			userInfo.setHint(msg.getJsonBody().getString("email"));
			eventBridge.saveConfig("status", msg.getJsonBody().getString("status"));

			// Launch and LoadAdvertisement later use this userId to look up the gesture password
			// flag.
			eventBridge.saveConfig("lastLoginUser", msg.getJsonBody().getString("userId"));
			String lastUserImg = msg.getJsonBody().getString("headImg");
			// Takes the first run of one to three digits; for example, avatar/57.png gives 57 and
			// 1234.png gives 123.
			Pattern pattern = Pattern.compile("\\d{1,3}");
			Matcher m = pattern.matcher(lastUserImg);
			if (m.find()) {
				// A number up to 200 maps to a bundled drawable; for example, 57 becomes
				// img_head_57, which is saved for the next Launch.
				if(Integer.valueOf(m.group()) <= 200){
					lastUserImg = "img_head_" + m.group();
					eventBridge.saveConfig("lastUserImg",lastUserImg);
					headImageId = AppUtils.getDrawableId(lastUserImg);
				}else{
					// Larger numbers are kept as text, and headImageId is left unchanged.
					headImageNumber = m.group();
				}
			} else {
				// A headImg without digits removes the saved head image name, and the break leaves
				// the switch early.
				eventBridge.deleteConfig("lastUserImg");
				break;
			}

		}
			break;
		
		case 1501:
			// 系统升级的提示对话框	
		
			try {
				//服务器的版本号
				int newVersionCode=msg.getJsonBody().getInt("versionCode");
			
				//当前为最新版本时不弹出
				if(newVersionCode<=PackageInfoHelper.getInstance().getVersionCode(this)){
					// A server code that is not above the installed one shows nothing; for
					// example, server 12 against installed 12 stops here, while server 13 goes on.
					break;
				}
				// versionUrl from the reply is a path appended to the fixed host.
				String versionUrl="https://app.examplefin.example"+msg.getJsonBody().getString("versionUrl");
				
				// A forced update has no button captions and a listener that receives versionUrl.
				if(msg.getJsonBody().getBoolean("versionCompel")){
					dialogButtons =null;
					// 强制更新
					 positiveListener=new IndexDismissListener(this,versionUrl);
					 // The forced dialog is built once per Index and cannot be cancelled; later
					 // forced messages show that same dialog.
					 if(updateDialog==null){
							updateDialog = CustomDialog.createWithListeners(this,msg.getJsonBody().getString("versionContent"),
									new DialogInterface.OnClickListener[]{negativeListener,positiveListener}, dialogButtons,R.layout.update_tnf2);
							updateDialog.setCancelable(false);
						}
					 
					 updateDialog.show();
					 break;
				}
				// 非强制更新
				dialogButtons = new String[]{"取消", "更新"};
				positiveListener=new IndexCancelListener(this,versionUrl);
				CustomDialog.createWithListeners(this,msg.getJsonBody().getString("versionContent"),
						new DialogInterface.OnClickListener[]{negativeListener,positiveListener}, dialogButtons,R.layout.update_tnf).show();
			} catch (Exception e) {
				// Missing fields or dialog failures are only logged.
				Log.e(tag, "识别最新版本", e);
			}
		
			
			break;
			
		case 1511:
			Log.d(tag, "****************首页弹出系统升级公告弹框****************");
			try {
					// The announcement image path is appended to the fixed host.
					String uri =  "https://app.examplefin.example"+msg.getJsonBody().getString("option_content");
					final CustomDialog dialog = CustomDialog.createStyledDialog(getActivity(),
							null, R.layout.dialog_home_upgrade, R.style.dialog_select);
					// The dialog is built every time but shown only when option_show is true, and
					// the image loads after it is shown.
					if(msg.getJsonBody().getBoolean("option_show")){
						dialog.show();
						ImageCache.display(uri, ((ImageView)dialog.findViewById(R.id.img_loading)));
						// When option_close is true, a tap outside the dialog dismisses it.
						if(msg.getJsonBody().getBoolean("option_close")){
							dialog.setCanceledOnTouchOutside(true);
						}else{
							// When not closable, outside taps are ignored and keys go to
							// IndexBackKeyListener.
							dialog.setCanceledOnTouchOutside(false);
							dialog.setOnKeyListener(new IndexBackKeyListener(this));
						}
					}
				} catch (Exception e) {
					Log.e(tag, "app系统升级公告弹框", e);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
		// userCache lives for the process on the application context; apiClient is made again
		// for each Index, so it never holds a destroyed one.
		if (userCache == null) {
			userCache = new LoginStore(getApplicationContext());
			userCache.setKeepOpen(true);
		}

		apiClient = new AccountHandler(this);
		targetFragment = getIntent().getIntExtra("toFrag", -1);
		
		enableTranslucentStatus();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Density must be set here before any dipToPx call.
		density = dm.density;


		contentPager = (ViewPager) findViewById(R.id.content_layout);
		tabBar = (LinearLayout) findViewById(R.id.include_down);

		findRedDot = (ImageView) findViewById(R.id.find_red);
		accountRedDot = (ImageView) findViewById(R.id.account_red);

		// Fetched from the application context and kept in a static field for autoLogin.
		telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);

		// Must exist before initView, which calls it straight away.
		serviceHelper = new AccountRequest(this);
	
	}

	@Override
	public void initView() {
		serviceHelper.loadCurrentVersion();
		serviceHelper.loadControllerOption();
		try {// 验证是否已经登录
			// Same auto-login as in autoLogin, but without the network check or the registrationID
			// parameter.
			if (isLoggedIn() == false) {
				Map loginParams = userCache.getLoginInfo();
				if (loginParams != null) {
					if (telephonyManager != null) {
						loginParams.put("androidIMEI", telephonyManager.getDeviceId());
					}

					JSONObject ret = null;

					if ((ret = apiClient.autoLogin(loginParams)) != null) {
						String message = ret.getString("message");
						if (!message.equals("success")) {
							Log.w("Index", "自动登录异常，清除缓存登录数据");
							userCache.clearLoginInfo();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(tag, "登陆异常", e);
		}

		// A refresh request goes out only when login state is 1 after the attempt.
		if (Index.isLoggedIn())
			serviceHelper.sendRefreshRequest();
		// Tab building is posted to the handler after the login attempt, so case 1000 reads the
		// cached login as that attempt left it.
		handler.post(new UiUpdateMessage(this, 1000));
	}

	@Override
	public void refreshView() {
		findViewById(R.id.title_home).setOnClickListener(this);
		findViewById(R.id.title_loanList).setOnClickListener(this);
		findViewById(R.id.title_find).setOnClickListener(this);
		findViewById(R.id.title_account).setOnClickListener(this);
		// Pager swipes go to TabPageChangeListener, while title taps are handled in onClick.
		contentPager.addOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public void onClick(View targetView) {
		ViewPager contentPager = (ViewPager) findViewById(R.id.content_layout);
		// Title ids map to pager indices 0 to 3, in the order case 1000 adds the fragments.
		switch (targetView.getId()) {
		case R.id.title_home:// 首页
			contentPager.setCurrentItem(0, false); // false取消过渡效果
			break;
		case R.id.title_loanList:// 标列表
			contentPager.setCurrentItem(1, false); // false取消过渡效果
			break;
		case R.id.title_find:// 发现页
			contentPager.setCurrentItem(2, false); // false取消过渡效果
			break;
		case R.id.title_account:// 账户详情
			//未登录的时候点击账户则跳转到登陆页面
			if (userCache.getLoginInfo() != null) {
				contentPager.setCurrentItem(3, false); // false取消过渡效果
			}else{
				PageNavigator.getInstance().startPage(this, LoginPage.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that its views are in place for the base
		// class's creation work.
		setContentView(R.layout.activity_index);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring repeat count 0 ignores auto-repeat from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (backPressCount <= 0) {
				// 提示信息
				DialogHelper.showFooterToast(this, "再按一次退出程序");
				exitTimer = new Timer();
				// The first press shows a hint, runs CountdownTask every second from now on and
				// consumes the key.
				backPressCount = 3;
				exitTask = new CountdownTask(this);
				exitTimer.schedule(exitTask, 0L, 1000L);
				return true;

			} else {
				Log.i(tag, "第二次退出");
			}
		}
		// Later presses while the count is above 0, and all other keys, go to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

}
